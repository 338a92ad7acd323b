/*
 * Identifies a video channel by user, device serial and channel number; @Data bases equals and
 * hashCode on all three fields, so keys with equal fields compare equal.
 */
package com.dallatra.netmeeting.vo;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class MeetingDeviceKey {

    /**
     * 用户Id
     */
    private String userUUId;

    /**
     * 设备序列号
     */
    private String deviceSerial;

    /**
     * 视频通道号
     */
    private int channelNo;

    public MeetingDeviceKey(String userUUId, String deviceSerial, int channelNo) {
        this.userUUId = userUUId;
        this.deviceSerial = deviceSerial;
        this.channelNo = channelNo;
    }
}
