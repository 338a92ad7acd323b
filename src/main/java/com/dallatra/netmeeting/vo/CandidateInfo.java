/*
 * Mirrors the three fields of a WebRTC ICE candidate; fields are public alongside Lombok
 * accessors.
 */
package com.dallatra.netmeeting.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class CandidateInfo {
  public String sdpMid;
  public int sdpMLineIndex;
  public String candidate;
}
