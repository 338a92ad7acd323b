/*
 * Holds one meeting chat message, either text or a file given by name, link and size, together
 * with its type, meeting ID, sender and receiver. Jackson skips unknown JSON keys instead of
 * failing on them.
 */
package com.dallatra.nesthope.meeting.vo;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Date;

/**
 * The date is written and parsed as yyyy-MM-dd HH:mm:ss in GMT+8, so every reader gets the same
 * wall-clock text whatever its own time zone.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class MeetingChatInfo implements Serializable {

    /**
     * id
     */
    private Long id;

    /**
     * 时间
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date date;
    /**
     * 文件名
     */
    private String fileName;
    /**
     * 文件地址
     */
    private String link;
    /**
     * 消息体
     */
    private String text;
    /**
     * 类型
     */
    private String type;

    /**
     * 文件大小
     */
    private Long fileSize;

    /**
     * 会议ID
     */
    private String meetingId;

    /**
     * 发送人
     */
    private User fromUser;

    /**
     * 接收人
     */
    private User toUser;



    /**
     * Sender or receiver of a message, built either through Lombok's builder or through its
     * constructors.
     */
    @Data
    @AllArgsConstructor
    @NoArgsConstructor
    @Builder
    public static class User {
        /**
         * 用户UUID
         */
        private String userUUId;

        /**
         * 用户名称
         */
        private String name;


    }


}
