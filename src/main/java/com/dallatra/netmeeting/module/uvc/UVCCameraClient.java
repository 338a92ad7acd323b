/*
 * Builds one process-wide CameraClient that uses the UVC camera strategy and hands it out through
 * a lazily created singleton. The client is built once, in the private constructor, from the
 * application context taken from App. Its camera request (rear camera, 640x480 preview), raw-image
 * mode, disabled GLES and 0° rotation therefore stay fixed for the life of the instance.
 */
package com.dallatra.netmeeting.module.uvc;

import android.content.Context;

import com.jiangdg.ausbc.CameraClient;
import com.jiangdg.ausbc.camera.CameraUvcStrategy;
import com.jiangdg.ausbc.camera.bean.CameraRequest;
import com.jiangdg.ausbc.render.env.RotateType;
import com.dallatra.netmeeting.App;

public class UVCCameraClient {

    private static UVCCameraClient instance;
    private final CameraClient mCameraClient;

    private UVCCameraClient() {
        mCameraClient = getDefault(App.getInstance().getApplicationContext());
    }

    private CameraRequest getCameraRequest(){
        return new CameraRequest.Builder()
                .setFrontCamera(false)//后置摄像头
                .setPreviewWidth(640)//640
                .setPreviewHeight(480)//480
                .create();
    }

    private CameraClient getDefault(Context context){
        return CameraClient.newBuilder(context)
                .setEnableGLES(false)
                .setRawImage(true)
                .setCameraStrategy(new CameraUvcStrategy(context))
                .setCameraRequest(getCameraRequest())
                .setDefaultRotateType(RotateType.ANGLE_0)
                .openDebug(false)
                .build();
    }

    /**
     * Double-checked creation: the lock is taken only while instance is still null, and the inner
     * check stops two threads that both passed the outer check from each building a client.
     */
    public static UVCCameraClient getInstance(){
        if(instance == null){
            synchronized (UVCCameraClient.class){
                if(instance == null){
                    instance = new UVCCameraClient();
                }
            }
        }
        return instance;
    }

    public CameraClient getCameraClient(){
        return mCameraClient;
    }
}
