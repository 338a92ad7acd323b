/*
 * Tracks two blocking flags, 3D control and camera AR; available() is true only when both are off,
 * and setters notify observers only on real changes.
 */
package com.dallatra.netmeeting.observable;

import java.util.Observable;

public class YsyCameraZoomObservable extends Observable {

    /**
     * With no getters, observers read the state only through available().
     */
    private boolean start3DControl;
    private boolean startCameraAR;

    public boolean available() {
        return !start3DControl && !startCameraAR;
    }

    public void setStart3DControl(boolean start3DControl) {
        if (this.start3DControl != start3DControl) {
            this.start3DControl = start3DControl;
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
}
