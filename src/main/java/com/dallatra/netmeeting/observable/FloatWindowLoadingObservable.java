/*
 * Holds the loading and on-frame flags for the floating window through ILoadingObservable.
 */
package com.dallatra.netmeeting.observable;

import java.util.Observable;

public class FloatWindowLoadingObservable extends Observable implements ILoadingObservable {

    // 是否显示Loading
    private boolean isLoading;

    // 相机界面是否被取景
    private boolean isOnFrame;

    public boolean isLoading() {
        return isLoading;
    }

    public boolean isOnFrame() {
        return isOnFrame;
    }

    @Override
    public void setLoadingAndOnFrame(boolean loading, boolean onFrame) {
        // Both flags are updated together, so one call sends at most one notification, and none
        // when neither changed.
        if(isLoading == loading && isOnFrame == onFrame) {
            return;
        }
        isLoading = loading;
        isOnFrame = onFrame;
        setChanged();
        notifyObservers();
    }
}
