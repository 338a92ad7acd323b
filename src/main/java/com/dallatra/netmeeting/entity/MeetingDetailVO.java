/*
 * Serializable Lombok data holder for one meeting's details, bound from JSON with unknown
 * properties ignored and its access settings nested in a MeetingAuthDto.
 */
package com.dallatra.netmeeting.entity;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dallatra.netmeeting.vo.MeetingAuthDto;

import java.io.Serializable;
import java.util.Date;

@lombok.Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class MeetingDetailVO implements Serializable {

    private String id;
    private String tenantId;
    private String hallId;
    private String meetingId;
    private String meetingTopic;//会议主题
    private String emcee;
    private String emceeName;
    private String emceeAvatar;
    /**
     * Both order times are written and parsed as yyyy-MM-dd HH:mm:ss in GMT+8, so a JSON value of
     * 08:00:00 stands for 00:00 UTC.
     */
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss",  timezone = "GMT+8")
    private Date orderStartTime;
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss",  timezone = "GMT+8")
    private Date orderEndTime;
    private Integer meetingState;
    private String remark;
    private Integer meetingType;
    private MeetingAuthDto meetingAuth;
    private Boolean isSeatHall;

}
