/*
 * Generic JSON-mapped envelope that pairs an event name with a typed message body; unknown
 * properties are ignored when reading.
 */
package com.dallatra.nesthope.meeting.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;

import java.io.Serializable;

/**
 * @param <T> 具体消息内容类型
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class MqttEvent <T> implements Serializable {
    /**
     * 事件
     */
    private String event;

    private T messageContent;
}
