package com.dallatra.netmeeting.server.response;

import com.dallatra.netmeeting.entity.PlacementBindingInfo;

import java.util.List;

/**
 * @Description 获取模型绑定的点位响应
 */
public class GetPlacementBindingInModelResponse extends BaseResponse<List<PlacementBindingInfo>> {
}
