package com.dallatra.netmeeting.server.response;

import com.dallatra.netmeeting.entity.CameraPreset;

import java.util.List;

/**
 * @Description 获取预置位响应
 */
public class GetDevicePresetResponse extends BaseResponse<List<CameraPreset>> {
}
