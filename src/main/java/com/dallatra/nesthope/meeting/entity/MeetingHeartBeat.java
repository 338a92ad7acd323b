/*
 * Heartbeat payload linking a user to a meeting id and type, with Lombok supplying accessors and
 * both constructors.
 */
package com.dallatra.nesthope.meeting.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class MeetingHeartBeat {

    private String userUUId;

    private String meetingId;

    private Integer meetingType;
}
