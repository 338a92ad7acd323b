/*
 * Serializable holder pairing a type string with its camera control data.
 */
package com.dallatra.netmeeting.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class CameraControlInfo implements Serializable {
  private String type;
  private CameraControlDataInfo data;
}
