/*
 * Response whose payload is a list of MeetingApplyMessage entries, with no members of its own.
 */
package com.dallatra.netmeeting.server.response;

import com.dallatra.netmeeting.entity.MeetingApplyMessage;

import java.util.List;

public class GetMeetingApplyMessageResponse extends BaseResponse<List<MeetingApplyMessage>> {

}
