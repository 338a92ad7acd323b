/*
 * Gates joining the meeting on the speaker flag and mark mode, and notifies without an argument on
 * each real change. available() is false in mark mode, even for the speaker.
 */
package com.dallatra.nesthope.meeting.observable;

import java.util.Observable;

public class JoinModelObservable extends Observable {
    private boolean isEmcee, mark;

    public void setMark(boolean mark) {
        if (this.mark != mark) {
            this.mark = mark;
            setChanged();
            notifyObservers();
        }
    }

    public void setEmcee(boolean isEmcee) {
        if (this.isEmcee != isEmcee) {
            this.isEmcee = isEmcee;
            setChanged();
            notifyObservers();
        }
    }

    public boolean isEmcee() {
        return isEmcee;
    }

    public boolean available() {
        if (mark) return false; // AR模式不可操作
        return isEmcee; // 只有演讲者才可操作入会
    }
}
