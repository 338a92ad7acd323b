/*
 * Holds one member's application-status message in a meeting, mapped from JSON with unknown keys
 * ignored; unlike the other entities it is not Serializable, and type and status stay null when
 * absent.
 */
package com.dallatra.nesthope.meeting.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 用户申请状态消息
 */
@Setter
@ToString
@EqualsAndHashCode
@JsonIgnoreProperties(ignoreUnknown = true)
public class MeetingUserApply {

    @Getter
    private String meetingId;//会议id

    @Getter
    private Integer type;//申请类型

    @Getter
    private Integer status;//申请状态

    @Getter
    private String avatar;//申请人头像

    @Getter
    private String fromUserId;//申请人Uid

    @Getter
    private String fromUserUUId;//申请人id

    @Getter
    private String fromUserName;//申请人名称
}
