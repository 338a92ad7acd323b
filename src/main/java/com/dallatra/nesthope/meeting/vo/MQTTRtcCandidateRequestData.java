/*
 * Lombok data holder pairing a user UUID and event name with a CandidateInfoVo payload.
 */
package com.dallatra.nesthope.meeting.vo;

import lombok.Data;

import java.io.Serializable;

/**
 * RtcCandidate 请求的具体参数
 */
@Data
public class MQTTRtcCandidateRequestData implements Serializable {
	private String userUUId;
	private String event;
	private CandidateInfoVo result;
}
