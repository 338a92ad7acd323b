/*
 * Decides whether the pan-tilt control is shown and clickable. It uses the speaker flag, AR mark
 * mode, the selected channel and two per-channel maps, one for on-frame state and one for PTZ
 * support. Every setter notifies observers without an argument, and only on a real change. The map
 * accessors are protected, so a subclass may override them.
 */
package com.dallatra.nesthope.meeting.observable;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

public class CameraControlObservable extends Observable {

    private boolean isCamera, isOnMark;
    /**
     * Keyed by channel number. A channel that was never stored reads as false.
     */
    private final Map<String, Boolean> screenHKCameraOnFrames = new HashMap<>();
    private String selectedChannelNum;
    private final Map<String, Boolean> screenCameraSupportPtzs = new HashMap<>();

    public void setCamera(boolean isCamera) {
        if (this.isCamera != isCamera) {
            this.isCamera = isCamera;
            setChanged();
            notifyObservers();
        }
    }

    public void setOnMark(boolean isOnMark) {
        if (this.isOnMark != isOnMark) {
            this.isOnMark = isOnMark;
            setChanged();
            notifyObservers();
        }
    }

    public void setScreenHKCameraOnFrame(String channelNum, boolean onFrame) {
        // The comparison is made against the stored value, or false when there is none. Setting
        // false on an unknown channel therefore stores nothing and sends no notification.
        if (getScreenHKCameraOnFrame(channelNum) != onFrame) {
            putScreenHKCameraOnFrame(channelNum, onFrame);
            setChanged();
            notifyObservers();
        }
    }

    public void setSelectedChannelNum(String selectedChannelNum) {
        // TextUtils.equals treats two nulls as equal, so clearing a selection that is already null
        // stays silent.
        if (!TextUtils.equals(this.selectedChannelNum, selectedChannelNum)) {
            this.selectedChannelNum = selectedChannelNum;
            setChanged();
            notifyObservers();
        }
    }

    public void setScreenCameraSupportPtz(String channelNum, boolean supportPtz) {
        if (getScreenCameraSupportPtz(channelNum) != supportPtz) {
            putScreenCameraSupportPtz(channelNum, supportPtz);
            setChanged();
            notifyObservers();
        }
    }

    public boolean isCamera() {
        return isCamera;
    }

    public boolean isOnMark() {
        return isOnMark;
    }

    protected Boolean getScreenHKCameraOnFrame(String channelNum) {
        return screenHKCameraOnFrames.getOrDefault(channelNum, Boolean.FALSE);
    }

    protected void putScreenHKCameraOnFrame(String channelNum, Boolean onFrame) {
        screenHKCameraOnFrames.put(channelNum, onFrame);
    }

    protected Boolean getScreenCameraSupportPtz(String channelNum) {
        return screenCameraSupportPtzs.getOrDefault(channelNum, Boolean.FALSE);
    }

    protected void putScreenCameraSupportPtz(String channelNum, Boolean supportPtz) {
        screenCameraSupportPtzs.put(channelNum, supportPtz);
    }

    /**
     * Returns 0 when not operable, 1 for normal display and 2 for clickable but shown as
     * unsupported. For example, a speaker outside AR on a channel with no PTZ entry gets 2.
     */
    public int available() {
        if (!isCamera) return 0; // 仅演讲者才可操作
        if (isOnMark) return 0; // AR模式下不可操作
        if (getScreenCameraSupportPtz(selectedChannelNum)) return 1; // 正常显示
        return 2; // 可以点击，但显示不支持
    }

    /**
     * Unlike available(), this ignores isCamera. It needs the selected channel to be both on frame
     * and supporting PTZ.
     */
    public boolean clickable() {
        if (isOnMark) return false; // AR模式
        return getScreenHKCameraOnFrame(selectedChannelNum) && getScreenCameraSupportPtz(selectedChannelNum); // 在线且支持云台
    }

}
