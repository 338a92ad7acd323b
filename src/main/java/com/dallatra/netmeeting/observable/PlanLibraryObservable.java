/*
 * Gates the plan-library state behind the emcee role: available() is true only when both the emcee
 * flag and planLibrary are set, and each setter notifies observers only on a real change.
 */
package com.dallatra.netmeeting.observable;

import java.util.Observable;

public class PlanLibraryObservable extends Observable {

    private boolean isEmcee;
    private boolean planLibrary;

    public boolean available() {
        // A non-emcee gets false whatever planLibrary holds.
        if (!isEmcee) {
            return false;
        }
        return planLibrary;
    }

    public boolean isEmcee() {
        return isEmcee;
    }

    public boolean isPlanLibrary() {
        return planLibrary;
    }

    public void setEmcee(boolean emcee) {
        if (isEmcee != emcee) {
            isEmcee = emcee;
            setChanged();
            notifyObservers();
        }
    }

    public void setPlanLibrary(boolean planLibrary) {
        if (this.planLibrary != planLibrary) {
            this.planLibrary = planLibrary;
            setChanged();
            notifyObservers();
        }
    }

}
