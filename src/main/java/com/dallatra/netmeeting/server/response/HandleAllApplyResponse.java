/*
 * Response whose payload is a single Long value, adding no members.
 */
package com.dallatra.netmeeting.server.response;

public class HandleAllApplyResponse extends BaseResponse<Long> {
}
