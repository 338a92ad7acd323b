/*
 * Lombok data holder for a share's title, content and URL.
 */
package com.dallatra.netmeeting.vo;

import lombok.Data;
import lombok.ToString;

@ToString
@Data
public class WXShareInfo {
    private String title;
    private String content;
    private String url;
}
