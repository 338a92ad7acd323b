/*
 * Pairs a user ID and event name with an SDPInfo result.
 */
package com.dallatra.netmeeting.vo;

import lombok.Data;

import java.io.Serializable;

@Data
public class MQTTRtcSDPRequestData implements Serializable {

    private String userUUId;

    private String event;

    private SDPInfo result;

}
