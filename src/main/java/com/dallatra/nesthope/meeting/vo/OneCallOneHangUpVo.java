/*
 * Holds the meeting id and both user ids needed to signal a one-to-one hang-up, filled by either
 * factory from an invite or from a stored meeting detail record.
 */
package com.dallatra.nesthope.meeting.vo;

import com.dallatra.nesthope.meeting.entity.OneCallOneMeetingDetail;
import lombok.Data;

@Data
public class OneCallOneHangUpVo {
    private String meetingId;
    private String fromUserId;
    private String toUserId;

    /**
     * Reads the invite's nested meeting info and sender info, so neither may be null.
     */
    public static OneCallOneHangUpVo of(MeetingInviteVo meetingInviteVo) {
        OneCallOneHangUpVo oneCallOneHangUpVo = new OneCallOneHangUpVo();
        oneCallOneHangUpVo.setMeetingId(meetingInviteVo.getMeetingInfo().getMeetingId());
        oneCallOneHangUpVo.setFromUserId(meetingInviteVo.getFromUserInfo().getUserId());
        oneCallOneHangUpVo.setToUserId(meetingInviteVo.getToUserId());
        return oneCallOneHangUpVo;
    }

    /**
     * Copies straight from the flat detail record.
     */
    public static OneCallOneHangUpVo of(OneCallOneMeetingDetail oneCallOneMeetingDetail) {
        OneCallOneHangUpVo oneCallOneHangUpVo = new OneCallOneHangUpVo();
        oneCallOneHangUpVo.setMeetingId(oneCallOneMeetingDetail.getMeetingId());
        oneCallOneHangUpVo.setFromUserId(oneCallOneMeetingDetail.getFromUserId());
        oneCallOneHangUpVo.setToUserId(oneCallOneMeetingDetail.getToUserId());
        return oneCallOneHangUpVo;
    }
}
