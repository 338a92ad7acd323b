/*
 * Gates adding or deleting cameras. The action is available only while isEmcee is true and mark
 * mode is off, and each real change is pushed to observers.
 */
package com.dallatra.nesthope.meeting.observable;

import java.util.Observable;

public class CameraAddOrDeleteObservable extends Observable {

    private boolean isOnMark, isEmcee;

    public void setEmcee(boolean isEmcee) {
        if (this.isEmcee != isEmcee) {
            this.isEmcee = isEmcee;
            setChanged();
            // Observers receive the bare new Boolean. setOnMark passes its value the same way, so
            // the two changes look alike in update().
            notifyObservers(isEmcee);
        }
    }

    public void setOnMark(boolean isOnMark) {
        if (this.isOnMark != isOnMark) {
            this.isOnMark = isOnMark;
            setChanged();
            notifyObservers(isOnMark);
        }
    }

    public boolean isEmcee() {
        return isEmcee;
    }

    public boolean isOnMark() {
        return isOnMark;
    }

    public boolean available() {
        if (!isEmcee) return false; // 仅演讲者才可操作
        return !isOnMark; // AR模式下不可操作
    }

}
