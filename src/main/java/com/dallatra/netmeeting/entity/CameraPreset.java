/*
 * Describes one camera preset point, built through Lombok's builder or constructors, with equality
 * that ignores its name and index.
 */
package com.dallatra.netmeeting.entity;

import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@AllArgsConstructor
@Builder
@Data
public class CameraPreset {
    private String presetName;
    private Integer presetIndex;
    private String presetId;

    // Presets are identified by their id only
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CameraPreset that = (CameraPreset) o;
        // Two presets sharing a presetId, or both with a null id, compare equal and collapse into
        // one entry in a HashSet.
        return Objects.equals(presetId, that.presetId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(presetId);
    }
}
