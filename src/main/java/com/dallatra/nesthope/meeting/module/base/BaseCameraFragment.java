/*
 * Base fragment for a camera device view, built on the camera AR fragment. It reads the device
 * owner, serial and channel from its arguments into a MeetingDeviceKey. It keeps a mirror button
 * in step with the server and the activated device. When camera AR is supported, it watches the
 * meeting's device map and removes itself once its device is gone or inactive. Its static helpers
 * flip a TextureView horizontally and crop a frame to the part a ZoomLayout currently shows.
 */
package com.dallatra.nesthope.meeting.module.base;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.dallatra.nesthope.component.widgets.ZoomLayout;
import com.dallatra.nesthope.meeting.entity.MeetingDevice;
import com.dallatra.nesthope.meeting.module.ar.camera.BaseCameraARFragment;
import com.dallatra.nesthope.meeting.server.AsyncResponseCallback;
import com.dallatra.nesthope.meeting.server.NetSubscriber;
import com.dallatra.nesthope.meeting.server.TTApi;
import com.dallatra.nesthope.meeting.server.response.BooleanResponse;
import com.dallatra.nesthope.meeting.vo.MeetingDeviceKey;

import java.util.Map;

/**
 * 处理CAM设备的逻辑
 */
public abstract class BaseCameraFragment extends BaseCameraARFragment {

