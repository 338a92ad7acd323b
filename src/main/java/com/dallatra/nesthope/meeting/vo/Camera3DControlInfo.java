/*
 * Pairs a type string with a Camera3DControlDataInfo payload for 3D camera control.
 */
package com.dallatra.nesthope.meeting.vo;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class Camera3DControlInfo {

    private String type;

    private Camera3DControlDataInfo data;

}
