/*
 * Holds one meeting chat entry, either text or an uploaded file, with its sender and recipient
 * users; Jackson drops unknown JSON fields instead of failing.
 */
package com.dallatra.netmeeting.vo;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Date;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class MeetingChatInfo implements Serializable {

    private Long id;

    /**
     * Jackson writes and parses this as second-precision text in GMT+8, whatever the server's
     * default zone is.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date date;

    /**
     * 文件名称
     */
    private String fileName;

    /**
     * 文件连接
     */
    private String link;

    /**
     * 文本信息
     */
    private String text;

    /**
     * 文件类型
     */
    private String type;

    /**
     * 文件大小
     */
    private Long fileSize;

    /**
     * 会议号
     */
    private String meetingId;

    private User fromUser;

    private User toUser;

    /**
     * The builder and both constructors let the sender and recipient be built inline.
     */
    @Data
    @Builder
    @NoArgsConstructor
    @AllArgsConstructor
    public static class User {

        private String userUUId;

        private String name;
    }
}
