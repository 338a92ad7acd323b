/*
 * Shows a USB (UVC) camera in a meeting screen and forwards its preview frames to a sharing
 * client. onCreate requests an Agora token, and its callback starts a sharing client chosen by
 * channel number. onViewCreated looks up the camera registered in UsbDeviceManager under
 * deviceSerial, opens it into the camera view and registers this fragment for its state and
 * preview-data callbacks. Camera state drives the loading indicators and the ready flag of a
 * mirror observable. Mirror updates flip the view and the bitmaps captured for marks and
 * screenshots, while a display-size observer sizes the zoom layout to a 4:3 box clipped to the
 * visible area.
 */
package com.dallatra.netmeeting.module.uvc;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Outline;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.fanchen.widgets.ZoomLayout;
import com.jiangdg.ausbc.MultiCameraClient;
import com.jiangdg.ausbc.callback.ICameraStateCallBack;
import com.jiangdg.ausbc.callback.IPreviewDataCallBack;
import com.jiangdg.ausbc.camera.bean.CameraRequest;
import com.jiangdg.ausbc.camera.bean.PreviewSize;
import com.jiangdg.uvc.UVCCamera;
import com.dallatra.netmeeting.constant.Constant;
import com.dallatra.netmeeting.databinding.FragmentUvcCameraBinding;
import com.dallatra.netmeeting.entity.AgoraTokenInfo;
import com.dallatra.netmeeting.entity.MeetingDevice;
import com.dallatra.netmeeting.event.Event;
import com.dallatra.netmeeting.listener.IOnFrameListener;
import com.dallatra.netmeeting.listener.IsScaleListener;
import com.dallatra.netmeeting.module.agora.AgoraTokenManager;
import com.dallatra.netmeeting.module.agora.BaseUVCSharingClient;
import com.dallatra.netmeeting.module.agora.BaseUVCSharingService;
import com.dallatra.netmeeting.module.base.BaseCameraFragment;
import com.dallatra.netmeeting.observable.CameraMirrorObservable;
import com.dallatra.netmeeting.server.AsyncResponseCallback;

