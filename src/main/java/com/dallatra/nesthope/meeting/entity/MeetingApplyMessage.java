/*
 * Holds a sender id and a count mapped from JSON, and ignores unknown properties.
 */
package com.dallatra.nesthope.meeting.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;
import lombok.ToString;

@Data
@ToString
@JsonIgnoreProperties(ignoreUnknown=true)
public class MeetingApplyMessage {
    private Integer from;
    private Integer count;
    /**
     * Left out of JSON both ways, so deserialization never sets it.
     */
    @JsonIgnore
    private Boolean redNo;
}
