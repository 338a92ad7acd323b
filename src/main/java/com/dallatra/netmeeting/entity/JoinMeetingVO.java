package com.dallatra.netmeeting.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dallatra.netmeeting.vo.MeetingCallingVo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 返回加入会议入参
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class JoinMeetingVO implements Serializable {
    /**
     * 会议
     */
    private MeetingDetailVO meetingDetailVO;

    /**
     * 我
     */
    private MeetingMember user;

    /**
     * 与会成员
     */
    private List<MeetingMember> allUsers;

    /**
     * 呼叫列表数据
     */
    private List<MeetingCallingVo> callings;

    /**
     * 会议设置数据
     */
    private MeetingSettings meetingSettings;

    /**
     * 与会设备
     */
    private List<MeetingDevice> meetingDevices;
}
