/*
 * Server reply whose payload is a single string in the BaseResponse envelope.
 */
package com.dallatra.netmeeting.server.response;

public class StringResponse extends BaseResponse<String>{

}
