/*
 * Allows adding or deleting cameras only for the emcee and only outside marking. Both flags start
 * false, so available() is false by default.
 */
package com.dallatra.netmeeting.observable;

import java.util.Observable;

public class CameraAddOrDeleteObservable extends Observable {

    // 当前用户是否为主持人
    private boolean isEmcee;

    // 是否正在标注中
    private boolean isOnMark;

    /**
     * 是否可用
     * @return 是否可用
     */
    public boolean available() {
        if(!isEmcee) {
            return false;
        }
        return !isOnMark;
    }

    public boolean isEmcee() {
        return isEmcee;
    }

    public boolean isOnMark() {
        return isOnMark;
    }

    public void setEmcee(boolean emcee) {
        if(isEmcee == emcee) {
            return;
        }
        isEmcee = emcee;
        setChanged();
        // The notification argument is the changed flag's new value, which looks the same as what
        // setOnMark sends, so observers read available() for the combined state.
        notifyObservers(isEmcee);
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
