/*
 * Same type-plus-payload layout as CameraControlInfo, but carrying DHCamera3DControlDataInfo and
 * not Serializable.
 */
package com.dallatra.nesthope.meeting.vo;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class DHCamera3DControlInfo {

    private String type;
    private DHCamera3DControlDataInfo data;

}
