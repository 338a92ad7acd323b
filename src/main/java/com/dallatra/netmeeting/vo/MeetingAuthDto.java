/*
 * Holds four int permission flags; each is 0 when unset because primitives cannot be null.
 */
package com.dallatra.netmeeting.vo;

import lombok.Data;

import java.io.Serializable;

@Data
public class MeetingAuthDto implements Serializable {

    /**
     * Fixed so that serialized copies stay compatible when the class changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 麦克风控制权限
     */
    private int microphoneOn;

    /**
     * 标记控制权限
     */
    private int mark;

    /**
     * 大屏控制权限
     */
    private int screenControl;

    /**
     * 设备管理权限
     */
    private int deviceManage;

}
