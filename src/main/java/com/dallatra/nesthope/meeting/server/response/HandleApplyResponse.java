/*
 * Specializes BaseResponse with a single Long payload, which may be null.
 */
package com.dallatra.nesthope.meeting.server.response;

public class HandleApplyResponse extends BaseResponse<Long>{
}
