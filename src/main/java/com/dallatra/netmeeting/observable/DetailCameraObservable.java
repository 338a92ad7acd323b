/*
 * Exposes a single detail-camera flag, which is also the whole of available(). setDetailCamera
 * notifies without an argument, and only when the flag changes.
 */
package com.dallatra.netmeeting.observable;

import java.util.Observable;

public class DetailCameraObservable extends Observable {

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
        notifyObservers();
    }
}
