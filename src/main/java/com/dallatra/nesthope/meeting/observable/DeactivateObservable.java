/*
 * Decides whether the deactivate action is usable from four flags, and notifies observers without
 * an argument each time one of them changes.
 */
package com.dallatra.nesthope.meeting.observable;

import java.util.Observable;

public class DeactivateObservable extends Observable {

    private boolean enabled, mark, startCameraAR, show; // 启用状态，书签模式，开始相机AR

    public void setMark(boolean mark) {
        if (this.mark != mark) {
            this.mark = mark;
            setChanged();
            notifyObservers();
        }
    }

    public void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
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

    public void setStartCameraAR(boolean startCameraAR) {
        if (this.startCameraAR != startCameraAR) {
            this.startCameraAR = startCameraAR;
            setChanged();
            notifyObservers();
        }
    }

    public boolean isMark() {
        return mark;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isShow() {
        return show;
    }

    public boolean isStartCameraAR() {
        return startCameraAR;
    }

    /**
     * Needs mark false, enabled true, startCameraAR false and show true. For example, an enabled,
     * shown camera still gives false once camera AR starts or a bookmark exists.
     * CameraARClearObservable requires startCameraAR to be true, so when both are fed the same
     * value the two actions are never available together.
     */
    public boolean available() {
        if (mark) return false; // 当前存在书签
        if (!enabled) return false; // 仅开启3D安防的摄像头才可操作
        if (startCameraAR) return false; // 已开始相机AR时不可操作
        return show; // 选中的摄像头在线上
    }

}
