/*
 * Serializable carrier for a meeting event sent from one user and tenant to another, with Lombok
 * generating its accessors, equals and hashCode.
 */
package com.dallatra.netmeeting.vo;

import lombok.Data;

import java.io.Serializable;

/**
 * Every field is a String, so IDs and content arrive unparsed.
 */
@Data
public class MQTTRequestData implements Serializable {

    /**
     * 会议事件
     */
    private String messageEvent;
    /**
     * 来源用户的UUId
     */
    private String fromUserUUId;
    /**
     * 来源用户的租户Id
     */
    private String fromTenantId;
    /**
     * 接收用户的UUId
     */
    private String toUserUUId;
    /**
     * mqtt消息接收的租户Id
     */
    private String toTenantId;
    /**
     * 会议Id
     */
    private String meetingId;
    /**
     * 消息内容
     */
    private String msgContent;

}
