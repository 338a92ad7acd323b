package com.dallatra.nesthope.meeting.vo;

import lombok.Data;

/**
 * Base of the meeting's share link; the meeting and tenant ids are appended as query parameters.
 */
@Data
public class MeetingUrlInfo {
    private String url;
    private String meetingId;
    private String tenantId;
}
