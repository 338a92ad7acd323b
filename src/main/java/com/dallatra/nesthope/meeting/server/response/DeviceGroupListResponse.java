/*
 * Payload is a List of DeviceGroupInfo entries inside BaseResponse.
 */
package com.dallatra.nesthope.meeting.server.response;

import com.dallatra.nesthope.meeting.entity.DeviceGroupInfo;

import java.util.List;

public class DeviceGroupListResponse extends BaseResponse<List<DeviceGroupInfo>> {
}
