/*
 * Tracks four states that block screen switching, mark mode, camera control, an existing model and
 * screen sharing, and notifies observers whenever any of these flags changes value.
 */
package com.dallatra.nesthope.meeting.observable;

import java.util.Observable;

/**
 * 切屏相关
 */
public class SwitchScreenObservable extends Observable {

    // 是否开启了标记
    private boolean isOnMark;
    // 是否开启了程控
    private boolean isOnCameraControl;
    // 是否存在模型
    private boolean isModelExist;
    // 是否正在共享屏幕
    private boolean isScreenSharing;

    public void setOnMark(boolean onMark) {
        if (isOnMark != onMark) {
            isOnMark = onMark;
            setChanged();
            notifyObservers();
        }
    }

    public void setOnCameraControl(boolean onCameraControl) {
        if (isOnCameraControl != onCameraControl) {
            isOnCameraControl = onCameraControl;
            setChanged();
            notifyObservers();
        }
    }

    public void setModelExist(boolean modelExist) {
        if (isModelExist != modelExist) {
            isModelExist = modelExist;
            setChanged();
            notifyObservers();
        }
    }

    public void setScreenSharing(boolean screenSharing) {
        if (isScreenSharing != screenSharing) {
            isScreenSharing = screenSharing;
            setChanged();
            notifyObservers();
        }
    }

    public boolean isOnMark() {
        return isOnMark;
    }

    public boolean isOnCameraControl() {
        return isOnCameraControl;
    }

    public boolean isModelExist() {
        return isModelExist;
    }

    public boolean isScreenSharing() {
        return isScreenSharing;
    }

    /**
     * Switching is available only when all four flags are false, and the first true flag found
     * returns false. For example, only isScreenSharing true gives false, and all four false gives
     * true.
     */
    public boolean available() {
        if (isOnMark) {
            return false;
        } else if (isOnCameraControl) {
            return false;
        } else if (isModelExist) {
            return false;
        }
        return !isScreenSharing;
    }
}
