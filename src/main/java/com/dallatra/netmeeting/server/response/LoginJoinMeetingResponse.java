/*
 * Response whose payload is a JoinMeetingVO, with no members of its own.
 */
package com.dallatra.netmeeting.server.response;

import com.dallatra.netmeeting.entity.JoinMeetingVO;

public class LoginJoinMeetingResponse extends BaseResponse<JoinMeetingVO> {
}
