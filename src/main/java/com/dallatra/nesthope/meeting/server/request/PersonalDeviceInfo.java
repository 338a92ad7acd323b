/*
 * Describes one device by serial, type and name.
 */
package com.dallatra.nesthope.meeting.server.request;

import lombok.Data;
import lombok.ToString;

/**
 * The mirror field is a primitive boolean, so it defaults to false and Lombok names its getter
 * isMirror.
 */
@Data
@ToString
public class PersonalDeviceInfo {

    /** 设备序列号 */
    private String deviceSerial;

    /** 设备类型 */
    private String deviceType;

    /** 设备名 */
    private String deviceName;

    /** 镜像 */
    private boolean mirror;

}
