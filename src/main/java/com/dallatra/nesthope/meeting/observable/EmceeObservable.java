/*
 * Holds the speaker role with an unset state, so the very first setEmcee call always notifies,
 * even when it passes false.
 */
package com.dallatra.nesthope.meeting.observable;

import java.util.Observable;

public class EmceeObservable extends Observable {

    private Boolean emcee; // 为null表示尚未设置

    public void setEmcee(boolean isEmcee) {
        // The null check runs first, so the comparison only unboxes a value that has been set.
        if (emcee == null || emcee != isEmcee) {
            emcee = isEmcee;
            setChanged();
            notifyObservers();
        }
    }

    public boolean isEmcee() {
        return emcee != null && emcee;
    }

}
