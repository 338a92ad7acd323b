/*
 * Seven string properties with Lombok-generated getters, setters, equals, hashCode and toString,
 * filled from JSON by Jackson.
 */
package com.dallatra.netmeeting.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class TextModelBoxInfo {
    private String title;
    private String desc;
    private String cameraPos;
    private String cameraModel;
    private String presetName;
    private String previewImagePath;
    private String link;
}
