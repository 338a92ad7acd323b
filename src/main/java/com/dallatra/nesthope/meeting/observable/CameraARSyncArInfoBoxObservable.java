/*
 * Combines a ready flag with the current AR info attribute and reports when both are present.
 */
package com.dallatra.nesthope.meeting.observable;

import com.dallatra.nesthope.meeting.attr.IARInfoAttr;

import java.util.Observable;

public class CameraARSyncArInfoBoxObservable extends Observable {

    private boolean ready;
    private IARInfoAttr arInfoAttr;

    public void setReady(boolean ready) {
        if (this.ready != ready) {
            this.ready = ready;
            setChanged();
            notifyObservers();
        }
    }

    /**
     * Unlike setReady, this notifies on every call, even when the same object or null is passed
     * again.
     */
    public void setArInfoAttr(IARInfoAttr arInfoAttr) {
        this.arInfoAttr = arInfoAttr;
        setChanged();
        notifyObservers();
    }

    public boolean isReady() {
        return ready;
    }

    public IARInfoAttr getArInfoAttr() {
        return arInfoAttr;
    }

    /**
     * A null attribute keeps this false even while ready.
     */
    public boolean available() {
        return ready && arInfoAttr != null;
    }

}
