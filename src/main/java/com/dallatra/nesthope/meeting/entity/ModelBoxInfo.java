/*
 * Holds one link string read from JSON; unknown JSON properties are ignored.
 */
package com.dallatra.nesthope.meeting.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;

@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class ModelBoxInfo {
    private String link;
}
