/*
 * Enables mark operations only when the user has the mark right and mark mode is on. The changed
 * value is pushed as the notify argument.
 */
package com.dallatra.nesthope.meeting.observable;

import java.util.Observable;

public class MarkOperationObservable extends Observable {

    private boolean isOnMark, isMark;

    public void setMark(boolean isMark) {
        if (this.isMark != isMark) {
            this.isMark = isMark;
            setChanged();
            notifyObservers(isMark);
        }
    }

    public void setOnMark(boolean isOnMark) {
        if (this.isOnMark != isOnMark) {
            this.isOnMark = isOnMark;
            setChanged();
            notifyObservers(isOnMark);
        }
    }

    public boolean isMark() {
        return isMark;
    }

    public boolean isOnMark() {
        return isOnMark;
    }

    /**
     * This is the opposite of MarkObservable on isOnMark: the operation is usable only inside mark
     * mode.
     */
    public boolean available() {
        if (!isMark) return false; // 书签权限
        return isOnMark; // AR模式下可用
    }

}
