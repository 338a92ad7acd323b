/*
 * Generic serializable event notice addressed by user UUID and meeting id, carrying typed params;
 * Jackson skips unknown properties when reading it.
 */
package com.dallatra.netmeeting.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;

import java.io.Serializable;

/**
 * Mqtt 事件消息通知
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class MqttParam<T> implements Serializable {

    private String userUUId;

    private String event;

    private String meetingId;

    private T params;
}
