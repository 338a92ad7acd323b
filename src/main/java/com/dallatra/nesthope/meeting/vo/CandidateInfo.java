/*
 * Holds the three WebRTC ICE candidate fields, with Lombok adding accessors, equality, toString
 * and both constructors.
 */
package com.dallatra.nesthope.meeting.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class CandidateInfo {

    /**
     * Fields are public, so callers can read or assign them directly as well as through the
     * generated accessors.
     */
    public String sdpMid;
    public int sdpMLineIndex;
    public String candidate;

}
