/*
 * Describes a camera AR lock by device, channel, user, rotation and AR material.
 */
package com.dallatra.nesthope.meeting.server.request;

import com.dallatra.nesthope.meeting.dto.ArMaterialDto;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * The builder and both constructors let callers set any subset of fields; unset fields stay null.
 */
@Data
@Builder
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class CameraARLockInfoRequest {

    /** 通道号 */
    private String channelNum;

    /** 用户id */
    private String userUUId;

    /** 设备序列号 */
    private String deviceSerial;

    /** 旋转角度 */
    private Integer orientation;

    /** ar贴图 */
    private ArMaterialDto arMaterial;

}
