package com.dallatra.netmeeting.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * 设备功能实体类
 */
@Data
public class DeviceFunc implements Serializable {
    /**
     * 3D定位
     */
    private int threeDPosition;
    /**
     * 预置点功能
     */
    private int preset;

    /**
     * 对讲功能
     */
    private int intercom;

    /**
     * 云台控制
     */
    private int gimbalControl;

}
