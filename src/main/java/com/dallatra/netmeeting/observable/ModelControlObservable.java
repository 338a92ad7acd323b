/*
 * Combines the camera, frame and start flags into one gate: available() is true only when all
 * three are set. Each setter updates its own flag and notifies observers only on a real change, so
 * observers re-read available() or the getters after each notification.
 */
package com.dallatra.netmeeting.observable;

import java.util.Observable;

public class ModelControlObservable extends Observable {

    private boolean isCamera;
    private boolean isOnFrame;
    private boolean isStart;

    public boolean available() {
        // The checks run in order and the first false flag ends the test; e.g. camera on but not
        // started returns false before the frame flag is read.
        if (!isCamera) {
            return false;
        }
        if (!isStart) {
            return false;
        }
        return isOnFrame;
    }

    public boolean isCamera() {
        return isCamera;
    }

    public boolean isOnFrame() {
        return isOnFrame;
    }

    public boolean isStart() {
        return isStart;
    }

    public void setCamera(boolean camera) {
        if (isCamera != camera) {
            isCamera = camera;
            setChanged();
            notifyObservers();
        }
    }

    public void setOnFrame(boolean onFrame) {
        if (isOnFrame != onFrame) {
            isOnFrame = onFrame;
            setChanged();
            notifyObservers();
        }
    }

    public void setStart(boolean start) {
        if (isStart != start) {
            isStart = start;
            setChanged();
            notifyObservers();
        }
    }

}
