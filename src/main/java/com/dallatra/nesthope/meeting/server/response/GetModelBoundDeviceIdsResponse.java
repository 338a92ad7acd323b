/*
 * Payload is a plain List of String values inside BaseResponse.
 */
package com.dallatra.nesthope.meeting.server.response;

import java.util.List;

public class GetModelBoundDeviceIdsResponse extends BaseResponse<List<String>> {
}
