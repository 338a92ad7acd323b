/*
 * Keeps the local picture-in-picture state, a camera-on flag and an activation flag that starts
 * true, and pushes it to the Agora client. On a real change each setter calls check() first and
 * notifies afterwards, so observers run after enableLocalVideo has been called.
 */
package com.dallatra.nesthope.meeting.observable;

import com.dallatra.nesthope.meeting.module.agora.AgoraClient;

import java.util.Observable;

/**
 * 自己画中画相关
 */
public class MyPipObservable extends Observable {
    // 本机摄像头是否打开
    private boolean cameraOn;

    // 画中画是否激活显示
    private boolean isActivate = true;


    public void setCameraOn(boolean cameraOn) {
        if (this.cameraOn != cameraOn) {
            this.cameraOn = cameraOn;
            check();
            setChanged();
            notifyObservers();
        }
    }

    public void setActivate(boolean activate) {
        if (isActivate != activate) {
            isActivate = activate;
            check();
            setChanged();
            notifyObservers();
        }
    }

    public boolean isCameraOn() {
        return cameraOn;
    }

    public boolean isActivate() {
        return isActivate;
    }

    /**
     * Local video is enabled only when the camera is on and the view is active: cameraOn true with
     * isActivate false disables it, and cameraOn false disables it whatever the activation flag
     * says.
     */
    private void check() {
        if (cameraOn) {
            AgoraClient.getInstance().enableLocalVideo(isActivate);
        } else {
            AgoraClient.getInstance().enableLocalVideo(false);
        }
    }
}
