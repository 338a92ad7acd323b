package com.dallatra.nesthope.meeting.vo;

import lombok.Data;
import lombok.ToString;

/**
 * sdp
 *
 */
@Data
@ToString
public class SDPInfo {

    /**
     * 通道号
     */
    private String channelNum;
    /**
     * sdp
     */
    private String sdpAnswer;
}
