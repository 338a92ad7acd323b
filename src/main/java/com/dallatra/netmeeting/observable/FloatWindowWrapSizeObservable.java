/*
 * Stores the camera type and notifies observers without an argument when it changes.
 * TextUtils.equals treats two nulls as equal, so clearing an already null type does nothing.
 */
package com.dallatra.netmeeting.observable;

import android.text.TextUtils;

import java.util.Observable;

public class FloatWindowWrapSizeObservable extends Observable {

    // 相机类型
    private String cameraType;

    public String getCameraType() {
        return cameraType;
    }

    public void setCameraType(String cameraType) {
        if (!TextUtils.equals(this.cameraType, cameraType)) {
            this.cameraType = cameraType;
            setChanged();
            notifyObservers();
        }
    }
}
