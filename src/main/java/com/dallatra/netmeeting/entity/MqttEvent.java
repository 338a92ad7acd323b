/*
 * Generic serializable envelope pairing an event name with message content of any type T.
 */
package com.dallatra.netmeeting.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;

import java.io.Serializable;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class MqttEvent<T> implements Serializable {

    private String event;

    private T messageContent;

}
