/*
 * Server reply carrying WXShareInfo share data in the shared envelope.
 */
package com.dallatra.netmeeting.server.response;

import com.dallatra.netmeeting.vo.WXShareInfo;

public class WXShareResponse extends BaseResponse<WXShareInfo> {


}
