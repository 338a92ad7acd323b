/*
 * Response whose payload is a list of MeetingDevice entries, adding no members.
 */
package com.dallatra.netmeeting.server.response;

import com.dallatra.netmeeting.entity.MeetingDevice;

import java.util.List;

public class MeetingDeviceResponse extends BaseResponse<List<MeetingDevice>> {
}
