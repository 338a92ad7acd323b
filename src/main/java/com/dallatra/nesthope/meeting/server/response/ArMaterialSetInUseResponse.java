/*
 * Binds the BaseResponse payload to a single ArMaterialDto.
 */
package com.dallatra.nesthope.meeting.server.response;

import com.dallatra.nesthope.meeting.dto.ArMaterialDto;

public class ArMaterialSetInUseResponse extends BaseResponse<ArMaterialDto> {
}
