/*
 * A nested Data object wraps an ArrayList of PlanScriptEntity under the field name data and serves
 * as the payload.
 */
package com.dallatra.nesthope.meeting.server.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dallatra.nesthope.meeting.entity.PlanScriptEntity;

import java.util.ArrayList;

public class GetPlanScriptResponse extends BaseResponse<GetPlanScriptResponse.Data> {

    /**
     * Unknown JSON properties are skipped on read rather than rejected, and Lombok generates the
     * accessors.
     */
    @lombok.Data
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Data {

        private ArrayList<PlanScriptEntity> data;

    }
}
