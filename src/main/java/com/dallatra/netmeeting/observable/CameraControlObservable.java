/*
 * Decides how the camera control widget behaves for the currently selected channel. Two
 * per-channel maps record whether each channel is on frame and whether it supports PTZ, and
 * available() and clickable() combine them with the camera and marking flags. Every setter returns
 * early when the value is unchanged and otherwise notifies observers with no argument. Observers
 * therefore recompute those two methods after each notification.
 */
package com.dallatra.netmeeting.observable;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

public class CameraControlObservable extends Observable {

    // 服务器推送的海康/大华相机是否可控制
    private boolean isCamera;

    // 是否正在标注中
    private boolean isOnMark;

    // 当前选中的ChannelNum
    private String selectedChannelNum;

    /**
     * Channels never set read as false through getOrDefault. A HashMap also accepts a null key, so
     * a null selectedChannelNum simply looks up that key.
     */
    private final Map<String, Boolean> screenHKCameraOnFrames = new HashMap<>();

    private final Map<String, Boolean> screenCameraSupportPtzs = new HashMap<>();

    /**
     * 是否可用
     * @return 0不可用，1可用 2控件非焦点状态，但可点击放大
     */
    public int available() {
        if(!isCamera) {
            return 0;
        }
        if(isOnMark) {
            return 0;
        }
        // Example: a controllable camera, no marking, and a selected channel recorded with PTZ
        // support gives 1. The same channel never recorded, or recorded without PTZ, gives 2.
        return getScreenCameraSupportPtz(selectedChannelNum)? 1 : 2;
    }

    /**
     * 控件是否可点击
     * @return 是否可以点击
     */
    public boolean clickable() {
        // Unlike available(), isCamera is not checked here; the selected channel must be both on
        // frame and PTZ-capable.
        if(isOnMark) {
            return false;
        }
        return getScreenHKCameraOnFrame(selectedChannelNum) && getScreenCameraSupportPtz(selectedChannelNum);
    }

    protected Boolean getScreenCameraSupportPtz(String channelNum) {
        return screenCameraSupportPtzs.getOrDefault(channelNum, false);
    }

    protected Boolean getScreenHKCameraOnFrame(String channelNum) {
        return screenHKCameraOnFrames.getOrDefault(channelNum, false);
    }

    public boolean isCamera() {
        return isCamera;
    }

    public boolean isOnMark() {
        return isOnMark;
    }

    protected void putScreenCameraSupportPtz(String channelNum, Boolean supportPtz) {
        screenCameraSupportPtzs.put(channelNum, supportPtz);
    }

    protected void putScreenHKCameraOnFrame(String channelNum, Boolean onFrame) {
        screenHKCameraOnFrames.put(channelNum, onFrame);
    }

    public void setCamera(boolean camera) {
        if(isCamera == camera) {
            return;
        }
        isCamera = camera;
        setChanged();
        notifyObservers();
    }

    public void setOnMark(boolean onMark) {
        if(isOnMark == onMark) {
            return;
        }
        isOnMark = onMark;
        setChanged();
        notifyObservers();
    }

    public void setScreenCameraSupportPtz(String channelNum, boolean on) {
        // Changing any channel, not only the selected one, notifies observers.
        if(getScreenCameraSupportPtz(channelNum) == on) {
            return;
        }
        putScreenCameraSupportPtz(channelNum, on);
        setChanged();
        notifyObservers();
    }

    public void setScreenHKCameraOnFrame(String channelNum, boolean on) {
        if(getScreenHKCameraOnFrame(channelNum) == on) {
            return;
        }
        putScreenHKCameraOnFrame(channelNum, on);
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
