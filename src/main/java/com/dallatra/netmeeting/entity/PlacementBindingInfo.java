package com.dallatra.netmeeting.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import lombok.Data;

/**
 * 硬件设备具体值
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class PlacementBindingInfo implements Serializable {
    /**
     * 序列id
     */
    private String id;
    /**
     * 租户id
     */
    private String tenantId;
    /**
     * 具体变量名字
     */
    private String name;
    /**
     * 具体值
     */
    private String val;
    /**
     * 类型
     */
    private Integer type;
    /**
     * 硬件id
     */
    private String deviceId;
    /**
     * AR素材id
     */
    private String arMaterialId;
    /**
     * 预设点
     */
    private String presetId;
    /**
     * 模型名称
     */
    private String modelName;
    /**
     * 模型id
     */
    private String modelId;
    /**
     * 链接地址
     */
    private String url;
}
