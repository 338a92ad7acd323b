/*
 * Keeps the emcee flag as a nullable Boolean, so the first setEmcee call always notifies, even
 * with false. isEmcee treats the unset state as false.
 */
package com.dallatra.netmeeting.observable;

import java.util.Observable;

public class EmceeObservable extends Observable {

    // 是否主持人，未设置时为null
    private Boolean emcee;

    public boolean isEmcee() {
        return emcee != null && emcee;
    }

    public void setEmcee(boolean premises) {
        if(emcee != null && emcee == premises) {
            return;
        }
        emcee = premises;
        setChanged();
        notifyObservers();
    }
}
