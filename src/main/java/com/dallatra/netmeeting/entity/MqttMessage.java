/*
 * Pairs an event name with message content held as a plain string.
 */
package com.dallatra.netmeeting.entity;

import lombok.Data;

/**
 * @description: MqttMessage
 */
@Data
public class MqttMessage {
    private String messageEvent;
    private String msgContent;
}
