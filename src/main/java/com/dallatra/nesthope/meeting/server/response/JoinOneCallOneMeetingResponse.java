/*
 * BaseResponse typed to a Boolean payload, which may also be null.
 */
package com.dallatra.nesthope.meeting.server.response;

public class JoinOneCallOneMeetingResponse extends BaseResponse<Boolean> {
}
