/*
 * Decides when a stop command for auto focus or exposure can be issued. available() is true only
 * when start is false, direction is non-zero and startRequestOver is true.
 */
package com.dallatra.netmeeting.observable;

import java.util.Observable;

public class CameraControlFocusStopObservable extends Observable {

    // 是否暂停
    private boolean start;

    // 用户本次自动聚焦/曝光操作是否已完成后台请求
    private boolean startRequestOver;

    // 应该执行的命令, 根据该命令即可退出自动聚焦/曝光操作
    // 0 聚焦/曝光完成状态，即从未聚焦/曝光过
    private int direction;

    public boolean available() {
        if(start) {
            return false;
        }
        // A direction of 0 means no operation is pending, so there is nothing to stop.
        if(direction == 0) {
            return false;
        }
        return startRequestOver;
    }

    public int getDirection() {
        return direction;
    }

    public boolean isStart() {
        return start;
    }

    public boolean isStartRequestOver() {
        return startRequestOver;
    }

    public void setDirection(int direction) {
        // Stores the direction without notifying; observers see it at the next setStart or
        // setStartRequestOver notification.
        this.direction = direction;
    }

    public void setStart(boolean start) {
        if(this.start == start) {
            return;
        }
        this.start = start;
        setChanged();
        notifyObservers();
    }

    public void setStartRequestOver(boolean startRequestOver) {
        if(this.startRequestOver == startRequestOver) {
            return;
        }
        this.startRequestOver = startRequestOver;
        setChanged();
        notifyObservers();
    }
}
