/*
 * Describes one device's identity, model, type and status, and derives two answers from those
 * fields: whether it can be taken now, and whether its type matches one of four non-personal kinds
 * in Constant.DeviceType.
 */
package com.dallatra.nesthope.meeting.entity;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dallatra.nesthope.meeting.constant.Constant;

import java.io.Serializable;
import java.util.Objects;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ToString
@JsonIgnoreProperties(ignoreUnknown = true)
@Setter
@Getter
public class DeviceInfo implements Serializable {

    private String id;

    private String deviceSerial;

    private String label;

    private boolean alive;

    private boolean used;

    private boolean reserved;

    private String modelName;

    private Integer deviceType;

    private String type;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        DeviceInfo that = (DeviceInfo) o;
        // Only id decides equality, so one device reported twice with changed status counts as one
        // entry.
        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    //true:可用 false：不可用（在线 没有连接 没有被预约）
    public boolean availableFlag() {
        // For example, alive true, used false and reserved true gives false.
        return alive && !used && !reserved;
    }

    public boolean nonPersonalDeviceFlag() {
        // TextUtils.equals compares string contents, so a type read from JSON matches its code
        // without being the same object.
        return TextUtils.equals(Constant.DeviceType.NET_CAMERA.getCode(), type)
                || TextUtils.equals(Constant.DeviceType.NVR.getCode(), type)
                || TextUtils.equals(Constant.DeviceType.AR_GLASS.getCode(), type)
                || TextUtils.equals(Constant.DeviceType.USB_CAMERA.getCode(), type)
                ;
    }

}
