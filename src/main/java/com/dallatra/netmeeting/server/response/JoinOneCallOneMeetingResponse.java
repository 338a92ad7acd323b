/*
 * Response whose payload is a Boolean, with no members of its own.
 */
package com.dallatra.netmeeting.server.response;

public class JoinOneCallOneMeetingResponse extends BaseResponse<Boolean> {

}
