/*
 * Device description made of serial, type and alias strings plus one flag.
 */
package com.dallatra.netmeeting.server.request;

import lombok.Data;

@Data
public class PersonalDeviceInfo {
    /**
     * 设备sn
     */
    private String deviceSerial;

    /**
     * 设备类型
     */
    private String deviceType;

    /**
     * 设备别名
     */
    private String deviceName;

    /**
     * Primitive flag that is false when never set; Lombok names its getter isMirror.
     */
    private boolean mirror;
}
