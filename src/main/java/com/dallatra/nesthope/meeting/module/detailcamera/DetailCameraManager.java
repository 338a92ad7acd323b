/*
 * Singleton that runs a camera-switch runnable on the main thread after 100 ms and accepts only
 * the first request per instance.
 */
package com.dallatra.nesthope.meeting.module.detailcamera;

import android.os.Handler;
import android.os.Looper;

public class DetailCameraManager {

    private static volatile DetailCameraManager instance;
    private boolean switchCamera;

    public static DetailCameraManager getInstance() {
        if (instance == null) {
            synchronized (DetailCameraManager.class) {
                if (instance == null) {
                    instance = new DetailCameraManager();
                }
            }
        }
        return instance;
    }

    public void executeSwitchCamera(Runnable runnable) {
        // Once set, the flag makes later calls on this instance return without posting. After
        // destroy, getInstance builds a fresh instance with the flag clear.
        if (!switchCamera) {
            switchCamera = true;
            new Handler(Looper.getMainLooper()).postDelayed(runnable, 100);
        }
    }

    public void destroy() {
        instance = null;
    }
}
