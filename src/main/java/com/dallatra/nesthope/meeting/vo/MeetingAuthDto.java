package com.dallatra.nesthope.meeting.vo;

import lombok.Data;

import java.io.Serializable;

/**
 * Primitive ints default to 0, so any flag absent from input reads as off.
 */
@Data
public class MeetingAuthDto implements Serializable {

    private static final long serialVersionUID = 1L;
    //麦克风       1-开       0-关
    private int microphoneOn;
    //标注状态   1-开     0-关
    private int mark;
    //屏幕控制 1-开       0-关
    private int screenControl;
    //设备管理 1-开       0-关
    private int deviceManage;


}
