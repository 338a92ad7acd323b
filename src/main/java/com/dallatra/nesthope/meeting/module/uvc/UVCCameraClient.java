/*
 * Lazily builds one process-wide AUSBC CameraClient for a USB (UVC) camera from the application
 * context. The client has OpenGL ES off, raw images on, the UVC strategy, no rotation and debug
 * off, with a 640x480 non-front preview request. The client is built inside the private
 * constructor, so the first getInstance call pays its cost; later callers reach the same client
 * through getCameraClient.
 */
package com.dallatra.nesthope.meeting.module.uvc;

import android.content.Context;

import com.jiangdg.ausbc.CameraClient;
import com.jiangdg.ausbc.camera.CameraUvcStrategy;
import com.jiangdg.ausbc.camera.bean.CameraRequest;
import com.jiangdg.ausbc.render.env.RotateType;
import com.dallatra.nesthope.meeting.App;

public class UVCCameraClient {

    private final CameraClient mCameraClient;

    private static UVCCameraClient instance;

    private UVCCameraClient() {
        // The application context outlives any activity, so the long-lived client does not hold a
        // screen's context.
        mCameraClient = getDefault(App.getInstance().getApplicationContext());
    }

    public static UVCCameraClient getInstance() {
        // Double-checked locking: only the first caller to pass the outer check inside the lock
        // creates the instance.
        if (instance == null) {
            synchronized (UVCCameraClient.class) {
                if (instance == null) {
                    instance = new UVCCameraClient();
                }
            }
        }
        return instance;
    }

    public CameraClient getCameraClient() {
        return mCameraClient;
    }

    private CameraClient getDefault(Context context) {
        return CameraClient.newBuilder(context)
                .setEnableGLES(false)
                .setRawImage(true)
                .setCameraStrategy(new CameraUvcStrategy(context))
                .setCameraRequest(getCameraRequest())
                .setDefaultRotateType(RotateType.ANGLE_0)
                .openDebug(false)
                .build();
    }

    private CameraRequest getCameraRequest() {
        // The preview is requested at a fixed 640 by 480 from a non-front camera.
        return new CameraRequest.Builder()
                .setFrontCamera(false)
                .setPreviewWidth(640)
                .setPreviewHeight(480)
                .create();
    }
}
