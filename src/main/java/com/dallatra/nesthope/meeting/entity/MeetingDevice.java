/*
 * Holds one device's state within a meeting. Jackson fills it from JSON and skips unknown
 * properties, and Lombok's @Data generates accessors plus equals and hashCode over every field.
 * equals2 offers a looser comparison, and nonPersonalDeviceFlag classifies the device from its
 * type code.
 */
package com.dallatra.nesthope.meeting.entity;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dallatra.nesthope.meeting.constant.Constant;

import java.io.Serializable;
import java.util.Objects;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class MeetingDevice implements Serializable {

    private String id;

    private String userUUId;

    private String deviceSerial;

    private Integer channelNo;

    private String tenantId;

    private String deviceName;

    /**
     * @see Constant.DeviceType
     */
    private String type;

    private String thumb;

    /**
     * 型号
     */
    private String modelName;

    private Long joinTime;

    private String channelNum;

    private String robotId;

    private Integer agoraId;

    private String protocol;

    private DeviceFunc deviceFunc;

    private boolean activate;

    private boolean meetingOn;

    private boolean mirror;

    /**
     * Compares only thirteen fields. It leaves out channelNo, protocol, deviceFunc, meetingOn and
     * mirror, so two devices that differ only in those still match, unlike the generated equals.
     * The getClass check means an instance of a subclass never matches this class.
     */
    public boolean equals2(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MeetingDevice that = (MeetingDevice) o;
        return Objects.equals(id, that.id) &&
                Objects.equals(deviceSerial, that.deviceSerial) &&
                Objects.equals(userUUId, that.userUUId) &&
                Objects.equals(tenantId, that.tenantId) &&
                Objects.equals(deviceName, that.deviceName) &&
                Objects.equals(activate, that.activate) &&
                Objects.equals(type, that.type) &&
                Objects.equals(thumb, that.thumb) &&
                Objects.equals(modelName, that.modelName) &&
                Objects.equals(joinTime, that.joinTime) &&
                Objects.equals(channelNum, that.channelNum) &&
                Objects.equals(robotId, that.robotId) && Objects.equals(agoraId, that.agoraId);
    }

    /**
     * Returns true only when type matches the NET_CAMERA, NVR, AR_GLASS or USB_CAMERA code, and
     * false for any other code.
     */
    public boolean nonPersonalDeviceFlag() {
        return TextUtils.equals(Constant.DeviceType.NET_CAMERA.getCode(), type) ||
                TextUtils.equals(Constant.DeviceType.NVR.getCode(), type) ||
                TextUtils.equals(Constant.DeviceType.AR_GLASS.getCode(), type) ||
                TextUtils.equals(Constant.DeviceType.USB_CAMERA.getCode(), type);
    }

}
