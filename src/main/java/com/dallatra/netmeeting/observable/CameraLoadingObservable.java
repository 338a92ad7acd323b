/*
 * Holds the loading indicator, on-frame and marking flags for the camera view and implements
 * ILoadingObservable. There is no available(), so observers read the flags directly.
 */
package com.dallatra.netmeeting.observable;

import java.util.Observable;

public class CameraLoadingObservable extends Observable implements ILoadingObservable {

    // 是否显示Loading
    private boolean isLoading;

    // 相机界面是否被取景
    private boolean isOnFrame;

    // 是否正在标注中
    private boolean isOnMark;

    public boolean isLoading() {
        return isLoading;
    }

    public boolean isOnFrame() {
        return isOnFrame;
    }

    public boolean isOnMark() {
        return isOnMark;
    }

    @Override
    public void setLoadingAndOnFrame(boolean loading, boolean onFrame) {
        // Loading and on-frame are compared and written together, so a call notifies once if
        // either changed and not at all if neither did.
        if(isLoading == loading && isOnFrame == onFrame) {
            return;
        }
        isLoading = loading;
        isOnFrame = onFrame;
        setChanged();
        notifyObservers();
    }

    public void setOnMark(boolean onMark) {
        if(isOnMark == onMark) {
            return;
        }
        isOnMark = onMark;
        setChanged();
        notifyObservers();
    }
}
