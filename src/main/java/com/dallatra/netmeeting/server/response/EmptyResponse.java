package com.dallatra.netmeeting.server.response;

import com.dallatra.netmeeting.entity.EmptyData;

/**
 * @Description 空Response
 */
public class EmptyResponse extends BaseResponse<EmptyData> {
}
