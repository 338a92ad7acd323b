/*
 * Server reply carrying one page of ArMaterialListVo entries.
 */
package com.dallatra.netmeeting.server.response;

import com.dallatra.netmeeting.vo.ArMaterialListVo;
import com.dallatra.netmeeting.vo.Page;

public class QueryArMaterialResponse extends BaseResponse<Page<ArMaterialListVo>> {

}
