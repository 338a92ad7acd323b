/*
 * Payload is a List of MeetingDevice items inside BaseResponse.
 */
package com.dallatra.nesthope.meeting.server.response;

import com.dallatra.nesthope.meeting.entity.MeetingDevice;

import java.util.List;

public class MeetingDeviceResponse extends BaseResponse<List<MeetingDevice>> {

}
