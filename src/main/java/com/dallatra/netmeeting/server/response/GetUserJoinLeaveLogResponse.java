package com.dallatra.netmeeting.server.response;

import com.dallatra.netmeeting.entity.AccessRecordInfo;

import java.util.List;

/**
 * @Description 获取用户进出会议日志响应
 */
public class GetUserJoinLeaveLogResponse extends BaseResponse<List<AccessRecordInfo>> {
}
