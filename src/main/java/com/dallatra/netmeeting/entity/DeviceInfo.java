/*
 * Describes a device returned by the server, with helper flags derived from its state and type
 * string, and identity based on id alone.
 */
package com.dallatra.netmeeting.entity;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dallatra.netmeeting.constant.Constant;

import java.io.Serializable;
import java.util.Objects;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeviceInfo implements Serializable {
    /**
     * 设备ID
     */
    private String id;

    /**
     * 设备唯一标识，一般为设备SN
     */
    private String deviceSerial;

    /**
     * 设备名称
     */
    private String label;

    /**
     * 是否在线 true 在线  false 离线
     */
    private boolean alive;

    /**
     * 是否占用 true 占用  false 没占用
     */
    private boolean used;

    /**
     * 是否预留 true 预留  false 未预留
     */
    private boolean reserved;

    /**
     * 设备型号
     */
    private String modelName;

    /**
     * 设备类型
     */
    private Integer deviceType;

    /**
     * 设备类型字符串
     */
    private String type;

    /**
     * Returns true only when the device is online, unused and not reserved; for example
     * alive=true, used=false, reserved=true gives false.
     */
    public boolean availableFlag(){
        return alive && !used && !reserved;
    }

    public boolean nonPersonalDeviceFlag() {
        // Tests the type string, not the numeric deviceType, against four Constant.DeviceType
        // codes, and TextUtils.equals treats two nulls as equal.
        return TextUtils.equals(Constant.DeviceType.NET_CAMERA.getCode(), type) ||
                TextUtils.equals(Constant.DeviceType.NVR.getCode(), type) ||
                TextUtils.equals(Constant.DeviceType.AR_GLASS.getCode(), type) ||
                TextUtils.equals(Constant.DeviceType.USB_CAMERA.getCode(), type);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DeviceInfo that = (DeviceInfo) o;
        // Records with the same id but different online or usage state compare equal.
        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
