/*
 * Holds AR mark mode plus the loading and on-frame state of the camera view, through the shared
 * loading interface.
 */
package com.dallatra.nesthope.meeting.observable;

import java.util.Observable;

public class CameraLoadingObservable extends Observable implements ILoadingObservable {

    private boolean isOnMark, isLoading, isOnFrame;

    public void setOnMark(boolean isOnMark) {
        if (this.isOnMark != isOnMark) {
            this.isOnMark = isOnMark;
            setChanged();
            notifyObservers();
        }
    }

    @Override
    public void setLoadingAndOnFrame(boolean isLoading, boolean isOnFrame) {
        // Both values are written together, and one notification goes out if either differs. A
        // caller that changes both at once therefore triggers a single update.
        if (this.isLoading != isLoading || this.isOnFrame != isOnFrame) {
            this.isLoading = isLoading;
            this.isOnFrame = isOnFrame;
            setChanged();
            notifyObservers();
        }
    }

    public boolean isOnMark() {
        return isOnMark;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public boolean isOnFrame() {
        return isOnFrame;
    }

}
