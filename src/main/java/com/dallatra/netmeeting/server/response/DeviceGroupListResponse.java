package com.dallatra.netmeeting.server.response;

import com.dallatra.netmeeting.entity.DeviceGroupInfo;

import java.util.List;

/**
 * @Description 获取设备分组结果
 */
public class DeviceGroupListResponse extends BaseResponse<List<DeviceGroupInfo>> {
}
