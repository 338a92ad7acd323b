package com.dallatra.nesthope.meeting.vo;

import lombok.Data;

import java.io.Serializable;

/**
 * 用于接收包含一系列交互信息在内的数据，包括标注、开关标注、屏幕旋转等等
 */
@Data
public class MarkAllData implements Serializable {
	// 标注控制
	private Boolean mark;
	// 标注点位数据
	private String data;
	// type：start/pause/continue   开始/暂停/继续     （默认 start)
	private String type;
	// 发送的真实相片数据
	private String imageBase64;
	// 屏幕的旋转信息
	private Integer orientation;

}
