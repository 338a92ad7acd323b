/*
 * Reports activation as available only when the camera is controllable and no marking is in
 * progress.
 */
package com.dallatra.netmeeting.observable;

import java.util.Observable;

public class CameraActivateObservable extends Observable {

    // 服务器推送的海康/大华相机是否可控制
    private boolean isCamera;

    // 是否正在标注中
    private boolean isOnMark;

    /**
     * 是否可用
     * @return 是否可用
     */
    public boolean available() {
        if(!isCamera) {
            return false;
        }
        return !isOnMark;
    }

    public boolean isCamera() {
        return isCamera;
    }

    public boolean isOnMark() {
        return isOnMark;
    }

    public void setCamera(boolean camera) {
        if(isCamera == camera) {
            return;
        }
        isCamera = camera;
        setChanged();
        // The argument is the new value of whichever flag changed. Both setters pass a bare
        // boolean, so an observer cannot tell which field moved and needs available() for the
        // combined state.
        notifyObservers(isCamera);
    }

    public void setOnMark(boolean onMark) {
        if(isOnMark == onMark) {
            return;
        }
        isOnMark = onMark;
        setChanged();
        notifyObservers(isOnMark);
    }
}
