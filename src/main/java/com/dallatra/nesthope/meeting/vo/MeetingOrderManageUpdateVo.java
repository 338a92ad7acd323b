package com.dallatra.nesthope.meeting.vo;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Date;

import lombok.Data;

/**
 * Body of meeting-order-manage/update: the meeting's id and the fields changed, others null.
 */
@Data
public class MeetingOrderManageUpdateVo {
    private String id;
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date orderEndTime;
    private MeetingAuthDto meetingAuth;
}