import java.lang.reflect.Field;
import java.util.Observable;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class UVCCameraFragment extends BaseCameraFragment implements ICameraStateCallBack,
        IPreviewDataCallBack, ZoomLayout.ZoomLayoutGestureListener, IsScaleListener, IOnFrameListener {
    protected FragmentUvcCameraBinding binding;
    /**
     * Holds the mirror and ready flags; update() applies the mirror value only once available()
     * reports true.
     */
    private final CameraMirrorObservable cameraMirrorObservable = new CameraMirrorObservable();
    /**
     * Last applied mirror value; getBitmap reads it to flip captures horizontally so they match
     * what the view shows.
     */
    private boolean mirror;
    /**
     * Guards clipToOutline() so the outline provider is installed once per view; onDestroyView
     * resets it so a recreated view gets its own provider.
     */
    private boolean clipToOutline;
    /**
     * Visible display size from the last applyDisplaySize call; together with offsetX/offsetY it
     * defines the clip rectangle.
     */
    private int mWidth, mHeight;
    private int agoraId;
    /**
     * Crop offsets that centre the visible area inside the larger 4:3 zoom layout;
     * applyDisplaySize always sets one of them to 0.
     */
    private int offsetX, offsetY;
    /**
     * Last camera state reported; null until the first callback, and onFrame reports a frame only
     * while it is OPENED.
     */
    private State mState;
    private MultiCameraClient.Camera camera;
    /**
     * Kept so the same observer instance can be removed in onDestroyView, because observeForever
     * is not bound to a lifecycle.
     */
    private Observer<Point> displayObserver;

    private BaseUVCSharingClient<? extends BaseUVCSharingService> uvcSharingClient;

    /**
     * Packs the arguments into a Bundle; of these keys, only agoraId is read back in this class,
     * in onCreate.
     */
    public static UVCCameraFragment newInstance(String channelNum, String userUUId, String deviceSerial, int agoraId) {
        UVCCameraFragment fragment = new UVCCameraFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channelNum", channelNum);
        bundle.putString("userUUId", userUUId);
        bundle.putString("deviceSerial", deviceSerial);
        bundle.putInt("agoraId", agoraId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentUvcCameraBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public FrameLayout getARContainer() {
        return binding.arContainer;
    }

    @Override
    public View getUnlockCameraARView() {
        return binding.ivUnlockCameraAr;
    }

    @Override
    public View getDeactivateView() {
        return binding.ivDeactivate;
    }

    @Override
    public View getOpenARMaterialView() {
        return null;
    }

    @Override
    public View getOpLayout() {
        return null;
    }

    @Override
    protected boolean supportEventBus() {
        return true;
    }

    @Override
    public void initObserve() {
        super.initObserve();
        displayObserver = point -> applyDisplaySize(point);
        // observeForever keeps this observer registered until removeObserver runs in
        // onDestroyView.
        getDisplaySize().observeForever(displayObserver);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // agoraId stays 0 when the fragment has no arguments.
        if (getArguments() != null) {
            agoraId = getArguments().getInt("agoraId");
        }
        // The loading state lasts until onCameraState reports OPENED. Preview frames are dropped
        // until the token callback has set uvcSharingClient, because onPreviewData checks it for
        // null.
        loading();
        AgoraTokenManager
                .getInstance()
                .provider(getCompositeSubscription(), agoraId, meetingId,
                        info -> initUvcSharingClient(info));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        cameraMirrorObservable.addObserver(this);
        binding.zoomLayout.setZoomLayoutGestureListener(this);
        clipToOutline();
        // When no camera is registered under this serial, nothing is opened and no state or
        // preview callbacks arrive.
        camera = UsbDeviceManager.getInstance().get(deviceSerial);
        if (camera != null) {
            camera.openCamera(binding.cameraView, getCameraRequest());
            camera.setCameraStateCallBack(this);
            camera.addPreviewDataCallBack(this);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Only the camera is closed; it stays registered in UsbDeviceManager, so a recreated view
        // can open it again.
        if (camera != null) {
            camera.closeCamera();
        }
        loadReset();
        screenLostFrame();
        cameraMirrorObservable.deleteObserver(this);
        // Removes the observer so applyDisplaySize is no longer called for this view.
        getDisplaySize().removeObserver(displayObserver);
        clipToOutline = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Stopped in onDestroy, not onDestroyView, so sharing continues across view recreation.
        if (uvcSharingClient != null) {
            uvcSharingClient.stop(requireContext());
        }
        super.onDestroy();
    }

    @Override
    protected View getMirrorView() {
        return binding.ivMirror;
    }

    @Override
    public void onStartMark() {
        super.onStartMark();
        // Only the user who pressed the mark button captures a bitmap for the mark event.
        if (isMyselfClickMarkBtn()) {
            getBitmap(this::omMarkEvent);
        }
    }

    private void initUvcSharingClient(AgoraTokenInfo info) {
        uvcSharingClient = getUVCSharingClient();
        uvcSharingClient.start(requireContext(), info.getAppId(), info.getToken(), meetingId, agoraId);
    }

    public BaseUVCSharingClient<? extends BaseUVCSharingService> getUVCSharingClient() {
        return BaseUVCSharingClient.getClient(getChannelNum());
    }

    @Override
    protected void onActivatedCamera(MeetingDevice meetingDevice) {
        super.onActivatedCamera(meetingDevice);
        cameraMirrorObservable.setMirror(meetingDevice.isMirror());
    }

    @Override
    public void onDoubleTap() {
        // double_ is true when the current screen type is DOUBLE, and it chooses the direction for
        // screenEnlargeOrReduce.
        boolean double_ = meetingViewModel.getCurrentScreenType().getValue() == Constant.ScreenType.DOUBLE;
        screenEnlargeOrReduce(double_);
    }

    @Override
    public void onSingleTap() {
        meetingViewModel.postSelectedChannelNum(getChannelNum());
    }

    @Override
    public void onEndCameraAR() {
        super.onEndCameraAR();
        enableZoom(true);
    }

    @Override
    public void onStartCameraAR() {
        super.onStartCameraAR();
        // Zoom is reset to 1 and locked while AR runs; onEndCameraAR unlocks it.
        resetZoom();
        enableZoom(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ScreenShotEvent event) {
        // For a visible fragment, the latch is counted down either at once when the view has no
        // bitmap, or in addScreenShotBitmap after the capture is added, so the collector waiting
        // on it is released on both paths.
        if (event != null && !isHidden()) {
            if (binding.cameraView.getBitmap() == null) {
                event.screenShotVo.getCountDownLatch().countDown();
            } else {
                getBitmap(bitmap -> addScreenShotBitmap(event, bitmap));
            }
        }
    }

    /**
     * Takes the view's current bitmap, mirrors it if needed, then hands it to getZoomBitmap with
     * the zoom layout; the callback is never invoked when the view has no bitmap.
     */
    private void getBitmap(AsyncResponseCallback<Bitmap> callback) {
        Bitmap bitmap = binding.cameraView.getBitmap();
        if (bitmap != null) {
            if (mirror) {
                Matrix matrix = new Matrix();
                // Scaling by -1 flips about x=0 and makes x negative, and the translation by the
                // width brings the pixels back. For example, x=10 in a 640-wide bitmap goes to
                // -10, then to 630.
                matrix.setScale(-1, 1);
                matrix.postTranslate(bitmap.getWidth(), 0);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            getZoomBitmap(bitmap, binding.zoomLayout, true, callback);
        }
    }

    private void addScreenShotBitmap(Event.ScreenShotEvent event, Bitmap bitmap) {
        event.screenShotVo.addBitmapData(getChannelNum(), bitmap);
        event.screenShotVo.getCountDownLatch().countDown();
    }

    private void enableZoom(boolean enable) {
        if (binding != null) {
            binding.zoomLayout.enableZoom(enable);
        }
    }

    /**
     * Resets to scale 1, pivoting on the layout's centre computed with integer division.
     */
    private void resetZoom() {
        if (binding != null)
            binding.zoomLayout.setScale(1f,
                    binding.zoomLayout.getWidth() / 2,
                    binding.zoomLayout.getHeight() / 2);
    }

    /**
     * A 640x480 preview is 4:3, the ratio applyDisplaySize assumes with its 1.33 factor.
     */
    private CameraRequest getCameraRequest() {
        return new CameraRequest.Builder()
                .setPreviewWidth(640) // 相机预览大小 640
                .setPreviewHeight(480) // 相机预览大小 480
                .create();
    }

    /**
     * OPENED marks the view loaded and frames available, and ERROR switches back to loading and
     * lost frames; every other state is only stored in mState.
     */
    @Override
    public void onCameraState(@NonNull MultiCameraClient.Camera camera, @NonNull State state, @Nullable String s) {
        mState = state;
        if (state == State.OPENED) {
            loaded();
            videoLoadSuccess();
        } else if (state == State.ERROR) {
            loading();
            videoLoadFailure();
        }
    }

    public void videoLoadSuccess() {
        screenOnFrame();
        // Setting ready lets update() start applying the mirror value.
        cameraMirrorObservable.setReady(true);
    }

    public void videoLoadFailure() {
        screenLostFrame();
        cameraMirrorObservable.setReady(false);
    }

    @Override
    public boolean onFrame() {
        return mState == State.OPENED;
    }

    @Override
    public void onPreviewData(byte[] data, DataFormat format) {
        // Each frame is forwarded with the camera's current preview size and the wall-clock time
        // of arrival in milliseconds; it is dropped if the client, the camera or the preview size
        // is missing.
        if (uvcSharingClient != null && camera != null) {
            PreviewSize previewSize = camera.getPreviewSize();
            if (previewSize != null) {
                uvcSharingClient.pushFrameData(data, previewSize.getWidth(),
                        previewSize.getHeight(), System.currentTimeMillis());
            }
        }
    }

    @Override
    public void update(Observable observable, Object o) {
        super.update(observable, o);
        if (observable instanceof CameraMirrorObservable) {
            // A mirror change is ignored until the observable is available, so a pending value is
            // applied once the camera is ready.
            if (((CameraMirrorObservable) observable).available()) {
                changeMirror(((CameraMirrorObservable) observable).isMirror());
            }
        }
    }

    @Override
    public void onScaleGestureBegin() {

    }

    @Override
    public void onScrollBegin() {

    }

    @Override
    public boolean isScale() {
        // True only when the zoom layout is scaled above 1.
        return binding.zoomLayout.getCurrentZoom() > 1 ? true : false;
    }

    /**
     * Sizes the zoom layout to cover the display at 4:3 and centres the crop. For 1000x600, the
     * width from the height is 798, which is under 1000, so the layout becomes 1000x751 with
     * offsetY=(751-600)/2=75. For 800x800, the width is 1064, so the layout becomes 1064x800 with
     * offsetX=132.
     */
    private void applyDisplaySize(Point size) {
        if (binding != null) {
            mWidth = size.x;
            mHeight = size.y;
            final ViewGroup.LayoutParams params = binding.zoomLayout.getLayoutParams();
            // 先按照高度设置
            params.width = (int) (size.y * 1.33f);
            params.height = size.y;
            // 再判断按照高度设置的宽度是否超标
            if (params.width < size.x) {
                // 再按照宽度设置
                params.width = size.x;
                params.height = (int) (size.x / 1.33f);
                // 设置裁剪偏移
                offsetY = (params.height - size.y) / 2;
                // The clamps keep the offsets non-negative, so the clip rectangle never starts
                // outside the layout.
                if (offsetY < 0) {
                    offsetY = 0;
                }
                offsetX = 0;
            } else {
                // 设置裁剪偏移
                offsetX = (params.width - size.x) / 2;
                if (offsetX < 0) {
                    offsetX = 0;
                }
                offsetY = 0;
            }
            binding.zoomLayout.setLayoutParams(params);
            // Makes the outline provider recompute its rectangle from the new size and offsets.
            binding.zoomLayout.invalidateOutline();
            // Resets the zoom to 1, centred on the visible area, whenever the current zoom is
            // positive.
            if (binding.zoomLayout.getCurrentZoom() > 0) {
                binding.zoomLayout.setScale(1f, size.x / 2, size.y / 2);
            }
        }
    }

    private void changeMirror(boolean mirror) {
        // The flag is stored even when binding is null, so later captures still use the current
        // value.
        this.mirror = mirror;
        if (binding != null) {
            BaseCameraFragment.changeMirror(binding.cameraView, mirror);
        }
    }

    /**
     * The outline rectangle starts at (offsetX, offsetY) and is mWidth x mHeight, so only the
     * centred visible part of the larger layout is drawn. The fields are read on each getOutline
     * call, so new values apply after invalidateOutline.
     */
    private void clipToOutline() {
        if (!clipToOutline) {
            clipToOutline = true;
            binding.zoomLayout.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    final Rect rect = new Rect(offsetX, offsetY, offsetX + mWidth, offsetY + mHeight);
                    outline.setRect(rect);
                }
            });
            binding.zoomLayout.setClipToOutline(true);
        }
    }

    @Override
    protected Constant.MarkImageType getMarkImageType() {
        return Constant.MarkImageType.USB_CAMERA;
    }

    static {
        // When the class loads, reflection sets UVCCamera's static DEFAULT_PREVIEW_MAX_FPS to 15
        // before this fragment opens any camera. On failure the stack trace is printed and the
        // library value stays.
        try {
            Field field = UVCCamera.class.getDeclaredField("DEFAULT_PREVIEW_MAX_FPS");
            field.setAccessible(true);
            field.set(null, 15);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
