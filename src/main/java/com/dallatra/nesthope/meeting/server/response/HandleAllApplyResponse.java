/*
 * Gives BaseResponse a Long payload, which can be null as a boxed type.
 */
package com.dallatra.nesthope.meeting.server.response;

public class HandleAllApplyResponse extends BaseResponse<Long> {
}
