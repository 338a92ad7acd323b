/*
 * Pairs a type string with its x, y and zoom data.
 */
package com.dallatra.netmeeting.vo;

import lombok.Data;

@Data
public class DHCamera3DControlInfo {
  private String type;
  private DHCamera3DControlDataInfo data;
}
