/*
 * Enables the camera reverse action only while camera details are open, and notifies observers
 * with the new Boolean on each real change.
 */
package com.dallatra.nesthope.meeting.observable;

import java.util.Observable;

public class CameraReverseObservable extends Observable {

    private boolean isDetailCamera; // 摄像头详情是否打开

    public void setDetailCamera(boolean isDetailCamera) {
        if (this.isDetailCamera != isDetailCamera) {
            this.isDetailCamera = isDetailCamera;
            setChanged();
            notifyObservers(isDetailCamera);
        }
    }

    public boolean isDetailCamera() {
        return isDetailCamera;
    }

    /**
     * Same value as isDetailCamera().
     */
    public boolean available() {
        return isDetailCamera;
    }

}
