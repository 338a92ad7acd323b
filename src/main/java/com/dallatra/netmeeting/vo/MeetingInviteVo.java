/*
 * Describes a call invitation from one user to another: the call type, the meeting's id and topic,
 * the caller's id, name and avatar, the callee id, the call time, a timeout and an open payload
 * map. Every class here is Serializable and ignores unknown JSON fields, and isSeatHallCall
 * classifies the call by its type code.
 */
package com.dallatra.netmeeting.vo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dallatra.netmeeting.constant.Constant;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Map;
import java.util.Objects;

@Data
@NoArgsConstructor
@AllArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class MeetingInviteVo implements Serializable {
    /**
     * 呼叫类型
     * @see com.dallatra.netmeeting.constant.Constant.MeetingCallType
     */
    private Integer callType;

    private MeetingDetail meetingInfo;

    private UserDetail fromUserInfo;

    private String toUserId;

    private Long callTime;

    private Long timeout;

    private Map<String, Object> payload;

    /**
     * Objects.equals makes a null callType return false instead of throwing, and the result is
     * true only when callType matches the SEAT code.
     */
    public boolean isSeatHallCall() {
        return Objects.equals(Constant.MeetingCallType.SEAT.getCode(), this.getCallType());
    }

    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class MeetingDetail implements Serializable {
        private String meetingId;
        private String meetingTopic;
    }

    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class UserDetail implements Serializable {
        private String userId;
        private String userName;
        private String avatar;
    }
}
