/*
 * Tracks whether the user is emcee and notifies only on an actual change.
 */
package com.dallatra.netmeeting.observable;

import java.util.Observable;

public class HighestAuthObservable extends Observable {

    // 服务器推送的当前用户是否为主持人
    private boolean emcee;

    public boolean isEmcee() {
        return emcee;
    }

    public void setEmcee(boolean emcee) {
        // hitBestAuth stays null when the value is unchanged; otherwise it holds the new value,
        // which is stored and passed to observers.
        Boolean hitBestAuth = null;
        if(this.emcee && !emcee) {
            hitBestAuth = false;
        } else if(!this.emcee && emcee) {
            hitBestAuth = true;
        }
        if(hitBestAuth == null) {
            return;
        }
        this.emcee = hitBestAuth;
        setChanged();
        notifyObservers(hitBestAuth);
    }
}
