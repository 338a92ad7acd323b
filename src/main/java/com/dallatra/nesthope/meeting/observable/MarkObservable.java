/*
 * Decides whether entering mark mode is allowed, from the current mark state, the selected channel
 * and a per-channel on-frame map. Every setter notifies without an argument, and only on a real
 * change.
 */
package com.dallatra.nesthope.meeting.observable;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

public class MarkObservable extends Observable {

    private boolean isOnMark;
    private String selectedChannelNum;
    private final Map<String, Boolean> screenOnFrames = new HashMap<>(); // 各通道是否在线上

    public void setOnMark(boolean isOnMark) {
        if (this.isOnMark != isOnMark) {
            this.isOnMark = isOnMark;
            setChanged();
            notifyObservers();
        }
    }

    public void setScreenOnFrame(String channelNum, boolean onFrame) {
        // A channel absent from the map reads as false, so marking an unknown channel off frame
        // stores nothing and stays silent.
        if (getScreenOnFrame(channelNum) != onFrame) {
            putScreenOnFrame(channelNum, onFrame);
            setChanged();
            notifyObservers();
        }
    }

    public void setSelectedChannelNum(String selectedChannelNum) {
        if (!TextUtils.equals(this.selectedChannelNum, selectedChannelNum)) {
            this.selectedChannelNum = selectedChannelNum;
            setChanged();
            notifyObservers();
        }
    }

    public boolean getScreenOnFrame(String channelNum) {
        return screenOnFrames.getOrDefault(channelNum, Boolean.FALSE);
    }

    protected void putScreenOnFrame(String channelNum, Boolean onFrame) {
        screenOnFrames.put(channelNum, onFrame);
    }

    public boolean isOnMark() {
        return isOnMark;
    }

    /**
     * For example, with channel A stored as on frame and selected, this is true until mark mode
     * starts. A selection that was never stored gives false.
     */
    public boolean available() {
        if (isOnMark) return false; // AR模式
        return getScreenOnFrame(selectedChannelNum); // 在摄像头线上
    }
}
