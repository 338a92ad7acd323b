/*
 * Holds a plan-library flag and an emcee flag, and each setter notifies observers only when its
 * value changes. available() is true only when both are set; for example, emcee false gives false
 * whatever the plan-library flag is.
 */
package com.dallatra.nesthope.meeting.observable;

import java.util.Observable;

/**
 * 方案库相关
 */
public class PlanLibraryObservable extends Observable {

    private boolean planLibrary;
    private boolean isEmcee;

    public void setPlanLibrary(boolean planLibrary) {
        if (this.planLibrary != planLibrary) {
            this.planLibrary = planLibrary;
            setChanged();
            notifyObservers();
        }
    }

    public void setEmcee(boolean emcee) {
        if (isEmcee != emcee) {
            isEmcee = emcee;
            setChanged();
            notifyObservers();
        }
    }

    public boolean isEmcee() {
        return isEmcee;
    }

    public boolean isPlanLibrary() {
        return planLibrary;
    }

    public boolean available() {
        if (!isEmcee) {
            return false;
        }
        return planLibrary;
    }
}
