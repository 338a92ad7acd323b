/*
 * Holds a user's map location, with its type and x and y coordinates all kept as strings.
 */
package com.dallatra.nesthope.meeting.vo;

import lombok.Data;

@Data
public class MeetingMapLocInfo {
    private String userUUId;
    private String type;
    private String xPoint;
    private String yPoint;
}
