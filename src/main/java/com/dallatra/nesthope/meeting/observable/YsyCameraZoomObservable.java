/*
 * Holds the 3D control and 3D AR flags and notifies observers on each real change. There are no
 * getters, so observers see the state only through available(), which is true only when both flags
 * are off.
 */
package com.dallatra.nesthope.meeting.observable;

import java.util.Observable;

public class YsyCameraZoomObservable extends Observable {
    // 3D程控是否开启
    private boolean start3DControl;
    // 3DAR是否开启
    private boolean startCameraAR;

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

    public boolean available() {
        if (start3DControl) {
            return false;
        }
        return !startCameraAR;
    }
}
