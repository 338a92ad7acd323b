/*
 * Records a one-to-one call within a meeting: topic, meeting, caller, callee, call time and a
 * timeout; the static factory fills it from a meeting invite.
 */
package com.dallatra.netmeeting.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dallatra.netmeeting.vo.MeetingInviteVo;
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

    /**
     * Copies fields from the invite's meeting info, its sender info and the invite itself; timeout
     * stays 0, and null meeting or sender info throws NullPointerException.
     */
    public static OneCallOneMeetingDetail of(MeetingInviteVo inviteBo) {
        OneCallOneMeetingDetail oneCallOneMeetingDetail = new OneCallOneMeetingDetail();
        oneCallOneMeetingDetail.setMeetingTopic(inviteBo.getMeetingInfo().getMeetingTopic());
        oneCallOneMeetingDetail.setMeetingId(inviteBo.getMeetingInfo().getMeetingId());
        oneCallOneMeetingDetail.setFromUserId(inviteBo.getFromUserInfo().getUserId());
        oneCallOneMeetingDetail.setToUserId(inviteBo.getToUserId());
        oneCallOneMeetingDetail.setCallTime(inviteBo.getCallTime());
        return oneCallOneMeetingDetail;
    }

}
