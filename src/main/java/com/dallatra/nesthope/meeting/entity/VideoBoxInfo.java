/*
 * Holds a video box's name, preview image path and link. Jackson skips unknown JSON keys.
 */
package com.dallatra.nesthope.meeting.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoBoxInfo {
	private String name;

	private String previewImagePath;

	private String link;
}
