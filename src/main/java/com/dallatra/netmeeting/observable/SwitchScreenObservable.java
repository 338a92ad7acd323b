/*
 * Combines four blocking flags (mark mode, camera control, model present, screen sharing) into
 * available(), which is true only when all four are false. Each setter notifies observers only on
 * a real change, so repeating a value fires nothing.
 */
package com.dallatra.netmeeting.observable;

import java.util.Observable;

public class SwitchScreenObservable extends Observable {

    /**
     * All four flags default to false, so a new instance reports available() as true.
     */
    private boolean isModelExist;
    private boolean isOnCameraControl;
    private boolean isOnMark;
    private boolean isScreenSharing;

    public boolean available() {
        // Any single true flag returns false; e.g. with only isScreenSharing true, control reaches
        // the last line and yields false.
        if (isOnMark) {
            return false;
        }
        if (isOnCameraControl) {
            return false;
        }
        if (isModelExist) {
            return false;
        }
        return !isScreenSharing;
    }

    public boolean isModelExist() {
        return isModelExist;
    }

    public boolean isOnCameraControl() {
        return isOnCameraControl;
    }

    public boolean isOnMark() {
        return isOnMark;
    }

    public boolean isScreenSharing() {
        return isScreenSharing;
    }

    public void setModelExist(boolean modelExist) {
        if (isModelExist != modelExist) {
            isModelExist = modelExist;
            setChanged();
            notifyObservers();
        }
    }

    public void setOnCameraControl(boolean onCameraControl) {
        if (isOnCameraControl != onCameraControl) {
            isOnCameraControl = onCameraControl;
            setChanged();
            notifyObservers();
        }
    }

    public void setOnMark(boolean onMark) {
        if (isOnMark != onMark) {
            isOnMark = onMark;
            setChanged();
            notifyObservers();
        }
    }

    public void setScreenSharing(boolean screenSharing) {
        if (isScreenSharing != screenSharing) {
            isScreenSharing = screenSharing;
            setChanged();
            notifyObservers();
        }
    }

}
