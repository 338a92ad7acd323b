/*
 * Response whose payload is a list of MeetingMember entries, adding no members.
 */
package com.dallatra.netmeeting.server.response;

import com.dallatra.netmeeting.entity.MeetingMember;

import java.util.List;

public class MeetingMemberResponse extends BaseResponse<List<MeetingMember>> {
}
