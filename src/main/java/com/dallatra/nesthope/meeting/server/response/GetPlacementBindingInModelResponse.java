/*
 * Binds the BaseResponse payload to a List of PlacementBindingInfo records.
 */
package com.dallatra.nesthope.meeting.server.response;

import com.dallatra.nesthope.meeting.entity.PlacementBindingInfo;

import java.util.List;

public class GetPlacementBindingInModelResponse extends BaseResponse<List<PlacementBindingInfo>> {
}
