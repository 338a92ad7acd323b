/*
 * Carries the start and end points of a 3D camera control as four int coordinates, and is used as
 * the data payload of Camera3DControlInfo.
 */
package com.dallatra.nesthope.meeting.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * Primitive int fields default to 0 when the no-argument constructor is used.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class Camera3DControlDataInfo {

    /**
     * 3D控制起点的x轴坐标
     */
    private int Position3D__StartPoint__positionX;

    /**
     * 3D控制起点的y轴坐标
     */
    private int Position3D__StartPoint__positionY;

    /**
     * 3D控制终点的x轴坐标
     */
    private int Position3D__EndPoint__positionX;

    /**
     * 3D控制终点的y轴坐标
     */
    private int Position3D__EndPoint__positionY;

}
