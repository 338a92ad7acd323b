/*
 * Identifies one channel of a user's device by user UUID, device serial and channel number, with
 * field-based equals and hashCode from @Data.
 */
package com.dallatra.nesthope.meeting.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class MeetingDeviceKey {

    private String userUUId;

    private String deviceSerial;

    private int channelNo;

}
