package com.dallatra.netmeeting.server.response;

import com.dallatra.netmeeting.dto.ArMaterialDto;

import java.util.Map;

/**
 * 获取使用中AR信息响应
 */
public class ArMaterialGetInUseResponse extends BaseResponse<Map<String, ArMaterialDto>> {
}
