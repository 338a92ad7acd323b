/*
 * Payload is a list of nested Data items, each pairing a userUUId string with an Integer agoraId.
 */
package com.dallatra.nesthope.meeting.server.response;

import java.util.List;

public class PersonalDeviceJoinMeetingResponse extends BaseResponse<List<PersonalDeviceJoinMeetingResponse.Data>> {

    @lombok.Data
    public static class Data {

        private String userUUId;
        private Integer agoraId;
    }
}
