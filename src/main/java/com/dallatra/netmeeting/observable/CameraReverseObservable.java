/*
 * Makes reversing available only for the detail camera. The setter skips unchanged values and
 * otherwise notifies with the new flag value as argument.
 */
package com.dallatra.netmeeting.observable;

import java.util.Observable;

public class CameraReverseObservable extends Observable {

    // 是否为取景相机
    private boolean isDetailCamera;

    public boolean available() {
        return isDetailCamera;
    }

    public boolean isDetailCamera() {
        return isDetailCamera;
    }

    public void setDetailCamera(boolean detailCamera) {
        if(isDetailCamera == detailCamera) {
            return;
        }
        isDetailCamera = detailCamera;
        setChanged();
        notifyObservers(isDetailCamera);
    }
}
