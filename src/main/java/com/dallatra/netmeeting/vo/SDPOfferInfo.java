/*
 * Lombok data holder pairing an SDP offer string with a channel number.
 */
package com.dallatra.netmeeting.vo;

import lombok.Data;

/**
 * SDP Offer
 */
@Data
public class SDPOfferInfo {
    private String sdpOffer;
    private String channelNum;
}
