/*
 * Holds the current page's orientation, split-screen type, split ratio and display size, and
 * notifies observers whenever any of them changes. screenType starts at SCREEN1_ENLARGE and the
 * rest start at 0 or null. screenType is also a public field, and writing it directly changes the
 * value without any notification.
 */
package com.dallatra.nesthope.meeting.observable;

import com.dallatra.nesthope.meeting.constant.Constant;

import java.util.Objects;
import java.util.Observable;

/**
 * 当前页面的状态
 */
public class ScreenStatusObservable extends Observable {

    // 当前页面方向
    private int orientation;
    // 当前页面屏幕
    public Constant.ScreenType screenType = Constant.ScreenType.SCREEN1_ENLARGE;
    // 当前分屏比例
    private Constant.ScreenRatioType screenRatioType;
    // 宽度
    private int width;
    // 高度
    private int height;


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

    public void setScreenRatioType(Constant.ScreenRatioType screenRatioType) {
        // Objects.equals makes null over null a no-op and null to a value a change.
        if (!Objects.equals(this.screenRatioType, screenRatioType)) {
            this.screenRatioType = screenRatioType;
            setChanged();
            notifyObservers();
        }
    }

    /**
     * Width and height are compared and stored together, so a resize sends one notification rather
     * than two; for example, going from 1080x1920 to 1080x1080 notifies once.
     */
    public void setDisplaySize(int width, int height) {
        if (this.width == width && this.height == height) return;
        this.width = width;
        this.height = height;
        setChanged();
        notifyObservers();
    }

    public int getOrientation() {
        return orientation;
    }

    public Constant.ScreenType getScreenType() {
        return screenType;
    }

    public Constant.ScreenRatioType getScreenRatioType() {
        return screenRatioType;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Available once orientation is non-zero and both sides are non-zero; for example, orientation
     * set with width 1080 and height 0 gives false.
     */
    public boolean available() {
        // 方向未设置时不可用
        if (orientation == 0) {
            return false;
        }
        return width != 0 && height != 0;
    }
}
