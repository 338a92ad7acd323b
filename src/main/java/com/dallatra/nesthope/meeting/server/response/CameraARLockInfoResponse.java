/*
 * Narrows BaseResponse to a CameraARLockInfoVo payload object.
 */
package com.dallatra.nesthope.meeting.server.response;

import com.dallatra.nesthope.meeting.vo.CameraARLockInfoVo;

public class CameraARLockInfoResponse extends BaseResponse<CameraARLockInfoVo> {
}
