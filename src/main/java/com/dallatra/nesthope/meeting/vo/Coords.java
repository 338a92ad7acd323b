/*
 * Wraps a single RemoteCoords value, which stays null until a setter assigns it.
 */
package com.dallatra.nesthope.meeting.vo;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class Coords {
    private RemoteCoords remoteCoords;

}
