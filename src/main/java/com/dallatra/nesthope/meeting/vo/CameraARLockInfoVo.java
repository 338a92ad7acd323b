/*
 * Records which member issued an AR camera lock, in which room, and the device rotation angle at
 * that moment. Unknown JSON fields are ignored when reading, and an absent orientation stays null.
 */
package com.dallatra.nesthope.meeting.vo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class CameraARLockInfoVo {

    /**
     * 发出指令的成员uuid
     */
    private String fromUserId;

    /**
     * 房间编号
     */
    private String channelNum;

    /**
     * 当前操作的设备旋转角度
     */
    private Integer orientation;
}
