/*
 * Holds the data for answering a one-to-one call, and either factory fills it with the same five
 * values, whether from an invite or from a stored meeting detail record. Lombok @Data generates
 * the getters, setters, equals, hashCode and toString.
 */
package com.dallatra.nesthope.meeting.vo;

import com.dallatra.nesthope.meeting.entity.OneCallOneMeetingDetail;
import lombok.Data;

@Data
public class OneCallOneAnswerVo {
    private String meetingTopic;
    private String meetingId;
    private String fromUserId;
    private String toUserId;
    private Long callTime;

    /**
     * Topic and id come from the nested meeting info, and the caller id from the nested sender
     * info, so both must be non-null or a NullPointerException is thrown.
     */
    public static OneCallOneAnswerVo of(MeetingInviteVo meetingInviteVo) {
        OneCallOneAnswerVo oneCallOneAnswerVo = new OneCallOneAnswerVo();
        oneCallOneAnswerVo.setMeetingTopic(meetingInviteVo.getMeetingInfo().getMeetingTopic());
        oneCallOneAnswerVo.setMeetingId(meetingInviteVo.getMeetingInfo().getMeetingId());
        oneCallOneAnswerVo.setFromUserId(meetingInviteVo.getFromUserInfo().getUserId());
        oneCallOneAnswerVo.setToUserId(meetingInviteVo.getToUserId());
        oneCallOneAnswerVo.setCallTime(meetingInviteVo.getCallTime());
        return oneCallOneAnswerVo;
    }

    /**
     * Copies each value from the flat detail record without nested lookups.
     */
    public static OneCallOneAnswerVo of(OneCallOneMeetingDetail oneCallOneMeetingDetail) {
        OneCallOneAnswerVo oneCallOneAnswerVo = new OneCallOneAnswerVo();
        oneCallOneAnswerVo.setMeetingTopic(oneCallOneMeetingDetail.getMeetingTopic());
        oneCallOneAnswerVo.setMeetingId(oneCallOneMeetingDetail.getMeetingId());
        oneCallOneAnswerVo.setFromUserId(oneCallOneMeetingDetail.getFromUserId());
        oneCallOneAnswerVo.setToUserId(oneCallOneMeetingDetail.getToUserId());
        oneCallOneAnswerVo.setCallTime(oneCallOneMeetingDetail.getCallTime());
        return oneCallOneAnswerVo;
    }
}
