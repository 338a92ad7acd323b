/*
 * Holds the same seven string properties as the model box type, with Lombok accessors and Jackson
 * JSON binding.
 */
package com.dallatra.netmeeting.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class TextVideoBoxInfo {
    private String title;
    private String desc;
    private String cameraPos;
    private String cameraModel;
    private String presetName;
    private String previewImagePath;
    private String link;
}
