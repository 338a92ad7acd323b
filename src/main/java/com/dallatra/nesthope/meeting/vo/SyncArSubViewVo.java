/*
 * Describes one synced sub-view: its id, layer level, link or drawing or colour data, media access
 * type, event index and ratio.
 */
package com.dallatra.nesthope.meeting.vo;

import lombok.Data;

@Data
public class SyncArSubViewVo {

    private String id;

   //布局层级
    private int layoutLevel;

    //本字段为视窗链接,如果视窗为画图则为画图数据,如果为纯色则为纯色颜色值
    private String link;

    // 此字段为视窗视频媒体接入类型;0是默认（用于app套壳使用）,1是RTMP协议,2是RTMP的FLV协议,3是RTSP协议
    private Integer type;

    private Integer eventIndex;

    //此字段为以右边布局区域最宽的一列为最大比例,计算宽高比例
    private Double ratio;
}
