/*
 * Keeps the camera and activation flags, drives the Agora client's local video from them, and
 * notifies observers of each real change.
 */
package com.dallatra.netmeeting.observable;

import com.dallatra.netmeeting.module.agora.AgoraClient;

import java.util.Observable;

/**
 * 显示或者隐藏我的画中画，保持只有一个地方触发
 */

public class MyPipObservable extends Observable {

    private boolean cameraOn;
    /**
     * Defaults to true, so turning the camera on by itself enables local video.
     */
    private boolean isActivate = true;

    /**
     * Local video is enabled only when the camera is on and the view is active; e.g. cameraOn true
     * with isActivate false disables it.
     */
    private void check() {
        if (!cameraOn) {
            AgoraClient.getInstance().enableLocalVideo(false);
        } else {
            AgoraClient.getInstance().enableLocalVideo(isActivate);
        }
    }

    public boolean isActivate() {
        return isActivate;
    }

    public boolean isCameraOn() {
        return cameraOn;
    }

    public void setActivate(boolean activate) {
        if (isActivate != activate) {
            isActivate = activate;
            check();
            setChanged();
            notifyObservers();
        }
    }

    public void setCameraOn(boolean cameraOn) {
        if (this.cameraOn != cameraOn) {
            this.cameraOn = cameraOn;
            check();
            setChanged();
            notifyObservers();
        }
    }

}
