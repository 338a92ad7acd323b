/*
 * BaseResponse specialized to a List of CameraPreset values.
 */
package com.dallatra.nesthope.meeting.server.response;

import com.dallatra.nesthope.meeting.entity.CameraPreset;

import java.util.List;

public class GetDevicePresetResponse extends BaseResponse<List<CameraPreset>> {
}
