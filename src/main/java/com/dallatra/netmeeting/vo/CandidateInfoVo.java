/*
 * Pairs a channel number, kept as a string, with one candidate.
 */
package com.dallatra.netmeeting.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class CandidateInfoVo {
  private String channelNum;
  private CandidateInfo iceCandidate;
}
