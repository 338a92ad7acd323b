/*
 * Base for a single meeting-camera fragment. The device key is built from the fragment arguments.
 * When camera AR is supported, two permanent observers are registered: one keeps the mirror toggle
 * in step with the activated camera, and one removes the fragment once its device is missing or
 * inactive. Clicking the mirror toggle asks the server for the opposite state and flips the toggle
 * only when the server confirms. The static helpers mirror a TextureView and crop a captured frame
 * down to the zoomed region the user can see.
 */
package com.dallatra.netmeeting.module.base;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.fanchen.widgets.ZoomLayout;
import com.dallatra.netmeeting.entity.MeetingDevice;
import com.dallatra.netmeeting.module.ar.camera.BaseCameraARFragment;
import com.dallatra.netmeeting.server.AsyncResponseCallback;
import com.dallatra.netmeeting.server.NetSubscriber;
import com.dallatra.netmeeting.server.TTApi;
import com.dallatra.netmeeting.server.response.BooleanResponse;
import com.dallatra.netmeeting.vo.MeetingDeviceKey;

import java.util.Map;

public abstract class BaseCameraFragment extends BaseCameraARFragment {
    protected String userUUId;
    protected String deviceSerial;
    protected int channelNo;
    /**
     * Both observers use observeForever, which is not tied to a lifecycle, so they are kept here
     * for onDestroyView to remove.
     */
    private Observer<MeetingDevice> activatedMeetingCameraInfoObserver;
    private Observer<Map<MeetingDeviceKey, MeetingDevice>> meetingCameraInfoMapObserver;
    private MeetingDeviceKey meetingDeviceKey;


    public static void changeMirror(TextureView textureView, boolean isMirror) {
        if (null != textureView) {
            // Posting defers the work until after layout, when the measured width used for the
            // translation is known.
            textureView.post(() -> {
                Matrix mMatrix = textureView.getTransform(new Matrix());
                if (isMirror) {
                    // Scaling x by -1 flips the image around x=0, and translating by the width
                    // brings it back into view: with width 1080, x=100 maps to -100 and then to
                    // 980.
                    mMatrix.setScale(-1, 1);
                    mMatrix.postTranslate(textureView.getMeasuredWidth(), 0);
                } else {
                    mMatrix.setScale(1, 1);
                    mMatrix.postTranslate(0, 0);
                }
                textureView.setTransform(mMatrix);
            });
        }
    }

    public static void getZoomBitmap(Bitmap bitmap, ZoomLayout zoomLayout, AsyncResponseCallback<Bitmap> callback) {
        getZoomBitmap(bitmap, zoomLayout, false, callback);
    }

    public static void getZoomBitmap(Bitmap bitmap, ZoomLayout zoomLayout, boolean isForceZoom, AsyncResponseCallback<Bitmap> callback) {
        // Frames are cropped only when zoomed past 1 or when forced; otherwise the original bitmap
        // is passed back unchanged.
        if (zoomLayout.getCurrentZoom() > 1 || isForceZoom) {
            Rect rect = new Rect();
            // The layout's visible rectangle, in its own coordinates, becomes the crop window.
            zoomLayout.getLocalVisibleRect(rect);
            getZoomBitmap(bitmap, rect, zoomLayout.getCurrentZoom(),
                    zoomLayout.getLastCenterX(), zoomLayout.getLastCenterY(), callback);
        } else {
            callback.onSuccess(bitmap);
        }
    }

