/*
 * Serializable Lombok data holder for a device taking part in a meeting, bound from JSON with
 * unknown properties ignored. Besides the generated equals, equals2 gives a looser comparison, and
 * nonPersonalDeviceFlag classifies the device by its type code.
 */
package com.dallatra.netmeeting.entity;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dallatra.netmeeting.constant.Constant;

import java.io.Serializable;
import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
@lombok.Data
public class MeetingDevice implements Serializable {
    private String id;
    private String userUUId;
    private String deviceSerial;
    private Integer channelNo;
    private String tenantId;
    private String deviceName;
    private String type;
    private String thumb;
    private String modelName;
    // 设备入会时间
    private Long joinTime;
    /** 通道号 */
    private String channelNum;

    private String robotId;
    /** 声网推流ID **/
    private Integer agoraId;

    private String protocol;

    private DeviceFunc deviceFunc;

    /** 在线状态 */
    private boolean activate;

    private boolean meetingOn;

    private boolean mirror;

    // Compares a subset of fields; channelNo, protocol, deviceFunc, meetingOn and mirror are ignored
    public boolean equals2(Object o) {
        if (this == o) return true;
        // Requires the exact same runtime class rather than instanceof, so a subclass instance
        // never compares equal.
        if (o == null || getClass() != o.getClass()) return false;
        MeetingDevice that = (MeetingDevice) o;
        // activate is a primitive boolean and is autoboxed here. The other fields may be null, and
        // two nulls count as equal.
        return Objects.equals(id, that.id) && Objects.equals(deviceSerial, that.deviceSerial) && Objects.equals(userUUId, that.userUUId) && Objects.equals(tenantId, that.tenantId) && Objects.equals(deviceName, that.deviceName) && Objects.equals(activate, that.activate) && Objects.equals(type, that.type) && Objects.equals(thumb, that.thumb) && Objects.equals(modelName, that.modelName) && Objects.equals(joinTime, that.joinTime) && Objects.equals(channelNum, that.channelNum) && Objects.equals(robotId, that.robotId) && Objects.equals(agoraId, that.agoraId);
    }

    /**
     * True only when type matches one of four codes: net camera, NVR, AR glass or USB camera.
     * TextUtils.equals makes a null type match only a null code.
     */
    public boolean nonPersonalDeviceFlag(){
        return TextUtils.equals(Constant.DeviceType.NET_CAMERA.getCode(), this.type) ||  TextUtils.equals(Constant.DeviceType.NVR.getCode(),this.type) || TextUtils.equals(Constant.DeviceType.AR_GLASS.getCode(), this.type) || TextUtils.equals(Constant.DeviceType.USB_CAMERA.getCode(),this.type);
    }
}
