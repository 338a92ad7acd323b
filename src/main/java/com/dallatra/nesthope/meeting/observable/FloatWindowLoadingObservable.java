/*
 * Holds loading and on-frame state for the floating window. setLoadingAndOnFrame writes both
 * together and sends one no-argument notification when either value differs.
 */
package com.dallatra.nesthope.meeting.observable;

import java.util.Observable;

public class FloatWindowLoadingObservable extends Observable implements ILoadingObservable {

    private boolean isLoading, isOnFrame;

    @Override
    public void setLoadingAndOnFrame(boolean isLoading, boolean isOnFrame) {
        if (this.isLoading != isLoading || this.isOnFrame != isOnFrame) {
            this.isLoading = isLoading;
            this.isOnFrame = isOnFrame;
            setChanged();
            notifyObservers();
        }
    }

    public boolean isLoading() {
        return isLoading;
    }

    public boolean isOnFrame() {
        return isOnFrame;
    }

}
