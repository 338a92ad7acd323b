/*
 * Pairs a user ID and event name with a CandidateInfoVo result.
 */
package com.dallatra.netmeeting.vo;

import lombok.Data;

import java.io.Serializable;

@Data
public class MQTTRtcCandidateRequestData implements Serializable {

    private String userUUId;

    private String event;

    private CandidateInfoVo result;

}
