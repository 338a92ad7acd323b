/*
 * Carries a user's SDP offer together with its channel number; Lombok generates the getters,
 * equality and toString.
 */
package com.dallatra.nesthope.meeting.vo;

import lombok.Data;

@Data
public class SDPOfferInfo {

    private String sdpOffer; // 用户的sdp offer
    private String channelNum; // 用户的MainViewerChannelNum


    public void setChannelNum(String channelNum) {
        this.channelNum = channelNum;
    }

    public void setSdpOffer(String sdpOffer) {
        this.sdpOffer = sdpOffer;
    }
}
