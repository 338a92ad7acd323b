/*
 * Heartbeat payload carrying user id, meeting id and meeting list type; Lombok generates accessors
 * and both constructors.
 */
package com.dallatra.netmeeting.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 心跳参数
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class MeetingHeartBeat {

    private String userUUId;
    private String meetingId;
    private Integer meetingType;//会议列表类型
}
