/*
 * Holds whether capture has started and whether the image is mirrored. Only the ready flag gates
 * availability.
 */
package com.dallatra.nesthope.meeting.observable;

import java.util.Observable;

public class CameraMirrorObservable extends Observable {

    private boolean ready; // 是否开始摄像
    private boolean mirror; // 摄像头是否镜像

    public void setReady(boolean ready) {
        if (this.ready != ready) {
            this.ready = ready;
            setChanged();
            notifyObservers(ready);
        }
    }

    public void setMirror(boolean mirror) {
        if (this.mirror != mirror) {
            this.mirror = mirror;
            setChanged();
            // Passes the new value as the argument, in the same form setReady uses, so observers
            // read the getters to learn which flag changed.
            notifyObservers(mirror);
        }
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isMirror() {
        return mirror;
    }

    public boolean available() {
        return ready;
    }

}
