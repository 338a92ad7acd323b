/*
 * Lombok-generated mutable message carrying an authorization request's type, the sender's id and
 * name, and an attachment string.
 */
package com.dallatra.nesthope.meeting.server.request;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class ApplyForAuthRequest {

    /** 消息类型 */
    private Integer type;

    /** AB申请授权人id */
    private String fromUserUUId;

    /** 名字 */
    private String fromUserName;

    /** 附件 */
    private String attachment;

}
