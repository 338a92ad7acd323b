/*
 * Describes one saved camera position by name, index and id, with Lombok accessors, builder and
 * constructors.
 */
package com.dallatra.nesthope.meeting.entity;

import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class CameraPreset {

    private String presetName;

    private Integer presetIndex;

    private String presetId;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CameraPreset that = (CameraPreset) o;
        // Identity rests on presetId alone, so presets sharing an id but differing in name or
        // index compare equal, and two null ids also match; hashCode uses the same field to stay
        // consistent.
        return Objects.equals(presetId, that.presetId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(presetId);
    }
}
