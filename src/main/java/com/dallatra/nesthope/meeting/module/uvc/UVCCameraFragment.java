/*
 * Shows one USB camera's live preview in a zoomable, clipped layout and streams its frames to a
 * sharing client. In onCreate a token is requested, and when it arrives initUvcSharingClient
 * starts the client for this channel. onViewCreated looks up the camera opened earlier under
 * deviceSerial, opens it at 640x480 and registers state and frame callbacks, so onPreviewData
 * forwards each frame once both camera and client exist. State callbacks toggle the loading UI and
 * the mirror observable's ready flag. onDestroyView closes the camera, stops the client and
 * detaches both observers.
 */
package com.dallatra.nesthope.meeting.module.uvc;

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

import com.jiangdg.ausbc.MultiCameraClient;
import com.jiangdg.ausbc.callback.ICameraStateCallBack;
import com.jiangdg.ausbc.callback.IPreviewDataCallBack;
import com.jiangdg.ausbc.camera.bean.CameraRequest;
import com.jiangdg.ausbc.camera.bean.PreviewSize;
import com.jiangdg.uvc.UVCCamera;
import com.dallatra.nesthope.component.widgets.ZoomLayout;
import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.databinding.FragmentUvcCameraBinding;
import com.dallatra.nesthope.meeting.entity.AgoraTokenInfo;
import com.dallatra.nesthope.meeting.entity.MeetingDevice;
import com.dallatra.nesthope.meeting.event.Event;
import com.dallatra.nesthope.meeting.listener.IOnFrameListener;
import com.dallatra.nesthope.meeting.listener.IsScaleListener;
import com.dallatra.nesthope.meeting.module.agora.AgoraTokenManager;
import com.dallatra.nesthope.meeting.module.agora.BaseUVCSharingClient;
import com.dallatra.nesthope.meeting.module.agora.BaseUVCSharingService;
import com.dallatra.nesthope.meeting.module.base.BaseCameraFragment;
import com.dallatra.nesthope.meeting.observable.CameraMirrorObservable;
import com.dallatra.nesthope.meeting.server.AsyncResponseCallback;

