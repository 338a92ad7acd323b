/*
 * Response payload telling whether a call exists, alongside the matching invite info; Lombok
 * generates its accessors.
 */
package com.dallatra.netmeeting.server.response;

import com.dallatra.netmeeting.vo.MeetingInviteVo;

public class CheckCallingExistsResponse extends BaseResponse<CheckCallingExistsResponse.Data> {



    @lombok.Data
    public static class Data{
        private boolean exists;
        private MeetingInviteVo meetingInfo;
    }
}
