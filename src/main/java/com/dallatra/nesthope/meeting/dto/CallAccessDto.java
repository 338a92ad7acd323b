/*
 * Holds a session id, meeting id and status read from JSON, skipping unknown properties.
 */
package com.dallatra.nesthope.meeting.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class CallAccessDto {
    private String sessionId;
    private String meetingId;
    private int status;
}
