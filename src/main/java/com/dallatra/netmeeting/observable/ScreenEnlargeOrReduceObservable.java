/*
 * Holds a frame flag, orientation and screen type for observers, alongside two flags that block
 * the action: available() is true only when neither mark mode nor camera AR is on. The frame flag,
 * orientation and screen type are stored and reported but do not affect available(). Each setter
 * notifies observers only on a real change.
 */
package com.dallatra.netmeeting.observable;

import com.dallatra.netmeeting.constant.Constant;

import java.util.Observable;

public class ScreenEnlargeOrReduceObservable extends Observable {

    private boolean isStartCameraAR;
    private boolean isOnMark;
    private boolean isOnFrame;
    /**
     * Starts at 0 until set, so calling setOrientation(0) before any other value fires no
     * notification.
     */
    private int orientation;
    private Constant.ScreenType screenType;

    public boolean available() {
        // Either blocking flag alone is enough; e.g. onMark false with startCameraAR true gives
        // false.
        return !isOnMark && !isStartCameraAR;
    }

    public int getOrientation() {
        return orientation;
    }

    public Constant.ScreenType getScreenType() {
        return screenType;
    }

    public boolean isOnFrame() {
        return isOnFrame;
    }

    public boolean isOnMark() {
        return isOnMark;
    }

    public boolean isStartCameraAR() {
        return isStartCameraAR;
    }

    public void setOnFrame(boolean onFrame) {
        if (isOnFrame != onFrame) {
            isOnFrame = onFrame;
            setChanged();
            notifyObservers();
        }
    }

    public void setOnMark(boolean onMark) {
        if (isOnMark != onMark) {
            isOnMark = onMark;
            setChanged();
            notifyObservers();
        }
    }

    public void setOrientation(int orientation) {
        if (this.orientation != orientation) {
            this.orientation = orientation;
            setChanged();
            notifyObservers();
        }
    }

    public void setScreenType(Constant.ScreenType screenType) {
        if (this.screenType != screenType) {
            this.screenType = screenType;
            setChanged();
            notifyObservers();
        }
    }

    public void setStartCameraAR(boolean startCameraAR) {
        if (isStartCameraAR != startCameraAR) {
            isStartCameraAR = startCameraAR;
            setChanged();
            notifyObservers();
        }
    }
}
