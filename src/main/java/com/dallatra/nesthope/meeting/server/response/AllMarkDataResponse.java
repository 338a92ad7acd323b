/*
 * Specializes BaseResponse so its payload is one MarkAllData value.
 */
package com.dallatra.nesthope.meeting.server.response;

import com.dallatra.nesthope.meeting.vo.MarkAllData;

public class AllMarkDataResponse extends BaseResponse<MarkAllData> {
}
