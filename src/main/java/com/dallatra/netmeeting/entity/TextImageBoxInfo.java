package com.dallatra.netmeeting.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

/**
 * 图文框实体
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class TextImageBoxInfo {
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

    /**
     * 预览图路径
     */
    private String previewImagePath;
}
