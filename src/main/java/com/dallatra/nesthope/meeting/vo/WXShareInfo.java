/*
 * Holds the title, text and link of a share message as one mutable value with Lombok getters,
 * equality and toString.
 */
package com.dallatra.nesthope.meeting.vo;

import lombok.Data;

@Data
public class WXShareInfo {
    private String title;
    private String content;
    private String url;

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
