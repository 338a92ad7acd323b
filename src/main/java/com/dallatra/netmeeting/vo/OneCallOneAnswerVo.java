/*
 * Builds a flat call-answer message from either a stored one-to-one call record or a meeting
 * invitation, and both factories fill the same five fields.
 */
package com.dallatra.netmeeting.vo;

import com.dallatra.netmeeting.entity.OneCallOneMeetingDetail;
import lombok.Data;

@Data
public class OneCallOneAnswerVo {
    private String meetingTopic;
    private String meetingId;
    private String fromUserId;
    private String toUserId;
    private Long callTime;

    public OneCallOneAnswerVo() {
    }


    public static OneCallOneAnswerVo of(OneCallOneMeetingDetail detail){
        OneCallOneAnswerVo answerVo = new OneCallOneAnswerVo();
        answerVo.setMeetingTopic(detail.getMeetingTopic());
        answerVo.setMeetingId(detail.getMeetingId());
        answerVo.setFromUserId(detail.getFromUserId());
        answerVo.setToUserId(detail.getToUserId());
        answerVo.setCallTime(detail.getCallTime());
        return answerVo;
    }

    /**
     * Reads the topic and meeting id from the nested meeting info and the caller id from the
     * nested sender info, so both nested objects must be non-null or a NullPointerException is
     * thrown.
     */
    public static OneCallOneAnswerVo of(MeetingInviteVo detail){
        OneCallOneAnswerVo answerVo = new OneCallOneAnswerVo();
        answerVo.setMeetingTopic(detail.getMeetingInfo().getMeetingTopic());
        answerVo.setMeetingId(detail.getMeetingInfo().getMeetingId());
        answerVo.setFromUserId(detail.getFromUserInfo().getUserId());
        answerVo.setToUserId(detail.getToUserId());
        answerVo.setCallTime(detail.getCallTime());
        return answerVo;
    }

}
