/*
 * Models one node of a project tree read from JSON, holding its child nodes and attached scripts;
 * unknown properties are ignored and the id is written out as a string. Equality rests on id
 * alone, so Lombok adds no field-wise equals or hashCode here.
 */
package com.dallatra.netmeeting.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import java.util.List;
import java.util.Objects;

import lombok.Data;

/**
 * 方案项目实体
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class PlanProjectEntity {
    /**
     * 项目id
     */
    @JsonSerialize(using = ToStringSerializer.class)
    private Long id;
    /**
     * 项目名称
     */
    private String projectName;
    /**
     * 父级id
     */
    private Long parentId;
    /**
     * 项目层级
     */
    private Integer level;
    /**
     * 备注
     */
    private String remark;
    /**
     * 下级节点
     */
    private List<PlanProjectEntity> children;
    /**
     * 脚本列表
     */
    private List<PlanScriptEntity> scriptList;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The exact class check means an instance never equals an instance of a subclass.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PlanProjectEntity that = (PlanProjectEntity) o;
        // Two entities whose ids are both null compare equal.
        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
