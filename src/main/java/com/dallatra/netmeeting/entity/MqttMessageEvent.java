package com.dallatra.netmeeting.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;

import java.io.Serializable;

/**
 * Java serialization works only if the concrete msgContent type is Serializable too; unknown JSON
 * properties are skipped on read.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class MqttMessageEvent<T> implements Serializable {

    /**
     * 消息事件
     */
    private String messageEvent;
    /**
     * 发送人 userUUID nullable
     */
    private String fromUserUUId;
    /**
     * 发送人 关联业务id nullable
     */
    private String fromTenantId;
    /**
     * 被消息目标人 可能为空
     */
    private String toUserUUId;
    /**
     * 关联业务id 可能为空
     */
    private String toTenantId;
    /**
     * 会议 Id
     */
    private String meetingId;
    /**
     * 消息内容
     */
    private T msgContent;

}