    private static void getZoomBitmap(Bitmap bitmap, Rect rect, float zoom, int lastCenterX, int lastCenterY, AsyncResponseCallback<Bitmap> callback) {
        Matrix matrix = new Matrix();
        matrix.postScale(zoom, zoom, lastCenterX, lastCenterY);
        Bitmap sourceBitmap = null;
        try {
            // createBitmap places the transformed bounds at the origin, so the copy is zoom times
            // the frame size; a 1080x1920 frame at zoom 2 becomes 2160x3840.
            sourceBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                    matrix, true);
            // A crop window that reaches beyond the scaled copy throws, and the catch block then
            // returns the uncropped frame.
            Bitmap output = Bitmap.createBitmap(sourceBitmap, rect.left, rect.top,
                    rect.right - rect.left, rect.bottom - rect.top);
            // createBitmap can return its own source, so only a distinct intermediate copy is
            // recycled and never the bitmap handed to the callback.
            if (sourceBitmap != bitmap && sourceBitmap != output) {
                sourceBitmap.recycle();
            }
            callback.onSuccess(output);
        } catch (Exception e) {
            e.printStackTrace();
            // On any exception the intermediate bitmap is released before the original frame is
            // handed back uncropped.
            if (null != sourceBitmap && sourceBitmap != bitmap) {
                sourceBitmap.recycle();
            }
            callback.onSuccess(bitmap);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // userUUId defaults to an empty string, deviceSerial may be null, and channelNo
            // defaults to 1; without arguments meetingDeviceKey stays null.
            userUUId = getArguments().getString("userUUId", "");
            deviceSerial = getArguments().getString("deviceSerial");
            channelNo = getArguments().getInt("channelNo", 1);
            meetingDeviceKey = new MeetingDeviceKey(userUUId, deviceSerial, channelNo);
        }
    }

    @Override
    public void initObserve() {
        super.initObserve();
        // The observers exist only when AR is supported; the null checks in onDestroyView cover
        // the case where they were never registered.
        if (supportCameraAR()) {
            activatedMeetingCameraInfoObserver = this::handleActivatedCamera;
            getActivatedCamera().observeForever(activatedMeetingCameraInfoObserver);

            meetingCameraInfoMapObserver = this::handleMeetingCameraInfoMap;
            meetingViewModel.getMeetingCameraInfoMap().observeForever(meetingCameraInfoMapObserver);
        }
    }

    @Override
    public void onDestroyView() {
        if (null != activatedMeetingCameraInfoObserver) {
            getActivatedCamera().removeObserver(activatedMeetingCameraInfoObserver);
        }
        if (null != meetingCameraInfoMapObserver) {
            meetingViewModel.getMeetingCameraInfoMap().removeObserver(meetingCameraInfoMapObserver);
        }
        super.onDestroyView();
    }

    protected void onActivatedCamera(MeetingDevice meetingDevice) {
        if (null != getMirrorView()) {
            getMirrorView().setSelected(meetingDevice.isMirror());
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (null != getMirrorView()) {
            getMirrorView().setOnClickListener(this::onOpenARMaterialClick);
        }
    }

    /**
     * Subclasses return their mirror toggle; the default null turns off both selection syncing and
     * click handling.
     */
    protected View getMirrorView() {
        return null;
    }

    private void handleActivatedCamera(MeetingDevice meetingDevice) {
        if (null != meetingDevice) {
            onActivatedCamera(meetingDevice);
        }
    }


    private void handleMeetingCameraInfoMap(Map<MeetingDeviceKey, MeetingDevice> meetingDeviceKeyMeetingDeviceMap) {
        MeetingDevice meetingDevice = meetingDeviceKeyMeetingDeviceMap.get(meetingDeviceKey);
        // Any miss, including a null key when no arguments were given, or an inactive device,
        // removes this fragment at once, even after state has been saved.
        if (null == meetingDevice || !meetingDevice.isActivate()) {
            getParentFragmentManager().beginTransaction().remove(this)
                    .commitNowAllowingStateLoss();
        }
    }

    private void onOpenARMaterialClick(View mirrorView) {
        MeetingDevice meetingDevice = getActivatedCamera().getValue();
        if (null != meetingDevice) {
            // The request asks for the opposite of the toggle's current selection, so the toggle
            // only changes when the server reports success.
            TTApi.getApi().personalDeviceChangeMirror(getCompositeSubscription(), this.meetingId
                    , meetingDevice.getUserUUId(), meetingDevice.getDeviceSerial()
                    , !mirrorView.isSelected(), new NetSubscriber<BooleanResponse>() {
                        @Override
                        public void onSuccess(BooleanResponse data) {
                            if (data.getData()) {
                                mirrorView.setSelected(!mirrorView.isSelected());
                            }
                        }
                    });
        }
    }


}
