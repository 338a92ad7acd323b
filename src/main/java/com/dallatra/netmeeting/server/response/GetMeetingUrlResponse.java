/*
 * Response whose payload is a MeetingUrlInfo object, with no members of its own.
 */
package com.dallatra.netmeeting.server.response;

import com.dallatra.netmeeting.vo.MeetingUrlInfo;

public class GetMeetingUrlResponse extends BaseResponse<MeetingUrlInfo> {
}
