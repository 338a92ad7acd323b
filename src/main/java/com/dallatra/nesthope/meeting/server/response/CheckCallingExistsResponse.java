/*
 * The payload is a nested Data object that pairs an exists flag with a MeetingInviteVo, and Lombok
 * generates its accessors.
 */
package com.dallatra.nesthope.meeting.server.response;

import com.dallatra.nesthope.meeting.vo.MeetingInviteVo;

public class CheckCallingExistsResponse extends BaseResponse<CheckCallingExistsResponse.Data> {

    @lombok.Data
    public static class Data {

        private boolean exists;
        private MeetingInviteVo meetingInfo;
    }
}
