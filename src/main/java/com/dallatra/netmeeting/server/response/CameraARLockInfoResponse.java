package com.dallatra.netmeeting.server.response;

import com.dallatra.netmeeting.vo.CameraARLockInfoVo;

/**
 * @Description 获取相机ar锁定状态回包
 */
public class CameraARLockInfoResponse extends BaseResponse<CameraARLockInfoVo> {
}
