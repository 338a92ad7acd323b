/*
 * Pairs a channel number string with a CandidateInfo, built empty or with both values through
 * Lombok constructors.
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
public class CandidateInfoVo {

    private String channelNum;
    private CandidateInfo iceCandidate;

}