import java.lang.reflect.Field;
import java.util.Observable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UVCCameraFragment extends BaseCameraFragment implements ICameraStateCallBack,
        IPreviewDataCallBack, ZoomLayout.ZoomLayoutGestureListener, IsScaleListener, IOnFrameListener {
    // Lower the library's default preview frame rate limit
    static {
        // Runs once when the class loads, before any camera is opened here; if the field is
        // missing or inaccessible only a stack trace is printed and the library value stays.
        try {
            Field field = UVCCamera.class.getDeclaredField("DEFAULT_PREVIEW_MAX_FPS");
            field.setAccessible(true);
            field.set(null, 15);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    protected FragmentUvcCameraBinding binding;
    private final CameraMirrorObservable cameraMirrorObservable = new CameraMirrorObservable();
    /**
     * Null until the token callback runs, so frames arriving earlier are dropped.
     */
    private BaseUVCSharingClient<? extends BaseUVCSharingService> uvcSharingClient;
    private MultiCameraClient.Camera camera;
    private Observer<Point> displayObserver;
    /**
     * Offsets and display size are written by the display observer and read by the outline
     * provider to clip the oversized zoom layout.
     */
    private int offsetX, offsetY, mWidth, mHeight;
    private boolean clipToOutline;
    private int agoraId;
    private boolean mirror;
    private State mState;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            agoraId = getArguments().getInt("agoraId");
        }
        loading();
        // The client is started asynchronously when the provider delivers token info, not during
        // onCreate.
        AgoraTokenManager.getInstance().provider(getCompositeSubscription(), agoraId, meetingId, this::initUvcSharingClient);
    }

    private void initUvcSharingClient(AgoraTokenInfo agoraTokenInfo) {
        uvcSharingClient = getUVCSharingClient();
        uvcSharingClient.start(requireContext(), agoraTokenInfo.getAppId(), agoraTokenInfo.getToken(), meetingId, agoraId);
    }

    @Override
    protected boolean supportEventBus() {
        return true;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentUvcCameraBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        cameraMirrorObservable.addObserver(this);
        binding.zoomLayout.setZoomLayoutGestureListener(this);

        // Installed before the first display size arrives; the outline is recomputed on each
        // invalidateOutline call.
        clipToOutline();
        // A camera never stored under this serial leaves the view without a preview and with no
        // state callbacks.
        camera = UsbDeviceManager.getInstance().get(deviceSerial);
        if (camera != null) {
            camera.openCamera(binding.cameraView, getCameraRequest());
            camera.setCameraStateCallBack(this);
            camera.addPreviewDataCallBack(this);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected View getMirrorView() {
        return binding.ivMirror;
    }

    @Override
    public void initObserve() {
        super.initObserve();
        // Uses observeForever, which ignores the view lifecycle, so the binding check guards late
        // calls and onDestroyView must remove it.
        displayObserver = point -> {
            if (binding == null) return;
            mWidth = point.x;
            mHeight = point.y;

            // Fit a 4:3 preview to cover the display area, centring the visible part
            ViewGroup.LayoutParams params = binding.zoomLayout.getLayoutParams();
            // Example: display 1000x600 gives width 798, narrower than 1000, so the else-free
            // branch widens to 1000x751 with offsetY (751-600)/2 = 75 and offsetX 0.
            params.width = (int) (point.y * 1.33f);
            params.height = point.y;
            if (params.width < point.x) {
                params.width = point.x;
                params.height = (int) (point.x / 1.33f);
                offsetY = (params.height - point.y) / 2;
                if (offsetY < 0) {
                    offsetY = 0;
                }
                offsetX = 0;
            } else {
                offsetX = (params.width - point.x) / 2;
                if (offsetX < 0) {
                    offsetX = 0;
                }
                offsetY = 0;
            }
            binding.zoomLayout.setLayoutParams(params);
            binding.zoomLayout.invalidateOutline();
            // After a resize the zoom is reset to 1, centred on the display.
            if (binding.zoomLayout.getCurrentZoom() > 0) {
                binding.zoomLayout.setScale(1.0f, point.x / 2, point.y / 2);
            }
        };
        getDisplaySize().observeForever(displayObserver);
    }

    @Override
    public void onStartMark() {
        super.onStartMark();
        if (isMyselfClickMarkBtn()) {
            // Only the user who pressed the mark button captures and sends the image.
            getBitmap(this::omMarkEvent);
        }
    }

    @Override
    public void onStartCameraAR() {
        super.onStartCameraAR();
        // Zoom is reset to 1 and gestures disabled for the whole AR session; onEndCameraAR enables
        // them again.
        resetZoom();
        enableZoom(false);
    }

    @Override
    public void onEndCameraAR() {
        super.onEndCameraAR();
        enableZoom(true);
    }

    @Override
    protected void onActivatedCamera(MeetingDevice device) {
        super.onActivatedCamera(device);
        cameraMirrorObservable.setMirror(device.isMirror());
    }

    @Override
    public void onCameraState(MultiCameraClient.Camera self, State code, String msg) {
        // Every state is recorded for onFrame; only OPENED and ERROR change the UI.
        mState = code;
        if (code == State.OPENED) {
            loaded();
            videoLoadSuccess();
        } else if (code == State.ERROR) {
            loading();
            videoLoadFailure();
        }
    }

    @Override
    public void onPreviewData(byte[] data, DataFormat format) {
        if (uvcSharingClient != null && camera != null) {
            PreviewSize size = camera.getPreviewSize();
            if (size != null) {
                // The preview size is read per frame, and frames are skipped while it is null; the
                // timestamp is wall-clock milliseconds.
                uvcSharingClient.pushFrameData(data, size.getWidth(), size.getHeight(), System.currentTimeMillis());
            }
        }
    }

    @Override
    public void onDestroyView() {
        if (camera != null) {
            camera.closeCamera();
        }
        if (uvcSharingClient != null) {
            uvcSharingClient.stop(requireContext());
        }
        loadReset();
        screenLostFrame();
        cameraMirrorObservable.deleteObserver(this);
        // Without removal the forever observer would keep this fragment referenced after its view
        // is gone.
        getDisplaySize().removeObserver(displayObserver);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ScreenShotEvent event) {
        // Only a visible fragment adds its image. If no bitmap is available, the latch is counted
        // down without adding an image.
        if (event != null && !isHidden()) {
            if (binding.cameraView.getBitmap() == null) {
                event.screenShotVo.getCountDownLatch().countDown();
                return;
            }
            // Counts down only after the processed image is added, so a waiter sees it once
            // released.
            getBitmap(bitmap -> {
                event.screenShotVo.addBitmapData(getChannelNum(), bitmap);
                event.screenShotVo.getCountDownLatch().countDown();
            });
        }
    }

    public void videoLoadFailure() {
        screenLostFrame();
        // Marks the mirror observable not ready, so mirror changes are no longer applied by
        // update.
        cameraMirrorObservable.setReady(false);
    }

    public void videoLoadSuccess() {
        screenOnFrame();
        cameraMirrorObservable.setReady(true);
    }

    @Override
    protected Constant.MarkImageType getMarkImageType() {
        return Constant.MarkImageType.USB_CAMERA;
    }

    public BaseUVCSharingClient<? extends BaseUVCSharingService> getUVCSharingClient() {
        // The client instance is chosen by this fragment's channel number.
        return BaseUVCSharingClient.getClient(getChannelNum());
    }

    public static UVCCameraFragment newInstance(String channelNum, String userUUId, String deviceSerial, int agoraId) {
        UVCCameraFragment fragment = new UVCCameraFragment();
        Bundle args = new Bundle();
        args.putString("channelNum", channelNum);
        args.putString("userUUId", userUUId);
        args.putString("deviceSerial", deviceSerial);
        // Read back in onCreate to request the token and start the sharing client.
        args.putInt("agoraId", agoraId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View getOpLayout() {
        return null;
    }

    @Override
    public View getOpenARMaterialView() {
        return null;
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
    public void update(Observable observable, Object o) {
        super.update(observable, o);
        if (observable instanceof CameraMirrorObservable) {
            CameraMirrorObservable cameraObservable = (CameraMirrorObservable) observable;
            // Mirror changes are applied only when the observable reports itself available.
            if (cameraObservable.available()) {
                changeMirror(cameraObservable.isMirror());
            }
        }
    }

    @Override
    public boolean onFrame() {
        // True only while the last reported camera state is OPENED.
        return mState == State.OPENED;
    }

    @Override
    public void onScaleGestureBegin() {
    }

    @Override
    public void onScrollBegin() {
    }

    @Override
    public boolean isScale() {
        // Zoom above 1 counts as scaled; exactly 1 does not.
        return binding.zoomLayout.getCurrentZoom() > 1.f;
    }

    @Override
    public void onSingleTap() {
        meetingViewModel.postSelectedChannelNum(getChannelNum());
    }

    @Override
    public void onDoubleTap() {
        // Passes whether the current screen type is DOUBLE, which decides enlarging or reducing.
        screenEnlargeOrReduce(meetingViewModel.getCurrentScreenType().getValue() == Constant.ScreenType.DOUBLE);
    }

    private CameraRequest getCameraRequest() {
        // 640x480 is 4:3, the ratio the display observer assumes with its 1.33 factor.
        return new CameraRequest.Builder()
                .setPreviewWidth(640)
                .setPreviewHeight(480)
                .create();
    }

    private void clipToOutline() {
        // The flag makes sure only one outline provider is installed per fragment instance.
        if (!clipToOutline) {
            clipToOutline = true;
            binding.zoomLayout.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // Example: offsets (0,75) on a 1000x600 display give the rect (0,75,1000,675),
                    // the centred visible window.
                    Rect rect = new Rect(offsetX, offsetY, offsetX + mWidth, mHeight + offsetY);
                    outline.setRect(rect);
                }
            });
            binding.zoomLayout.setClipToOutline(true);
        }
    }

    private void resetZoom() {
        if (binding != null) {
            binding.zoomLayout.setScale(1.0f, binding.zoomLayout.getWidth() / 2, binding.zoomLayout.getHeight() / 2);
        }
    }

    private void enableZoom(boolean enable) {
        if (binding != null) {
            binding.zoomLayout.enableZoom(enable);
        }
    }

    private void getBitmap(AsyncResponseCallback<Bitmap> callback) {
        // When no bitmap is available the callback is never invoked.
        Bitmap bitmap = binding.cameraView.getBitmap();
        if (bitmap != null) {
            if (mirror) {
                Matrix matrix = new Matrix();
                // Scale by -1 then shift by the width, so pixel x lands at width minus x, a
                // horizontal flip within bounds.
                matrix.setScale(-1, 1);
                matrix.postTranslate(bitmap.getWidth(), 0);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            // The flipped image is then processed against the zoom layout's current state before
            // reaching the callback.
            getZoomBitmap(bitmap, binding.zoomLayout, true, callback);
        }
    }

    private void changeMirror(boolean mirror) {
        // The flag is kept even without a view, so later captures still flip correctly.
        this.mirror = mirror;
        if (binding != null) {
            changeMirror(binding.cameraView, mirror);
        }
    }
}
