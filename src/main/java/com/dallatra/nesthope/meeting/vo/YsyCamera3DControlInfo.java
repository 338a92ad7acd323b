/*
 * Adds the camera's IP, MAC address and type to the inherited 3D control data; callSuper = true
 * makes equals and hashCode also compare inherited fields.
 */
package com.dallatra.nesthope.meeting.vo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class YsyCamera3DControlInfo extends Camera3DControlInfo {
    private String cameraIp;
    private String cameraMac;
    private String cameraType;

    public void setCameraIp(String cameraIp) {
        this.cameraIp = cameraIp;
    }

    public void setCameraMac(String cameraMac) {
        this.cameraMac = cameraMac;
    }

    public void setCameraType(String cameraType) {
        this.cameraType = cameraType;
    }
}
