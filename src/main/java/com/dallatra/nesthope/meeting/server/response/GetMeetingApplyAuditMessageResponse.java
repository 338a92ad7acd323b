/*
 * Its BaseResponse payload is a List of MeetingUserApply records.
 */
package com.dallatra.nesthope.meeting.server.response;

import com.dallatra.nesthope.meeting.entity.MeetingUserApply;

import java.util.List;

public class GetMeetingApplyAuditMessageResponse extends BaseResponse<List<MeetingUserApply>> {
}
