/*
 * Describes a meeting call invitation: the call type, the meeting's ID and topic, the caller's ID,
 * name and avatar, the callee's UUID, the call time, a timeout, a session ID and a free-form
 * payload. The outer class and both nested classes are Serializable, and Jackson ignores unknown
 * fields in each of them.
 */
package com.dallatra.nesthope.meeting.vo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dallatra.nesthope.meeting.constant.Constant;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.io.Serializable;
import java.util.Map;
import java.util.Objects;

@Data
@ToString
@AllArgsConstructor
@NoArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class MeetingInviteVo implements Serializable {

    /**
     * 电话类型
     */
    private Integer callType;

    /**
     * 会议信息
     */
    private MeetingDetail meetingInfo;

    /**
     * 发送者信息
     */
    private UserDetail fromUserInfo;

    /**
     * 接收者UUID
     */
    private String toUserId;

    /**
     * 时间戳
     */
    private Long callTime;

    private Long timeout;

    private String sessionId;

    /**
     * Extra data with no fixed shape, read from JSON as a map of arbitrary values.
     */
    private Map<String, Object> payload;

    /**
     * True only when callType equals the SEAT call type code; a null callType gives false, because
     * Objects.equals accepts null.
     */
    public boolean isSeatHallCall() {
        return Objects.equals(Integer.valueOf(Constant.MeetingCallType.SEAT.getCode()), getCallType());
    }

    @Data
    @ToString
    @AllArgsConstructor
    @NoArgsConstructor
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class MeetingDetail implements Serializable {

        private String meetingId;

        private String meetingTopic;
    }

    @Data
    @ToString
    @AllArgsConstructor
    @NoArgsConstructor
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class UserDetail implements Serializable {

        private String userId;

        private String userName;

        private String avatar;
    }
}
