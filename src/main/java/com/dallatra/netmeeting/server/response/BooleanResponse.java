package com.dallatra.netmeeting.server.response;

/**
 * @Description Boolean类型响应Response
 */
public class BooleanResponse extends BaseResponse<Boolean> {
}
