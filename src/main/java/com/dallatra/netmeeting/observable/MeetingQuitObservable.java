/*
 * Tracks one emcee flag and notifies observers only when it actually changes, passing the new
 * Boolean value as the notification argument.
 */
package com.dallatra.netmeeting.observable;

import java.util.Observable;

public class MeetingQuitObservable extends Observable {

    private boolean isEmcee;

    public boolean available() {
        return isEmcee;
    }

    public boolean isEmcee() {
        return isEmcee;
    }

    public void setEmcee(boolean emcee) {
        if (isEmcee != emcee) {
            isEmcee = emcee;
            setChanged();
            notifyObservers(isEmcee);
        }
    }

}
