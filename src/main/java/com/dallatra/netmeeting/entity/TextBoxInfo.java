package com.dallatra.netmeeting.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

/**
 * 文本框实体
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class TextBoxInfo {
    /**
     * 标题
     */
    private String title;
    /**
     * 内容
     */
    private String desc;
    /**
     * 摄像机点位
     */
    private String cameraPos;
    /**
     * 摄像机模型
     */
    private String cameraModel;
    /**
     * 预设点名称
     */
    private String presetName;
}
