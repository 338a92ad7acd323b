/*
 * Response whose payload is a UserInfo entity, with no members of its own.
 */
package com.dallatra.netmeeting.server.response;

import com.dallatra.netmeeting.entity.UserInfo;

public class LoginResponse extends BaseResponse<UserInfo> {
}
