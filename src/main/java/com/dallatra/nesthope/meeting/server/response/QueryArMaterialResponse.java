/*
 * Payload is a Page of ArMaterialListVo items carried by BaseResponse.
 */
package com.dallatra.nesthope.meeting.server.response;

import com.dallatra.nesthope.meeting.vo.ArMaterialListVo;
import com.dallatra.nesthope.meeting.vo.Page;

public class QueryArMaterialResponse extends BaseResponse<Page<ArMaterialListVo>> {
}
