/*
 * Makes the join-mode action available only for the emcee while no marking is in progress. Both
 * setters skip unchanged values and notify observers without an argument.
 */
package com.dallatra.netmeeting.observable;

import java.util.Observable;

public class JoinModelObservable extends Observable {

    /**
     * 加入模式下或者观看模式下
     */
    private boolean isEmcee;

    // 是否正在标注中
    private boolean mark;

    public boolean available() {
        // Marking takes priority: while mark is true the result is false regardless of isEmcee.
        if(mark) {
            return false;
        }
        return isEmcee;
    }

    public boolean isEmcee() {
        return isEmcee;
    }

    public void setEmcee(boolean emcee) {
        if(isEmcee == emcee) {
            return;
        }
        isEmcee = emcee;
        setChanged();
        notifyObservers();
    }

    public void setMark(boolean on) {
        if(this.mark == on) {
            return;
        }
        this.mark = on;
        setChanged();
        notifyObservers();
    }
}