    protected String userUUId;
    protected int channelNo;
    protected String deviceSerial;
    /**
     * Built in onCreate only when arguments exist; it identifies this fragment's device in the
     * meeting camera map.
     */
    private MeetingDeviceKey meetingDeviceKey;
    private Observer<MeetingDevice> activatedMeetingCameraInfoObserver;
    private Observer<Map<MeetingDeviceKey, MeetingDevice>> meetingCameraInfoMapObserver;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userUUId = getArguments().getString("userUUId", "");
            deviceSerial = getArguments().getString("deviceSerial");
            // Missing values fall back to an empty user id and channel 1, while deviceSerial may
            // stay null.
            channelNo = getArguments().getInt("channelNo", 1);
            meetingDeviceKey = new MeetingDeviceKey(userUUId, deviceSerial, channelNo);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View mirrorView = getMirrorView();
        if(mirrorView != null) {
            // The click asks the server for the opposite of the current selection. The button
            // flips only when the response data is true, so a refused request leaves it unchanged.
            mirrorView.setOnClickListener(v -> {
                MeetingDevice meetingDevice = getActivatedCamera().getValue();
                if(meetingDevice != null) {
                    // 网络请求
                    TTApi.getApi().personalDeviceChangeMirror(getCompositeSubscription(),
                            meetingId, meetingDevice.getUserUUId(), meetingDevice.getDeviceSerial(),
                            !v.isSelected(), new NetSubscriber<BooleanResponse>() {
                        @Override
                        public void onSuccess(BooleanResponse booleanResponse) {
                            if(booleanResponse.getData()) {
                                v.setSelected(!v.isSelected());
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Subclasses return their mirror button; null turns off both the click handling and the state
     * sync.
     */
    protected View getMirrorView() {
        return null;
    }

    @Override
    public void initObserve() {
        super.initObserve();
        if(supportCameraAR()) {
            // 监听激活的CAM设备
            activatedMeetingCameraInfoObserver = meetingCameraInfo -> {
                if(meetingCameraInfo != null) {
                    onActivatedCamera(meetingCameraInfo);
                }
            };
            getActivatedCamera().observeForever(activatedMeetingCameraInfoObserver);

            // 监听是否还存在当前CAM，用来通知下线
            meetingCameraInfoMapObserver = meetingCameraInfoMap -> {
                MeetingDevice meetingDevice = meetingCameraInfoMap.get(meetingDeviceKey);
                // 当meetingCameraInfoMap对应key中的meetingCameraInfo和自己相同并且activate为true时，表明当前
                // CAM还存在，否则表明CAM异常了，把自己关闭掉
                if(meetingDevice != null && meetingDevice.isActivate()) {
                    return;
                }
                // 关闭自己
                getParentFragmentManager().beginTransaction().remove(this).commitNowAllowingStateLoss();
            };
            meetingViewModel.getMeetingCameraInfoMap().observeForever(meetingCameraInfoMapObserver);

        }
    }

    @Override
    public void onDestroyView() {
        // 释放资源
        if (activatedMeetingCameraInfoObserver != null) {
            getActivatedCamera().removeObserver(activatedMeetingCameraInfoObserver);
        }
        if(meetingCameraInfoMapObserver != null) {
            // 监听是否还存在当前CAM，用来通知下线
            meetingViewModel.getMeetingCameraInfoMap().removeObserver(meetingCameraInfoMapObserver);
        }
        super.onDestroyView();
    }

    protected void onActivatedCamera(MeetingDevice meetingDevice) {
        View mirrorView = getMirrorView();
        if(mirrorView != null) {
            mirrorView.setSelected(meetingDevice.isMirror());
        }
    }


    // 调整画面的左右镜像
    public static void changeMirror(TextureView textureView, boolean mirror) {
        if(textureView == null) return;
        // Posted to the view so the transform uses the measured width after layout. Scaling x by
        // -1 mirrors around x = 0, and the translation shifts the image back; with width 1080, x =
        // 0 maps to 1080 and x = 1080 maps to 0.
        textureView.post(() -> {
            Matrix transform = textureView.getTransform(new Matrix());
            if (mirror) {
                transform.setScale(-1, 1);
                transform.postTranslate(textureView.getMeasuredWidth(), 0);
            } else {
                transform.setScale(1, 1);
                transform.postTranslate(0, 0);
            }
            textureView.setTransform(transform);
        });
    }

    public static void getZoomBitmap(Bitmap bitmap, ZoomLayout zoomLayout, AsyncResponseCallback<Bitmap> callback) {
        getZoomBitmap(bitmap, zoomLayout, false, callback);
    }

    public static void getZoomBitmap(Bitmap bitmap, ZoomLayout zoomLayout, boolean force, AsyncResponseCallback<Bitmap> callback) {
        // At zoom 1 or below, cropping is skipped unless force is set, and the frame goes to the
        // callback as is.
        if(zoomLayout.getCurrentZoom() > 1 || force) {
            Rect rect = new Rect();
            zoomLayout.getLocalVisibleRect(rect);
            getZoomBitmap(bitmap, rect,
                    zoomLayout.getCurrentZoom(), zoomLayout.getLastCenterX(), zoomLayout.getLastCenterY(),
                    callback);
        }else {
            callback.onSuccess(bitmap);
        }
    }

    private static void getZoomBitmap(Bitmap bitmap, Rect rect, float currentScale, int lastCenterX, int lastCenterY,
                                      AsyncResponseCallback<Bitmap> callback) {
        Bitmap scaledBitmap = null;
        try {
            Matrix scaleMatrix = new Matrix();
            // At zoom 2, a 200x100 frame becomes about 400x200, and the ZoomLayout's visible rect
            // is then cut out of it.
            scaleMatrix.postScale(currentScale, currentScale, lastCenterX, lastCenterY);
            scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                    scaleMatrix, true);
            Bitmap cropBitmap = Bitmap.createBitmap(scaledBitmap, rect.left, rect.top, rect.right - rect.left,
                    rect.bottom - rect.top);
            // createBitmap can return its source unchanged, so the scaled copy is recycled only
            // when it is neither the input nor the crop result.
            if (scaledBitmap != bitmap && scaledBitmap != cropBitmap) {
                scaledBitmap.recycle();
            }
            callback.onSuccess(cropBitmap);
        }catch (Exception exception) {
            exception.printStackTrace();
            if(scaledBitmap != null && scaledBitmap != bitmap) {
                scaledBitmap.recycle();
            }
            // 裁剪失败时返回原图
            callback.onSuccess(bitmap);
        }
    }
}
