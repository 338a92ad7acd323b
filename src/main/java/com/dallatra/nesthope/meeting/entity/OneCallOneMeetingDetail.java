/*
 * Serializable record of a meeting call, built from an invite through the of factory.
 */
package com.dallatra.nesthope.meeting.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dallatra.nesthope.meeting.vo.MeetingInviteVo;
import lombok.Data;

import java.io.Serializable;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class OneCallOneMeetingDetail implements Serializable {
    private String meetingTopic;
    private String meetingId;
    private String fromUserId;
    private String toUserId;

    private long callTime;

    private long timeout;

    private String sessionId;

    /**
     * Copies the topic, meeting id, caller id, callee id and call time from the invite. The
     * timeout stays at 0 and sessionId stays null. A null meetingInfo or fromUserInfo throws
     * NullPointerException.
     */
    public static OneCallOneMeetingDetail of(MeetingInviteVo inviteVo) {
        OneCallOneMeetingDetail oneCallOneMeetingDetail = new OneCallOneMeetingDetail();
        oneCallOneMeetingDetail.setMeetingTopic(inviteVo.getMeetingInfo().getMeetingTopic());
        oneCallOneMeetingDetail.setMeetingId(inviteVo.getMeetingInfo().getMeetingId());
        oneCallOneMeetingDetail.setFromUserId(inviteVo.getFromUserInfo().getUserId());
        oneCallOneMeetingDetail.setToUserId(inviteVo.getToUserId());
        oneCallOneMeetingDetail.setCallTime(inviteVo.getCallTime());
        return oneCallOneMeetingDetail;
    }
}
