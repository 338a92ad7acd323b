/*
 * Lombok data holder pairing a channel number with its SDP answer text.
 */
package com.dallatra.netmeeting.vo;

import lombok.Data;

/**
 * SDP Answer
 */
@Data
public class SDPInfo {

    private String channelNum;
    private String sdpAnswer;
}
