/*
 * Gives BaseResponse a Boolean payload, which as a boxed type may also be null.
 */
package com.dallatra.nesthope.meeting.server.response;

public class BooleanResponse extends BaseResponse<Boolean> {
}
