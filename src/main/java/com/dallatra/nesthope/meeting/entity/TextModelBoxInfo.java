/*
 * Holds seven string fields that Jackson fills from JSON, with Lombok generating getters, setters,
 * equals, hashCode and toString.
 */
package com.dallatra.nesthope.meeting.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;

/**
 * Unknown JSON properties are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class TextModelBoxInfo {
    private String title;
    private String desc;
    private String cameraPos;
    private String cameraModel;
    private String presetName;
    private String previewImagePath;
    private String link;
}
