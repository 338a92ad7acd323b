/*
 * Tracks five camera conditions and reports through available() whether 3D position control can be
 * used. Each setter stores its flag only when it differs, then marks the object changed and
 * notifies observers without an argument. An observer therefore learns only that something changed
 * and must re-read available() or the getters. All flags start false, so available() is false
 * until the setters run.
 */
package com.dallatra.netmeeting.observable;

import java.util.Observable;

/**
 * 3D位置
 */
public class Camera3DControlObservable extends Observable {

    // 服务器推送的海康/大华相机是否可控制
    private boolean isCamera;

    // 是否开始了3D数据传输
    private boolean isStart;

    // 是否固定了海康/大华相机3D坐标
    private boolean has3DPositionFunc;

    // 是否有其他3D模型
    private boolean hasArMaterial;

    // 相机是否被取景
    private boolean isOnFrame;

    /**
     * 是否可用
     * @return 是否可用
     */
    public boolean available() {
        // isCamera, isStart, has3DPositionFunc and isOnFrame must all be true and hasArMaterial
        // must be false. For example, every flag true but hasArMaterial also true gives false.
        if(!isCamera) {
            return false;
        }
        if(!isStart) {
            return false;
        }
        if(!has3DPositionFunc) {
            return false;
        }
        if(hasArMaterial) {
            return false;
        }
        return isOnFrame;
    }

    public boolean isCamera() {
        return isCamera;
    }

    public boolean isHas3DPositionFunc() {
        return has3DPositionFunc;
    }

    public boolean isHasArMaterial() {
        return hasArMaterial;
    }

    public boolean isOnFrame() {
        return isOnFrame;
    }

    public boolean isStart() {
        return isStart;
    }

    public void setCamera(boolean camera) {
        // Returning on an equal value keeps observers from being notified when nothing changed,
        // and the other setters follow the same rule.
        if(isCamera == camera) {
            return;
        }
        isCamera = camera;
        setChanged();
        notifyObservers();
    }

    public void setHas3DPositionFunc(boolean has3DPositionFunc) {
        if (this.has3DPositionFunc == has3DPositionFunc) {
            return;
        }
        this.has3DPositionFunc = has3DPositionFunc;
        setChanged();
        notifyObservers();
    }

    public void setHasArMaterial(boolean hasArMaterial) {
        if (this.hasArMaterial == hasArMaterial) {
            return;
        }
        this.hasArMaterial = hasArMaterial;
        setChanged();
        notifyObservers();
    }

    public void setOnFrame(boolean onFrame) {
        if(isOnFrame == onFrame) {
            return;
        }
        isOnFrame = onFrame;
        setChanged();
        notifyObservers();
    }

    public void setStart(boolean start) {
        if(isStart == start) {
            return;
        }
        isStart = start;
        setChanged();
        notifyObservers();
    }
}
