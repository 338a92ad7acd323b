/*
 * Names both sides of a meeting call hang-up: who hung up and whose call ended.
 */
package com.dallatra.nesthope.meeting.server.request;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class MeetingCallHangUpRequest {

    /**
     * 挂断人id
     */
    private String fromUserId;

    /**
     * 被挂断人id
     */
    private String toUserId;

}
