/*
 * Holds whether the user has the highest authority, and pushes the new Boolean to observers
 * whenever it changes.
 */
package com.dallatra.nesthope.meeting.observable;

import java.util.Observable;

public class HighestAuthObservable extends Observable {
    
    private boolean emcee; // 是否为最高权限。不为最高权限，代表观众。
    
    public void setEmcee(boolean isEmcee) {
        // toSet stays null when the value is unchanged, so repeated calls are silent. The field
        // starts false, so a first setEmcee(false) is silent too.
        Boolean toSet = null;
        if (emcee && !isEmcee) {
            toSet = false;
        } else if (!emcee && isEmcee) {
            toSet = true;
        }
        if (toSet != null) {
            emcee = toSet;
            setChanged();
            notifyObservers(toSet);
        }
    }

    public boolean isEmcee() {
        return emcee;
    }
    
}
