/*
 * Wraps an answer payload together with an integer message type; Lombok supplies accessors plus an
 * empty and a full constructor.
 */
package com.dallatra.nesthope.meeting.server.request;

import com.dallatra.nesthope.meeting.vo.OneCallOneAnswerVo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class OneCallOneAnswerRequest {

    /**
     * 消息类型
     */
    private Integer type;

    /**
     * 消息内容
     */
    private OneCallOneAnswerVo meetingInfo;

}
