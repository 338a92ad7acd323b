/*
 * Extends Camera3DControlInfo with camera IP, MAC and type strings; generated equals and hashCode
 * also call the superclass versions.
 */
package com.dallatra.netmeeting.vo;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString
public class YsyCamera3DControlInfo extends Camera3DControlInfo {
    private String cameraIp;
    private String cameraMac;
    private String cameraType;
}
