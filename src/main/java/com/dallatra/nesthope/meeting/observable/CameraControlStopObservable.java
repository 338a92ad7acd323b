/*
 * Decides when a queued pan-tilt command may be stopped, using a running flag, a request-finished
 * flag and the command waiting to be stopped.
 */
package com.dallatra.nesthope.meeting.observable;

import com.videogo.openapi.EZConstants;

import java.util.Observable;

public class CameraControlStopObservable extends Observable {

    private boolean start, startRequestOver;
    private EZConstants.EZPTZCommand todoCommand;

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
     * Does not notify, so observers see the new command only on the next flag change.
     */
    public void setTodoCommand(EZConstants.EZPTZCommand todoCommand) {
        this.todoCommand = todoCommand;
    }

    public boolean isStart() {
        return start;
    }

    public boolean isStartRequestOver() {
        return startRequestOver;
    }

    public EZConstants.EZPTZCommand getTodoCommand() {
        return todoCommand;
    }

    /**
     * True only when no stop is running, a command is queued and the earlier request has finished.
     * For example, a null command keeps this false whatever the flags hold.
     */
    public boolean available() {
        if (start) return false; // 停止事件正在进行中
        if (todoCommand == null) return false; // 没有待停止的命令
        return startRequestOver;
    }

}
