/*
 * Tracks the current screen type and the selected channel number, notifying observers whenever
 * either really changes.
 */
package com.dallatra.netmeeting.observable;

import android.text.TextUtils;

import com.dallatra.netmeeting.constant.Constant;

import java.util.Observable;

public class ScreenBorderObservable extends Observable {

    private Constant.ScreenType screenType;
    private String selectedChannelNum;

    public Constant.ScreenType getScreenType() {
        return screenType;
    }

    public String getSelectedChannelNum() {
        return selectedChannelNum;
    }

    public void setScreenType(Constant.ScreenType screenType) {
        // Enum constants compare by identity, so != is enough; null counts as a distinct value.
        if (this.screenType != screenType) {
            this.screenType = screenType;
            setChanged();
            notifyObservers();
        }
    }

    public void setSelectedChannelNum(String channelNum) {
        // TextUtils.equals compares content and treats two nulls as equal, so an equal new String
        // does not notify.
        if (!TextUtils.equals(channelNum, selectedChannelNum)) {
            selectedChannelNum = channelNum;
            setChanged();
            notifyObservers();
        }
    }
}
