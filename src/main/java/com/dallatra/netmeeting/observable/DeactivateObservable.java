/*
 * Decides whether deactivation is offered: available() is true only when not marking, enabled,
 * camera AR not started and show true. Each of the four setters returns early on an unchanged
 * value and otherwise notifies without an argument.
 */
package com.dallatra.netmeeting.observable;

import java.util.Observable;

public class DeactivateObservable extends Observable {

    // 是否标注中
    private boolean mark;

    // 是否有4K相机
    private boolean enabled;

    // 是否开启了相机AR
    private boolean startCameraAR;

    // 是否显示了信息框
    private boolean show;

    public boolean available() {
        // The checks short-circuit in order; for example, mark false, enabled true and
        // startCameraAR true returns false without reading show. All flags start false, so the
        // default is unavailable.
        if(mark) {
            return false;
        }
        if(!enabled) {
            return false;
        }
        if(startCameraAR) {
            return false;
        }
        return show;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isMark() {
        return mark;
    }

    public boolean isShow() {
        return show;
    }

    public boolean isStartCameraAR() {
        return startCameraAR;
    }

    public void setEnabled(boolean enabled) {
        if(this.enabled == enabled) {
            return;
        }
        this.enabled = enabled;
        setChanged();
        notifyObservers();
    }

    public void setMark(boolean mark) {
        if(this.mark == mark) {
            return;
        }
        this.mark = mark;
        setChanged();
        notifyObservers();
    }

    public void setShow(boolean show) {
        if(this.show == show) {
            return;
        }
        this.show = show;
        setChanged();
        notifyObservers();
    }

    public void setStartCameraAR(boolean startCameraAR) {
        if(this.startCameraAR == startCameraAR) {
            return;
        }
        this.startCameraAR = startCameraAR;
        setChanged();
        notifyObservers();
    }
}
