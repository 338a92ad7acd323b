/*
 * Node in a tree of plan projects, each holding child projects and its own scripts, read from and
 * written to JSON. Equality and hashing look only at the id, so sets and maps treat two nodes with
 * the same id as one, whatever their children hold.
 */
package com.dallatra.nesthope.meeting.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import java.util.List;
import java.util.Objects;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@Getter
@ToString
@JsonIgnoreProperties(ignoreUnknown = true)
public class PlanProjectEntity {

    /**
     * The Long id is written as a JSON string, so 123 becomes "123".
     */
    @JsonSerialize(using = ToStringSerializer.class)
    private Long id;

    private String projectName;

    private Long parentId;

    private Integer level;

    private String remark;

    private List<PlanProjectEntity> children;

    private List<PlanScriptEntity> scriptList;


    /**
     * The getClass check means a subclass instance never equals a plain instance. Two nodes whose
     * ids are both null compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PlanProjectEntity that = (PlanProjectEntity) o;
        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
