/*
 * Combines three flags into available(), which is true only when enabled, startCameraAR and show
 * are all true. Each setter ignores unchanged values and otherwise notifies observers without an
 * argument.
 */
package com.dallatra.netmeeting.observable;

import java.util.Observable;

public class CameraARClearObservable extends Observable {

    /**
     * All three flags start false, so available() stays false until every setter has been called
     * with true.
     */
    private boolean enabled;
    // 是否开启了相机AR
    private boolean startCameraAR;
    // 是否显示了信息框
    private boolean show;

    public boolean available() {
        return enabled && startCameraAR && show;
    }

    public boolean isEnabled() {
        return enabled;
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
