/*
 * Mark settings read from JSON; unlike MarkAllData, it ignores unknown properties and is not
 * Serializable.
 */
package com.dallatra.netmeeting.vo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class MarkInfo {

    private Boolean mark;

    private String data;

    private Integer orientation;

    private Boolean scale;

}
