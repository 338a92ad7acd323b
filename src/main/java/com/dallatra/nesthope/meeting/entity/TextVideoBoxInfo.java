/*
 * Holds the same seven string fields as TextModelBoxInfo in a separate type, filled from JSON,
 * with Lombok-generated accessors and equality.
 */
package com.dallatra.nesthope.meeting.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;

/**
 * Extra JSON properties are ignored rather than raising an error.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class TextVideoBoxInfo {
    private String title;
    private String desc;
    private String cameraPos;
    private String cameraModel;
    private String presetName;
    private String previewImagePath;
    private String link;
}
