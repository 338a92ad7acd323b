/*
 * Holds a readiness flag and the current info attributes; available() needs ready to be true and
 * an IARInfoAttr to be set.
 */
package com.dallatra.netmeeting.observable;

import com.dallatra.netmeeting.attr.IARInfoAttr;

import java.util.Observable;

public class CameraARSyncArInfoBoxObservable extends Observable {

    private boolean ready;
    private IARInfoAttr arInfoAttr;

    public boolean available() {
        return ready && arInfoAttr != null;
    }

    public IARInfoAttr getArInfoAttr() {
        return arInfoAttr;
    }

    public boolean isReady() {
        return ready;
    }

    public void setArInfoAttr(IARInfoAttr arInfoAttr) {
        // There is no equality check here, so every call notifies observers, even with the same
        // object or null, unlike setReady.
        this.arInfoAttr = arInfoAttr;
        setChanged();
        notifyObservers();
    }

    public void setReady(boolean ready) {
        if(this.ready == ready) {
            return;
        }
        this.ready = ready;
        setChanged();
        notifyObservers();
    }
}
