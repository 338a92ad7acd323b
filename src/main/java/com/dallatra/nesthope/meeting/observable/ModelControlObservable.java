/*
 * Tracks three model-control flags and notifies registered observers only when one of them
 * actually changes. Each setter calls setChanged() before notifyObservers() because Observable
 * skips notification unless the changed mark is set. Observers receive no argument, so they must
 * read the getters or available().
 */
package com.dallatra.nesthope.meeting.observable;

import java.util.Observable;

/**
 * 模型控制相关
 */
public class ModelControlObservable extends Observable {

    // 当前页面是否是程控页面
    private boolean isCamera;
    // 当前频道是否有模型
    private boolean isStart;
    // 模型中心点是否在画面中
    private boolean isOnFrame;


    public void setCamera(boolean camera) {
        if (isCamera != camera) {
            isCamera = camera;
            setChanged();
            notifyObservers();
        }
    }

    public void setStart(boolean start) {
        if (isStart != start) {
            isStart = start;
            setChanged();
            notifyObservers();
        }
    }

    public void setOnFrame(boolean onFrame) {
        if (isOnFrame != onFrame) {
            isOnFrame = onFrame;
            setChanged();
            notifyObservers();
        }
    }

    public boolean isCamera() {
        return isCamera;
    }

    public boolean isStart() {
        return isStart;
    }

    public boolean isOnFrame() {
        return isOnFrame;
    }

    /**
     * True only when all three flags are true; for example, isCamera and isStart true with
     * isOnFrame false gives false.
     */
    public boolean available() {
        if (!isCamera) {
            return false;
        }
        if (!isStart) {
            return false;
        }
        return isOnFrame;
    }
}
