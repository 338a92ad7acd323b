/*
 * Server reply for opening personal devices: a status plus a list of device entries that reuse
 * PersonalDeviceResponse.Data.
 */
package com.dallatra.netmeeting.server.response;

import java.util.List;

import lombok.AccessLevel;
import lombok.experimental.FieldDefaults;

public class OpenPersonalDeviceResponse extends BaseResponse<OpenPersonalDeviceResponse.Data>{


    @FieldDefaults(level = AccessLevel.PRIVATE)
    @lombok.Data
    public static class Data{

        Integer status;

        List<PersonalDeviceResponse.Data> data;
    }
}
