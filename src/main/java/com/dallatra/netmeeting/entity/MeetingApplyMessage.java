/*
 * Lombok data holder bound from JSON, where unknown properties are skipped and redNo is kept out
 * of Jackson reading and writing.
 */
package com.dallatra.netmeeting.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@lombok.Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class MeetingApplyMessage {
    private Integer from;
    private Integer count;
    @JsonIgnore
    private Boolean redNo;
}
