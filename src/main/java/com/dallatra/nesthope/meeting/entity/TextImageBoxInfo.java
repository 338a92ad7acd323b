/*
 * JSON-mapped box with the same five text fields as the plain text box, plus a preview image path.
 */
package com.dallatra.nesthope.meeting.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class TextImageBoxInfo {

    private String title;

    private String desc;

    private String cameraPos;

    private String cameraModel;

    private String presetName;

    private String previewImagePath;

}
