/*
 * Tracks three flags that decide whether the camera AR clear action is usable, and notifies
 * observers without an argument whenever one of them changes value.
 */
package com.dallatra.nesthope.meeting.observable;

import java.util.Observable;

public class CameraARClearObservable extends Observable {

    private boolean enabled, startCameraAR, show;

    public void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            setChanged();
            notifyObservers();
        }
    }

    public void setStartCameraAR(boolean startCameraAR) {
        if (this.startCameraAR != startCameraAR) {
            this.startCameraAR = startCameraAR;
            setChanged();
            notifyObservers();
        }
    }

    public void setShow(boolean show) {
        if (this.show != show) {
            this.show = show;
            setChanged();
            notifyObservers();
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isStartCameraAR() {
        return startCameraAR;
    }

    public boolean isShow() {
        return show;
    }

    /**
     * True only when enabled, startCameraAR and show are all true. The checks run in order, so the
     * first false flag decides: enabled=true with startCameraAR=false gives false whatever show
     * holds.
     */
    public boolean available() {
        if (!enabled) return false; // 仅支持3D安防的摄像头才可操作
        if (!startCameraAR) return false; // 仅开始AR会议才可操作
        return show; // 选中的摄像头在线上
    }

}
