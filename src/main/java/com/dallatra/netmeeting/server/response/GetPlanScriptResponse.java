/*
 * Response whose payload wraps a list of plan script entities in a field named data.
 */
package com.dallatra.netmeeting.server.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dallatra.netmeeting.entity.PlanScriptEntity;

import java.util.ArrayList;

/**
 * @Description 获取预案剧本列表Response
 */
public class GetPlanScriptResponse extends BaseResponse<GetPlanScriptResponse.Data>{

    /**
     * Lombok adds accessors, and unknown JSON fields are ignored when deserializing.
     */
    @lombok.Data
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Data {

        private ArrayList<PlanScriptEntity> data;
    }
}
