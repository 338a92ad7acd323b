/*
 * Groups devices under an id and label with the member list and an available count, and Jackson
 * ignores unknown keys when reading it.
 */
package com.dallatra.nesthope.meeting.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ToString
@JsonIgnoreProperties(ignoreUnknown = true)
@Getter
@Setter
public class DeviceGroupInfo implements Serializable {

    private String id;
    private String label;
    private int availableCount;
    private List<DeviceInfo> groups;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        DeviceGroupInfo that = (DeviceGroupInfo) o;
        // Equality uses only id and label, so groups differing in availableCount or members
        // compare equal and collapse in hash sets.
        return Objects.equals(id, that.id) && Objects.equals(label, that.label);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, label);
    }

}
