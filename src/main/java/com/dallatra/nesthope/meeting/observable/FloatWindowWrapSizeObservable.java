/*
 * Holds the camera type string for the floating window and notifies observers when it changes.
 * TextUtils.equals counts null as equal to null.
 */
package com.dallatra.nesthope.meeting.observable;

import android.text.TextUtils;

import java.util.Observable;

public class FloatWindowWrapSizeObservable extends Observable {

    private String cameraType;

    public void setCameraType(String cameraType) {
        if (!TextUtils.equals(this.cameraType, cameraType)) {
            this.cameraType = cameraType;
            setChanged();
            notifyObservers();
        }
    }

    public String getCameraType() {
        return cameraType;
    }

}
