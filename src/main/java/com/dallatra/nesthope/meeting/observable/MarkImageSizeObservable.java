/*
 * Holds the orientation, display-area size and mark image type that observers need together, and
 * notifies registered observers whenever one of them actually changes. Each setter returns early
 * on an unchanged value, so repeated identical calls cause no notification, and notifications
 * carry no argument, so observers read the getters or available().
 */
package com.dallatra.nesthope.meeting.observable;

import android.content.res.Configuration;
import android.text.TextUtils;

import java.util.Observable;

public class MarkImageSizeObservable extends Observable {

    private int orientation;// 手机屏幕朝向 ORIENTATION_PORTRAIT = 1;ORIENTATION_LANDSCAPE = 2; ORIENTATION_SQUARE = 3;
    private int width; // 画面显示区域宽
    private int height; // 画面显示区域高
    private String markImageType;

    public boolean available() {
        // orientation starts at 0, which equals Configuration.ORIENTATION_UNDEFINED, so
        // available() stays false until setOrientation is given another value.
        if(orientation == Configuration.ORIENTATION_UNDEFINED) {
            return false;
        }
        if(width == 0 || height == 0) {
            return false;
        }
        return markImageType != null;
    }

    public int getHeight() {
        return height;
    }

    public String getMarkImageType() {
        return markImageType;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getWidth() {
        return width;
    }

    public void setDisplaySize(int width, int height) {
        // Width and height are compared and stored together, so a resize sends one notification
        // rather than two.
        if(this.width == width && this.height == height) {
            return;
        }
        this.width = width;
        this.height = height;
        setChanged();
        notifyObservers();
    }

    public void setMarkImageType(String markImageType) {
        if (!TextUtils.equals(this.markImageType, markImageType)) {
            this.markImageType = markImageType;
            setChanged();
            notifyObservers();
        }
    }

    public void setOrientation(int orientation) {
        if(this.orientation == orientation) {
            return;
        }
        this.orientation = orientation;
        setChanged();
        notifyObservers();
    }
}
