package com.dallatra.netmeeting.server.response;

import java.util.List;

/**
 * @Description 获取模型绑定设备列表响应
 */
public class GetModelBoundDeviceIdsResponse extends BaseResponse<List<String>> {
}
