package com.dallatra.netmeeting.observable;

import com.videogo.openapi.EZConstants;

import java.util.Observable;

public class CameraControlStopObservable extends Observable {

    // 用户本次转动和缩放操作是否已完成后台请求
    private boolean startRequestOver;

    // 是否暂停
    private boolean start;

    // 应该执行的命令, 根据该命令即可退出
    private EZConstants.EZPTZCommand todoCommand;

    public boolean available() {
        if(start) {
            return false;
        }
        if(todoCommand == null) {
            return false;
        }
        return startRequestOver;
    }

    public EZConstants.EZPTZCommand getTodoCommand() {
        return todoCommand;
    }

    public boolean isStart() {
        return start;
    }

    public boolean isStartRequestOver() {
        return startRequestOver;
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

    public void setTodoCommand(EZConstants.EZPTZCommand todoCommand) {
        // Stores the command without notifying. Observers pick it up only when setStart or
        // setStartRequestOver next notifies, so it must be set before those calls for them to see
        // it.
        this.todoCommand = todoCommand;
    }
}
