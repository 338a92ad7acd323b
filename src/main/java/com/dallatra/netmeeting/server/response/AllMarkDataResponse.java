package com.dallatra.netmeeting.server.response;

import com.dallatra.netmeeting.vo.MarkAllData;

/**
 * @Description 获取所有标注数据
 */
public class AllMarkDataResponse extends BaseResponse<MarkAllData> {
}
