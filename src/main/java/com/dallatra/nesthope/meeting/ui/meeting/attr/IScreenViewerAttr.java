package com.dallatra.nesthope.meeting.ui.meeting.attr;

import com.dallatra.nesthope.meeting.entity.MeetingMember;

/**
 * 画面外观属性
 */
public interface IScreenViewerAttr {
    /**
     * 画面占位id
     */
    int getPosition();

    /**
     * 会议人员信息
     */
    MeetingMember getMeetingMember();

    /**
     * 显示横屏 竖屏 模式
     */
    int getOrientation();
}
