/*
 * Three float values, x, y and zoom, built empty or all at once.
 */
package com.dallatra.netmeeting.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class DHCamera3DControlDataInfo {
  private float x;
  private float y;
  private float zoom;
}
