/*
 * Carries the start and end X/Y positions of a 3D camera control as integers, all zero when built
 * with no arguments.
 */
package com.dallatra.netmeeting.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class Camera3DControlDataInfo {
    private int Position3D__StartPoint__positionX;
    private int Position3D__StartPoint__positionY;
    private int Position3D__EndPoint__positionX;
    private int Position3D__EndPoint__positionY;
}
