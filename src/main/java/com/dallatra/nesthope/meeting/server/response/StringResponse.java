package com.dallatra.nesthope.meeting.server.response;

/**
 * <p> 返回值为字符串的返回对象 </p>
 */
public class StringResponse extends BaseResponse<String> {
}
