/*
 * Wraps a single RemoteCoords value; Lombok generates its accessors.
 */
package com.dallatra.netmeeting.vo;

import lombok.Data;

@Data
public class Coords {
  private RemoteCoords remoteCoords;
}
