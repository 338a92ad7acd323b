/*
 * Carries one meeting room's identity, topic, host, booked time window, state, type and
 * authorization settings as a serializable, Jackson-mapped value that ignores unknown JSON
 * properties.
 */
package com.dallatra.nesthope.meeting.entity;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dallatra.nesthope.meeting.vo.MeetingAuthDto;
import lombok.Data;
import lombok.ToString;

import java.io.Serializable;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
@Data
@ToString
public class MeetingDetailVO implements Serializable {

    private String id; //会议室ID
    private String tenantId;//单位ID
    private String hallId;//会议机器ID
    private String meetingId;//会议ID
    private String meetingTopic;//会议主题
    private String emcee;//主持人user accessid
    private String emceeName;//主持人昵称
    private String emceeAvatar;//主持人头像
    /**
     * Both booking times are written and parsed as yyyy-MM-dd HH:mm:ss in GMT+8, so an instant at
     * 00:00:00 UTC appears as 08:00:00.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date orderStartTime;//预约开始时间
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date orderEndTime;//预约结束时间
    private Integer meetingState;//-1.未开始,-2.已结束,1.已开始,2.进行中
    private String remark;//备注
    private Integer meetingType;//会议类型: -1-临时,1-立即,2-预约
    private MeetingAuthDto meetingAuth;//会议授权设置
    /**
     * Boxed, so it is null when the JSON omits it.
     */
    private Boolean isSeatHall;//是否坐席会议
}
