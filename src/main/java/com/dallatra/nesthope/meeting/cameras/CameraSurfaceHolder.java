/*
 * Registers itself on the given SurfaceView's holder, so the camera follows the surface's
 * lifetime: opened and started in surfaceCreated, stopped and released in surfaceDestroyed.
 * setCameraSurfaceHolder must be called before the surface is created, or surfaceCreated is
 * missed. The stored context is used only to read the display rotation.
 */
package com.dallatra.nesthope.meeting.cameras;

import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import androidx.annotation.NonNull;

/**
 * Local preview of the front camera (the first camera when there is none) on a SurfaceView. The
 * camera opens when the surface is created and is released when it is destroyed.
 */
public class CameraSurfaceHolder implements SurfaceHolder.Callback {

    private Context context;
    private Camera camera;

    public void setCameraSurfaceHolder(Context context, SurfaceView surfaceView) {
        this.context = context;
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        try {
            // Stays 0, the first camera, unless the loop finds a front-facing one. The first front
            // camera found wins.
            int cameraId = 0;
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    cameraId = i;
                    break;
                }
            }
            // Re-read because, when no front camera exists, info still holds the last camera
            // checked rather than camera 0.
            Camera.getCameraInfo(cameraId, info);
            camera = Camera.open(cameraId);
            camera.setDisplayOrientation(getDisplayOrientation(info));
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            // A failure, such as the camera being busy or permission missing, is only printed. If
            // open failed, camera stays null, which surfaceDestroyed checks.
            e.printStackTrace();
        }
    }

    /**
     * Turns the preview upright for the current screen rotation; the front camera is mirrored.
     */
    private int getDisplayOrientation(Camera.CameraInfo info) {
        int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        int degrees = rotation == Surface.ROTATION_90 ? 90 : rotation == Surface.ROTATION_180 ? 180 : rotation == Surface.ROTATION_270 ? 270 : 0;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // For the front camera, the rotation is added, then negated to undo the mirror: sensor
            // 270 at rotation 90 gives (360 − 0) % 360 = 0. For the back camera, sensor 90 at
            // rotation 0 gives 90.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            // Cleared so that a later surfaceCreated opens a new camera and a repeated destroy
            // does nothing.
            camera = null;
        }
    }
}
