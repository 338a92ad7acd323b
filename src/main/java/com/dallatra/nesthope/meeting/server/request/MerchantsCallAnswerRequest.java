/*
 * Carries a call answer as the call id, the answering user, a device link and a string parameter,
 * all nullable.
 */
package com.dallatra.nesthope.meeting.server.request;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class MerchantsCallAnswerRequest {

    /**
     * 通话id
     */
    private String hallId;

    /** 接听用户 */
    private String fromUserId;

    /** 设备连接 */
    private String link;

    /**
     * 忙音判断
     */
    private String param;

}
