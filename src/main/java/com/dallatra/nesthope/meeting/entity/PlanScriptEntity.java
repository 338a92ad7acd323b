/*
 * JSON-mapped script record that belongs to a project through its project id and carries its
 * details as a JSON string.
 */
package com.dallatra.nesthope.meeting.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)

public class PlanScriptEntity {

    /**
     * Only the id is written as a JSON string; sort and projectId stay numbers. Lombok equality
     * here covers every field.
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
     * 脚本详情
     */
    private String scriptJson;


    /**
     * 备注
     */
    private String remark;



}
