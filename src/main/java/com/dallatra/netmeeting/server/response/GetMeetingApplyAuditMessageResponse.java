/*
 * Response whose payload is a list of MeetingUserApply entries, with no members of its own.
 */
package com.dallatra.netmeeting.server.response;

import com.dallatra.netmeeting.entity.MeetingUserApply;

import java.util.List;

public class GetMeetingApplyAuditMessageResponse extends BaseResponse<List<MeetingUserApply>> {

}
