/*
 * Holds one user's application inside a meeting: the meeting, the applicant's id, UUID, name and
 * avatar, plus integer type and status codes.
 */
package com.dallatra.netmeeting.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;

/**
 * @description: MeetingUserApply
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class MeetingUserApply{
    // 会议 Id
    private String meetingId;

    // 申请类型
    private Integer type;

    // 申请状态
    private Integer status;

    private String avatar;

    private String fromUserId;

    private String fromUserUUId;

    private String fromUserName;
}
