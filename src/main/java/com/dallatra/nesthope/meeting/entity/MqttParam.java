/*
 * Generic serializable request wrapper that ties a user and a meeting to an event name and a typed
 * parameter payload.
 */
package com.dallatra.nesthope.meeting.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;

import java.io.Serializable;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class MqttParam<T> implements Serializable {
    private String userUUId;

    private String event;

    private String meetingId;

    private T params;
}
