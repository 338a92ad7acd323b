/*
 * Tracks whether camera details are open and notifies observers, without an argument, only when
 * that flag changes. available() returns the same flag.
 */
package com.dallatra.nesthope.meeting.observable;

import java.util.Observable;

public class DetailCameraObservable extends Observable {

    private boolean isDetailCamera; // 摄像头详情是否打开

    public void setDetailCamera(boolean isDetailCamera) {
        if (this.isDetailCamera != isDetailCamera) {
            this.isDetailCamera = isDetailCamera;
            setChanged();
            notifyObservers();
        }
    }

    public boolean isDetailCamera() {
        return isDetailCamera;
    }

    public boolean available() {
        return isDetailCamera;
    }

}
