package com.dallatra.netmeeting.vo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;

import java.io.Serializable;

/**
 * 会议呼叫信息
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class MeetingCallingVo implements Serializable {

    /**
     * 来源用户的UUId
     */
    private String fromUserId;

    /**
     * 接收用户的UUId
     */
    private String toUserId;

    /**
     * 所呼叫的对象的名字
     */
    private String toUserName;

    /**
     * 呼叫时的时间戳
     */
    private Long callTime;

}
