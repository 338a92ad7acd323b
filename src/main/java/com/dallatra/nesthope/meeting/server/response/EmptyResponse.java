/*
 * Pairs BaseResponse with the EmptyData payload type for typed deserialization.
 */
package com.dallatra.nesthope.meeting.server.response;

import com.dallatra.nesthope.meeting.entity.EmptyData;

public class EmptyResponse  extends BaseResponse<EmptyData> {
}
