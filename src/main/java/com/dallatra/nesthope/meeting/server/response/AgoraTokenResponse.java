/*
 * Response type whose BaseResponse payload is fixed to AgoraTokenInfo.
 */
package com.dallatra.nesthope.meeting.server.response;

import com.dallatra.nesthope.meeting.entity.AgoraTokenInfo;

public class AgoraTokenResponse extends BaseResponse<AgoraTokenInfo> {

}
