/*
 * Lombok data holder pairing a user UUID and event name with an SDPInfo payload.
 */
package com.dallatra.nesthope.meeting.vo;

import lombok.Data;

import java.io.Serializable;

/**
 * 用于接受RtcSDP信息，内容由 SDPInfo类承载
 */
@Data
public class MQTTRtcSDPRequestData implements Serializable {
	private String userUUId;
	private String event;
	private SDPInfo result;
}
