/*
 * Typed BaseResponse whose payload is a List of MeetingApplyMessage entries.
 */
package com.dallatra.nesthope.meeting.server.response;

import com.dallatra.nesthope.meeting.entity.MeetingApplyMessage;

import java.util.List;

public class GetMeetingApplyMessageResponse extends BaseResponse<List<MeetingApplyMessage>> {
}
