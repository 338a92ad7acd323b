/*
 * BaseResponse specialized to carry a List of PlanProjectEntity items.
 */
package com.dallatra.nesthope.meeting.server.response;

import com.dallatra.nesthope.meeting.entity.PlanProjectEntity;

import java.util.List;

public class GetPlanLibraryListResponse extends BaseResponse<List<PlanProjectEntity>> {
}
