/*
 * Groups a meeting room's details, the user's own member record, the seated members, handshake
 * requests, settings and devices into one serializable, Jackson-mapped object whose accessors come
 * from Lombok @Data.
 */
package com.dallatra.nesthope.meeting.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dallatra.nesthope.meeting.vo.MeetingCallingVo;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * Properties in incoming JSON that have no matching field are skipped rather than failing
 * deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class JoinMeetingVO implements Serializable {

    // 会议室信息
    private MeetingDetailVO meetingDetailVO;
    // 用户信息
    private MeetingMember user;
    // 麦位用户列表，未入座则是空
    private List<MeetingMember> allUsers;
    // 握手申请列表
    private List<MeetingCallingVo> callings;
    // 会议设置
    private MeetingSettings meetingSettings;
    // 设备信息
    private List<MeetingDevice> meetingDevices;
}
