/*
 * Payload is a list of nested Data items, each holding a device serial, an Integer agoraId and a
 * primitive status.
 */
package com.dallatra.nesthope.meeting.server.response;

import java.util.List;

public class PersonalDeviceResponse extends BaseResponse<List<PersonalDeviceResponse.Data>> {

    @lombok.Data
    public static class Data {

        private String deviceSerial;
        private Integer agoraId;
        private int status;

    }
}
