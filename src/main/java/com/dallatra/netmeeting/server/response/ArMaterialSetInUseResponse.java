package com.dallatra.netmeeting.server.response;

import com.dallatra.netmeeting.dto.ArMaterialDto;

/**
 * 设置AR素材为使用中响应
 */
public class ArMaterialSetInUseResponse extends BaseResponse<ArMaterialDto> {
}
