/*
 * Fixes the BaseResponse payload type to one MeetingSettings object.
 */
package com.dallatra.nesthope.meeting.server.response;

import com.dallatra.nesthope.meeting.entity.MeetingSettings;

public class GetMeetingSettingsResponse extends BaseResponse<MeetingSettings> {
}
