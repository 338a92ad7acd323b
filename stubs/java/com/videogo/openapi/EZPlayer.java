// Stand-in for the EZVIZ SDK (com.videogo): a live-view player of one device channel. It decodes nothing; it tells
// its handler whether the stream of the serial it was given plays (start 125 and success 102, with the serial)
// or fails (103, or 111 for a wrong verify code, with an ErrorInfo), and 133 when stopped.
package com.videogo.openapi;

import android.graphics.SurfaceTexture;
import android.os.Handler;

import com.videogo.errorlayer.ErrorInfo;

public class EZPlayer {
    private static final int MSG_PLAY_SUCCESS = 102;
    private static final int MSG_PLAY_FAIL = 103;
    private static final int MSG_VERIFY_CODE_ERROR = 111;
    private static final int MSG_PLAY_START = 125;
    private static final int MSG_STOP_SUCCESS = 133;

    private final EZOpenSDK sdk;
    public final String deviceSerial;
    public final int cameraNo;
    private volatile Handler handler;
    public volatile String verifyCode;
    public volatile boolean soundOn = true;
    public volatile boolean playing;
    public volatile boolean talking;

    EZPlayer(EZOpenSDK sdk, String deviceSerial, int cameraNo) {
        this.sdk = sdk;
        this.deviceSerial = deviceSerial;
        this.cameraNo = cameraNo;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public boolean setSurfaceEx(SurfaceTexture surface) {
        return true;
    }

    public boolean closeSound() {
        soundOn = false;
        return true;
    }

    public void setPlayVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public boolean startRealPlay() {
        ErrorInfo error = sdk.playError(deviceSerial, verifyCode);
        if (error != null) {
            send(error.errorCode == EZOpenSDK.ERROR_VERIFY_CODE ? MSG_VERIFY_CODE_ERROR : MSG_PLAY_FAIL, error);
            return false;
        }
        playing = true;
        send(MSG_PLAY_START, deviceSerial);
        send(MSG_PLAY_SUCCESS, deviceSerial);
        return true;
    }

    public boolean stopRealPlay() {
        if (!playing) {
            return false;
        }
        playing = false;
        send(MSG_STOP_SUCCESS, deviceSerial);
        return true;
    }

    /** Talk goes to a device that the account may reach, as play does. */
    public boolean startVoiceTalk(boolean talkBack) {
        talking = sdk.playError(deviceSerial, verifyCode) == null;
        return talking;
    }

    public boolean stopVoiceTalk() {
        talking = false;
        return true;
    }

    public void release() {
        playing = false;
        talking = false;
        handler = null;
    }

    private void send(int what, Object obj) {
        Handler target = handler;
        if (target != null) {
            target.obtainMessage(what, obj).sendToTarget();
        }
    }
}
