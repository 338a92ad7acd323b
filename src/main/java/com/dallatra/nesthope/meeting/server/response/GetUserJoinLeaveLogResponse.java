/*
 * Payload is a List of AccessRecordInfo entries within BaseResponse.
 */
package com.dallatra.nesthope.meeting.server.response;

import com.dallatra.nesthope.meeting.entity.AccessRecordInfo;

import java.util.List;

public class GetUserJoinLeaveLogResponse extends BaseResponse<List<AccessRecordInfo>> {
}
