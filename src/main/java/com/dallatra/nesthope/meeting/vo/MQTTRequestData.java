/*
 * Lombok data holder for a general MQTT message, routed by the sender's and recipient's UUID plus
 * tenant ID and tagged with a meeting.
 */
package com.dallatra.nesthope.meeting.vo;

import lombok.Data;

import java.io.Serializable;

/**
 * 用于非剪切功能的一般性MQTT请求的传递
 */
@Data
public class MQTTRequestData implements Serializable {
	// 消息事件
	private String messageEvent;
	// 消息来源的UUID和租户ID
	private String fromUserUUId;
	private String fromTenantId;
	// 消息发送给谁的 UUID和租户ID
	private String toUserUUId;
	private String toTenantId;
	// 会议ID
	private String meetingId;
	// 消息内容
	private String msgContent;
}
