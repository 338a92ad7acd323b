/*
 * Tracks display size, orientation, ratio type and screen type, notifying observers whenever any
 * of them really changes. available() reports whether the display has been measured and oriented,
 * meaning nonzero orientation, width and height; ratio and screen type do not count.
 */
package com.dallatra.netmeeting.observable;

import com.dallatra.netmeeting.constant.Constant;

import java.util.Objects;
import java.util.Observable;

public class ScreenStatusObservable extends Observable {

    /**
     * Public and preset to SCREEN1_ENLARGE, so it is non-null before any setter runs; writing the
     * field directly skips notification.
     */
    public Constant.ScreenType screenType = Constant.ScreenType.SCREEN1_ENLARGE;
    private int height;
    private int orientation;
    private Constant.ScreenRatioType screenRatioType;
    private int width;

    public boolean available() {
        // Zero is the unset default; e.g. width 1920 and height 1080 with orientation 0 still give
        // false.
        if (orientation == 0) {
            return false;
        }
        if (width == 0 || height == 0) {
            return false;
        }
        return true;
    }

    public int getHeight() {
        return height;
    }

    public int getOrientation() {
        return orientation;
    }

    public Constant.ScreenRatioType getScreenRatioType() {
        return screenRatioType;
    }

    public Constant.ScreenType getScreenType() {
        return screenType;
    }

    public int getWidth() {
        return width;
    }

    public void setDisplaySize(int w, int h) {
        // Width and height change together with one notification, so observers never see a
        // half-updated size.
        if (width != w || height != h) {
            width = w;
            height = h;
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

    public void setScreenRatioType(Constant.ScreenRatioType screenRatioType) {
        // Objects.equals copes with null on either side.
        if (!Objects.equals(this.screenRatioType, screenRatioType)) {
            this.screenRatioType = screenRatioType;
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

}
