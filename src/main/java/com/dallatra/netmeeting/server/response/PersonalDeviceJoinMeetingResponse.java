/*
 * Server reply for personal devices joining a meeting: a list of entries, each pairing a userUUId
 * with an agoraId.
 */
package com.dallatra.netmeeting.server.response;

import java.util.List;

import lombok.AccessLevel;
import lombok.experimental.FieldDefaults;

public class PersonalDeviceJoinMeetingResponse extends BaseResponse<List<PersonalDeviceJoinMeetingResponse.Data>>{


    @FieldDefaults(level = AccessLevel.PRIVATE)
    @lombok.Data
    public static class Data{


        String userUUId;

        Integer agoraId;
    }
}
