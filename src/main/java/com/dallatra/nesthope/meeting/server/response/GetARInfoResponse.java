/*
 * A nested Data object holding an ArrayList of ARInfo serves as the BaseResponse payload.
 */
package com.dallatra.nesthope.meeting.server.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dallatra.nesthope.meeting.entity.ARInfo;

import java.util.ArrayList;

public class GetARInfoResponse extends BaseResponse<GetARInfoResponse.Data> {

    /**
     * Jackson skips JSON properties that do not map to a field here instead of failing, and Lombok
     * supplies the accessors.
     */
    @lombok.Data
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Data {

        private ArrayList<ARInfo> arHotAreaList;

    }
}
