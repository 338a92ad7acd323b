/*
 * Pairs an event name with message content kept as a plain string.
 */
package com.dallatra.nesthope.meeting.entity;

import lombok.Data;

@Data
public class MqttMessage {
    private String messageEvent;
    private String msgContent;
}
