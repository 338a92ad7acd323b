/*
 * Carries only the text of a chat message, with Lombok-generated accessors.
 */
package com.dallatra.nesthope.meeting.vo;

import lombok.Data;

@Data
public class MeetingChatTextInfo {
    private String text;
}
