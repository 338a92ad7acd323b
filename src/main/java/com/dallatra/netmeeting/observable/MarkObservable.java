/*
 * Decides whether marking can start on the selected channel: marking must not already be in
 * progress, and that channel must be recorded as on frame. A per-channel map holds the on-frame
 * flags. Every setter returns early on an unchanged value and otherwise notifies observers without
 * an argument.
 */
package com.dallatra.netmeeting.observable;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

public class MarkObservable extends Observable {

    // 是否正在标注中
    private boolean isOnMark;

    // 当前选中的ChannelNum
    private String selectedChannelNum;

    private final Map<String, Boolean> screenOnFrames = new HashMap<>();

    public boolean available() {
        if(isOnMark) {
            return false;
        }
        return getScreenOnFrame(selectedChannelNum);
    }

    public boolean getScreenOnFrame(String channelNum) {
        // Channels never recorded read as false. The HashMap also allows a null key, so a null
        // selection looks up that key like any other.
        return screenOnFrames.getOrDefault(channelNum, false);
    }

    public boolean isOnMark() {
        return isOnMark;
    }

    protected void putScreenOnFrame(String channelNum, Boolean onFrame) {
        screenOnFrames.put(channelNum, onFrame);
    }

    public void setOnMark(boolean onMark) {
        if(this.isOnMark == onMark) {
            return;
        }
        this.isOnMark = onMark;
        setChanged();
        notifyObservers();
    }

    public void setScreenOnFrame(String channelNum, boolean on) {
        // Because the comparison uses the default, setting false on an unknown channel neither
        // stores an entry nor notifies.
        if(getScreenOnFrame(channelNum) == on) {
            return;
        }
        putScreenOnFrame(channelNum, on);
        setChanged();
        notifyObservers();
    }

    public void setSelectedChannelNum(String selectedChannelNum) {
        if(TextUtils.equals(this.selectedChannelNum, selectedChannelNum)) {
            return;
        }
        this.selectedChannelNum = selectedChannelNum;
        setChanged();
        notifyObservers();
    }
}
