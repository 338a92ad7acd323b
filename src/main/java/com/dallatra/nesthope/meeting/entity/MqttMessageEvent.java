/*
 * Generic message envelope that carries an event name, the sender and recipient user and tenant
 * ids, a meeting id and a typed body.
 */
package com.dallatra.nesthope.meeting.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;

import java.io.Serializable;

/**
 * mqtt消息事件封装类
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class MqttMessageEvent<T> implements Serializable {
    private String messageEvent;

    private String fromUserUUId;
    private String fromTenantId;
    private String toUserUUId;
    private String toTenantId;

    private String meetingId;

    private T msgContent;
}
