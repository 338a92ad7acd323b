/*
 * Fixes the BaseResponse payload type to a UserInfo object.
 */
package com.dallatra.nesthope.meeting.server.response;

import com.dallatra.nesthope.meeting.entity.UserInfo;

public class LoginResponse extends BaseResponse<UserInfo> {
}
