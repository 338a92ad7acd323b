/*
 * Response whose payload wraps a list of AR info entries.
 */
package com.dallatra.netmeeting.server.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dallatra.netmeeting.entity.ARInfo;

import java.util.ArrayList;

public class GetARInfoResponse extends BaseResponse<GetARInfoResponse.Data>{

    /**
     * Lombok adds accessors, and unknown JSON fields are skipped on deserialization instead of
     * raising an error.
     */
    @lombok.Data
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Data {

        private ArrayList<ARInfo> arHotAreaList;
    }
}
