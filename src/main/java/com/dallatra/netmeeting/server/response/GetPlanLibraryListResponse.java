package com.dallatra.netmeeting.server.response;

import com.dallatra.netmeeting.entity.PlanProjectEntity;

import java.util.List;

/**
 * @Description 获取预案库列表响应
 */
public class GetPlanLibraryListResponse extends BaseResponse<List<PlanProjectEntity>> {
}
