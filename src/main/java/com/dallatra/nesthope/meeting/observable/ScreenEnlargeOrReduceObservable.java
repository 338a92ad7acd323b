/*
 * Holds five values describing the current page for zooming in and out: mark mode, split-screen
 * type, whether the center point is in frame, orientation and whether 3D AR is on. Every setter
 * stores and notifies only on an actual change, so observers re-run on a change to any of the
 * five. available() reads only two of them.
 */
package com.dallatra.nesthope.meeting.observable;

import com.dallatra.nesthope.meeting.constant.Constant;

import java.util.Observable;

/**
 * 放大缩小相关
 */
public class ScreenEnlargeOrReduceObservable extends Observable {
    // 当前页面是否是标记页面
    private boolean isOnMark;
    // 当前页面屏幕
    private Constant.ScreenType screenType;
    // 当前页面中心点是否在画面中
    private boolean isOnFrame;
    // 当前页面方向
    private int orientation;
    // 当前页面是否开启了3dar
    private boolean isStartCameraAR;

    public void setOnMark(boolean onMark) {
        if (isOnMark != onMark) {
            isOnMark = onMark;
            setChanged();
            notifyObservers();
        }
    }

    public void setOnFrame(boolean onFrame) {
        if (isOnFrame != onFrame) {
            isOnFrame = onFrame;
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

    public void setOrientation(int orientation) {
        if (this.orientation != orientation) {
            this.orientation = orientation;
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

    public boolean isOnMark() {
        return isOnMark;
    }

    public Constant.ScreenType getScreenType() {
        return screenType;
    }

    public boolean isOnFrame() {
        return isOnFrame;
    }

    public int getOrientation() {
        return orientation;
    }

    public boolean isStartCameraAR() {
        return isStartCameraAR;
    }

    /**
     * Only mark mode and AR affect the result, which is true when both are off. For example,
     * isOnMark false with isStartCameraAR true gives false. screenType, isOnFrame and orientation
     * never change the result, though changes to them still notify observers.
     */
    public boolean available() {
        if (isOnMark) {
            return false;
        }
        return !isStartCameraAR;
    }
}
