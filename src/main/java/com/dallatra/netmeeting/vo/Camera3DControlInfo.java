/*
 * Pairs a string type tag with a start/end point payload.
 */
package com.dallatra.netmeeting.vo;

import lombok.Data;

@Data
public class Camera3DControlInfo {
    private String type;
    private Camera3DControlDataInfo data;
}
