/*
 * Describes one call request from a user to a target, with the target's name and the call time;
 * unknown JSON fields are ignored.
 */
package com.dallatra.nesthope.meeting.vo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;
import lombok.ToString;

import java.io.Serializable;

@Data
@ToString
@JsonIgnoreProperties(ignoreUnknown = true)
public class MeetingCallingVo implements Serializable {

    //请求人id
    private String fromUserId;
    //目标id
    private String toUserId;
    //目标名称
    private String toUserName;
    //呼叫时间
    private Long callTime;
}
