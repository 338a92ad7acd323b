/*
 * Wraps a single JoinMeetingVO object as the BaseResponse payload.
 */
package com.dallatra.nesthope.meeting.server.response;

import com.dallatra.nesthope.meeting.entity.JoinMeetingVO;

public class LoginJoinMeetingResponse extends BaseResponse<JoinMeetingVO> {
}
