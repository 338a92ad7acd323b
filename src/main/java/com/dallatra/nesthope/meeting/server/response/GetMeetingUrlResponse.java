/*
 * BaseResponse subtype that carries a single MeetingUrlInfo payload.
 */
package com.dallatra.nesthope.meeting.server.response;

import com.dallatra.nesthope.meeting.vo.MeetingUrlInfo;

public class GetMeetingUrlResponse extends BaseResponse<MeetingUrlInfo> {
}
