/*
 * Response whose payload is a MeetingSettings entity, with no members of its own.
 */
package com.dallatra.netmeeting.server.response;

import com.dallatra.netmeeting.entity.MeetingSettings;

public class GetMeetingSettingsResponse extends BaseResponse<MeetingSettings> {
}
