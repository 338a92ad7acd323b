/*
 * Builds a hang-up message from a stored one-to-one call record or a meeting invitation, keeping
 * only the meeting id, caller and callee and dropping topic and call time.
 */
package com.dallatra.netmeeting.vo;

import com.dallatra.netmeeting.entity.OneCallOneMeetingDetail;
import lombok.Data;

@Data
public class OneCallOneHangUpVo {
    private String meetingId;
    private String fromUserId;
    private String toUserId;

    public OneCallOneHangUpVo() {
    }

    public static OneCallOneHangUpVo of(OneCallOneMeetingDetail detail){
        OneCallOneHangUpVo answerVo = new OneCallOneHangUpVo();
        answerVo.setMeetingId(detail.getMeetingId());
        answerVo.setFromUserId(detail.getFromUserId());
        answerVo.setToUserId(detail.getToUserId());
        return answerVo;
    }

    /**
     * Reads the meeting id and caller id from the nested objects, which must be non-null.
     */
    public static OneCallOneHangUpVo of(MeetingInviteVo detail){
        OneCallOneHangUpVo answerVo = new OneCallOneHangUpVo();
        answerVo.setMeetingId(detail.getMeetingInfo().getMeetingId());
        answerVo.setFromUserId(detail.getFromUserInfo().getUserId());
        answerVo.setToUserId(detail.getToUserId());
        return answerVo;
    }
}
