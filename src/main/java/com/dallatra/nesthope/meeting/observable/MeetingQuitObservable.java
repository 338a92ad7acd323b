/*
 * Holds the speaker flag for the quit action and passes the new Boolean to observers on each
 * change. available() simply returns that flag.
 */
package com.dallatra.nesthope.meeting.observable;

import java.util.Observable;

public class MeetingQuitObservable extends Observable {

    private boolean isEmcee;

    public void setEmcee(boolean isEmcee) {
        if (this.isEmcee != isEmcee) {
            this.isEmcee = isEmcee;
            setChanged();
            notifyObservers(isEmcee);
        }
    }

    public boolean isEmcee() {
        return isEmcee;
    }

    public boolean available() {
        return isEmcee; // 只有演讲者才可操作
    }

}
