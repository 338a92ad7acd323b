/*
 * BaseResponse that carries a single WXShareInfo payload.
 */
package com.dallatra.nesthope.meeting.server.response;

import com.dallatra.nesthope.meeting.vo.WXShareInfo;

public class WXShareResponse extends BaseResponse<WXShareInfo> {
}
