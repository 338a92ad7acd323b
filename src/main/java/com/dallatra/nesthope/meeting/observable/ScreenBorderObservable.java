/*
 * Holds the selected channel number and the split-screen type used for the border display, and
 * notifies observers only when either value changes. Both start null until first set.
 */
package com.dallatra.nesthope.meeting.observable;

import android.text.TextUtils;

import com.dallatra.nesthope.meeting.constant.Constant;

import java.util.Observable;

/**
 * 分屏边框显示相关
 */
public class ScreenBorderObservable extends Observable {

    // 选中的频道序号
    private String selectedChannelNum;
    // 分屏类型
    private Constant.ScreenType screenType;


    public void setSelectedChannelNum(String selectedChannelNum) {
        // TextUtils.equals compares by content and treats two nulls as equal, so setting the same
        // number again, or null over null, fires nothing.
        if (!TextUtils.equals(this.selectedChannelNum, selectedChannelNum)) {
            this.selectedChannelNum = selectedChannelNum;
            setChanged();
            notifyObservers();
        }
    }

    public void setScreenType(Constant.ScreenType screenType) {
        // Enum constants are compared by identity, which is exact for enums; going from null to a
        // value counts as a change.
        if (this.screenType != screenType) {
            this.screenType = screenType;
            setChanged();
            notifyObservers();
        }
    }

    public String getSelectedChannelNum() {
        return selectedChannelNum;
    }

    public Constant.ScreenType getScreenType() {
        return screenType;
    }
}
