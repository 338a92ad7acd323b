/*
 * Annotation state read from JSON; unknown fields are ignored, and absent fields stay null in the
 * Boolean and Integer wrappers.
 */
package com.dallatra.nesthope.meeting.vo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class MarkInfo {
    //标注开关
    private Boolean mark;
    //接收到Android 使用的标注标点位信息（封装的x,y 加密格式）
    private String data;
    //屏幕的旋转信息
    private Integer orientation;
    //标注内容大小时使用（false）小号标注
    private Boolean scale;
}
