/*
 * Makes marking operations available only when both isMark and isOnMark are true. Each setter
 * skips unchanged values and passes the new boolean to observers, which does not say which of the
 * two flags changed.
 */
package com.dallatra.netmeeting.observable;

import java.util.Observable;

public class MarkOperationObservable extends Observable {

    private boolean isMark;

    private boolean isOnMark;

    public boolean available() {
        if(!isMark) {
            return false;
        }
        return isOnMark;
    }

    public boolean isMark() {
        return isMark;
    }

    public boolean isOnMark() {
        return isOnMark;
    }

    public void setMark(boolean mark) {
        if(isMark == mark) {
            return;
        }
        isMark = mark;
        setChanged();
        notifyObservers(isMark);
    }

    public void setOnMark(boolean onMark) {
        if(isOnMark == onMark) {
            return;
        }
        isOnMark = onMark;
        setChanged();
        notifyObservers(isOnMark);
    }
}
