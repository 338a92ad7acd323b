/*
 * Holds the mirror state and whether that state has been queried; available() depends only on
 * ready, not on mirror.
 */
package com.dallatra.netmeeting.observable;

import java.util.Observable;

public class CameraMirrorObservable extends Observable {

    // 是否镜像
    private boolean mirror;

    // 查询镜像状态是否就绪
    private boolean ready;

    public boolean available() {
        return ready;
    }

    public boolean isMirror() {
        return mirror;
    }

    public boolean isReady() {
        return ready;
    }

    public void setMirror(boolean mirror) {
        if(this.mirror == mirror) {
            return;
        }
        this.mirror = mirror;
        setChanged();
        // The boolean passed to observers is the new value, so it does not say whether mirror or
        // ready changed.
        notifyObservers(mirror);
    }

    public void setReady(boolean ready) {
        if(this.ready == ready) {
            return;
        }
        this.ready = ready;
        setChanged();
        notifyObservers(ready);
    }
}
