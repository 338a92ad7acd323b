/*
 * Carries a map from String keys to ArMaterialDto entries as the BaseResponse payload.
 */
package com.dallatra.nesthope.meeting.server.response;

import com.dallatra.nesthope.meeting.dto.ArMaterialDto;

import java.util.Map;

public class ArMaterialGetInUseResponse extends BaseResponse<Map<String, ArMaterialDto>> {
}
