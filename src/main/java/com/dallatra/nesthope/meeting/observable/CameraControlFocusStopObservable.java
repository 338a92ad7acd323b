/*
 * Decides when a pending focus stop request may be sent, using a running flag, a request-finished
 * flag and a focus direction.
 */
package com.dallatra.nesthope.meeting.observable;

import java.util.Observable;

public class CameraControlFocusStopObservable extends Observable {

    private boolean start, startRequestOver;
    private int direction;

    public void setStart(boolean start) {
        if (this.start != start) {
            this.start = start;
            setChanged();
            notifyObservers();
        }
    }

    public void setStartRequestOver(boolean startRequestOver) {
        if (this.startRequestOver != startRequestOver) {
            this.startRequestOver = startRequestOver;
            setChanged();
            notifyObservers();
        }
    }

    /**
     * Stores the direction without notifying, so observers only see a new direction on the next
     * setStart or setStartRequestOver change.
     */
    public void setDirection(int direction) {
        this.direction = direction;
    }

    public boolean isStart() {
        return start;
    }

    public boolean isStartRequestOver() {
        return startRequestOver;
    }

    public int getDirection() {
        return direction;
    }

    /**
     * For example, start=false, direction=1 and startRequestOver=true give true, while a direction
     * of 0 gives false whatever the flags hold.
     */
    public boolean available() {
        if (start) return false; // 停止事件正在进行中
        if (direction == 0) return false; // 该事件与焦距无关
        return startRequestOver; // 正在停止该事件
    }

}
