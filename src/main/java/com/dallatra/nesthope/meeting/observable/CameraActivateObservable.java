/*
 * Gates camera activation on the speaker flag and AR mark mode, and sends the changed value as the
 * notify argument.
 */
package com.dallatra.nesthope.meeting.observable;

import java.util.Observable;

public class CameraActivateObservable extends Observable {

    private boolean isCamera, isOnMark;

    public void setCamera(boolean isCamera) {
        if (this.isCamera != isCamera) {
            this.isCamera = isCamera;
            setChanged();
            // The argument is the new value of whichever flag changed, so an observer cannot tell
            // from it alone which field moved.
            notifyObservers(isCamera);
        }
    }

    public void setOnMark(boolean isOnMark) {
        if (this.isOnMark != isOnMark) {
            this.isOnMark = isOnMark;
            setChanged();
            notifyObservers(isOnMark);
        }
    }

    public boolean isCamera() {
        return isCamera;
    }

    public boolean isOnMark() {
        return isOnMark;
    }

    public boolean available() {
        if (!isCamera) return false; // 仅演讲者才可操作
        return !isOnMark; // AR模式下不可操作
    }

}
