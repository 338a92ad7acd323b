/*
 * Server reply listing personal devices, each with a serial number, an agoraId and an int status;
 * Lombok supplies the accessors.
 */
package com.dallatra.netmeeting.server.response;

import java.util.List;

import lombok.AccessLevel;
import lombok.experimental.FieldDefaults;

public class PersonalDeviceResponse extends BaseResponse<List<PersonalDeviceResponse.Data>> {


    @FieldDefaults(level = AccessLevel.PRIVATE)
    @lombok.Data
    public static class Data {

        String deviceSerial;

        Integer agoraId;

        int status;
    }
}
