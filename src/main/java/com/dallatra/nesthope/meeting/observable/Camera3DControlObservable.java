/*
 * Holds five flags that gate a 3D positioning control and tells observers when any one of them
 * flips. Each setter writes and notifies only on a real change, and calls setChanged first because
 * Observable skips notifyObservers otherwise. The notify call carries no argument, so observers
 * re-read state through the getters or available().
 */
package com.dallatra.nesthope.meeting.observable;

import java.util.Observable;

public class Camera3DControlObservable extends Observable {

    private boolean isCamera, isStart, isOnFrame, has3DPositionFunc, hasArMaterial;

    public void setCamera(boolean isCamera) {
        if (this.isCamera != isCamera) {
            this.isCamera = isCamera;
            setChanged();
            notifyObservers();
        }
    }

    public void setStart(boolean isStart) {
        if (this.isStart != isStart) {
            this.isStart = isStart;
            setChanged();
            notifyObservers();
        }
    }

    public void setOnFrame(boolean isOnFrame) {
        if (this.isOnFrame != isOnFrame) {
            this.isOnFrame = isOnFrame;
            setChanged();
            notifyObservers();
        }
    }

    public void setHas3DPositionFunc(boolean has3DPositionFunc) {
        if (this.has3DPositionFunc != has3DPositionFunc) {
            this.has3DPositionFunc = has3DPositionFunc;
            setChanged();
            notifyObservers();
        }
    }

    public void setHasArMaterial(boolean hasArMaterial) {
        if (this.hasArMaterial != hasArMaterial) {
            this.hasArMaterial = hasArMaterial;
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

    public boolean isHas3DPositionFunc() {
        return has3DPositionFunc;
    }

    public boolean isHasArMaterial() {
        return hasArMaterial;
    }

    /**
     * True only when isCamera, isStart, has3DPositionFunc and isOnFrame are all true and
     * hasArMaterial is false. For example, a speaker in a started session on an online 3D camera
     * gets false as soon as hasArMaterial is set.
     */
    public boolean available() {
        if (!isCamera) return false; // 仅演讲者才可操作
        if (!isStart) return false;  // 仅开始AR会议才可操作
        if (!has3DPositionFunc) return false; // 仅支持3D安防的摄像头才可操作
        if (hasArMaterial) return false; // 有操作对象
        return isOnFrame; // 选中的摄像头在线上
    }

}
