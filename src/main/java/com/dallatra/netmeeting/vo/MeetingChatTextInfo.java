/*
 * Holds only the text body of a chat message, with Lombok accessors.
 */
package com.dallatra.netmeeting.vo;

import lombok.Data;

@Data
public class MeetingChatTextInfo {

    /**
     * 文本信息
     */
    private String text;
}
