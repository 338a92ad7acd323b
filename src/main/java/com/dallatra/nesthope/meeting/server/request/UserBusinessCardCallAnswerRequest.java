/*
 * Identifies by id the caller whose business-card call is being answered.
 */
package com.dallatra.nesthope.meeting.server.request;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class UserBusinessCardCallAnswerRequest {

    /**
     * AB呼叫人UUID
     */
    private String fromUserId;

}
