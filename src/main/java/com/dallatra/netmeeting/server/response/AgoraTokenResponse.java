/*
 * Response whose payload is an AgoraTokenInfo entity, adding no members.
 */
package com.dallatra.netmeeting.server.response;

import com.dallatra.netmeeting.entity.AgoraTokenInfo;

public class AgoraTokenResponse extends BaseResponse<AgoraTokenInfo> {
}
