/*
 * Holds a single link string; unknown JSON properties are ignored.
 */
package com.dallatra.netmeeting.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class ModelBoxInfo {

    private String link;

}
