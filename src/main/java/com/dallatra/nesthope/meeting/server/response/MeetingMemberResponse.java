/*
 * BaseResponse that carries a List of MeetingMember entries as its payload.
 */
package com.dallatra.nesthope.meeting.server.response;

import com.dallatra.nesthope.meeting.entity.MeetingMember;

import java.util.List;

public class MeetingMemberResponse extends BaseResponse<List<MeetingMember>> {

}
