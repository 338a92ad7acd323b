package com.dallatra.netmeeting.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import lombok.Data;

/**
 * 脚本实体
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class PlanScriptEntity {
    /**
     * 脚本id
     */
    @JsonSerialize(using = ToStringSerializer.class)
    private Long id;
    /**
     * 排序
     */
    private Long sort;
    /**
     * 项目id
     */
    private Long projectId;
    /**
     * 脚本名称
     */
    private String scriptName;
    /**
     * 脚本内容
     */
    private String scriptJson;
    /**
     * 备注
     */
    private String remark;
}
