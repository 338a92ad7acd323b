/*
 * The payload is a Data object that pairs an Integer status with a list reusing
 * PersonalDeviceResponse.Data entries.
 */
package com.dallatra.nesthope.meeting.server.response;

import java.util.List;

public class OpenPersonalDeviceResponse extends BaseResponse<OpenPersonalDeviceResponse.Data> {

    @lombok.Data
    public static class Data {
        //状态
        private Integer status;
        private List<PersonalDeviceResponse.Data> data;
    }

}
