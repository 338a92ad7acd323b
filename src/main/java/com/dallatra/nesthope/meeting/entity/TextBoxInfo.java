/*
 * JSON-mapped text box with a title, a description, camera position and model, and a preset name.
 */
package com.dallatra.nesthope.meeting.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class TextBoxInfo {

    private String title;

    private String desc;

    private String cameraPos;

    private String cameraModel;

    private String presetName;

}
