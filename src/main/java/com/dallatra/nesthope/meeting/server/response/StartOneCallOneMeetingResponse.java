/*
 * The payload is a nested Data object that couples a OneCallOneMeetingDetail with a primitive int
 * type, which reads as 0 when unset.
 */
package com.dallatra.nesthope.meeting.server.response;

import com.dallatra.nesthope.meeting.entity.OneCallOneMeetingDetail;

public class StartOneCallOneMeetingResponse extends BaseResponse<StartOneCallOneMeetingResponse.Data> {

    @lombok.Data
    public static class Data {
        private OneCallOneMeetingDetail meetingInfo;
        private int type;
    }
}
