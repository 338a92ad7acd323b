/*
 * Base for a zoomable detail view of one remote video stream. execute stores the mirror flag and
 * queues a task keyed by uid with the Agora client. Its callback tag is posted to the main thread,
 * where a texture view and video canvas are created once and the loading state is set to loaded.
 * Frames are read from that texture view, mirrored when required, cropped to the zoom, and passed
 * to screenshot events or marking. cancel and onDestroyView undo the queued task, pending posts,
 * loading state and display observer.
 */
package com.dallatra.netmeeting.module.detailcamera;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.viewbinding.ViewBinding;

import com.fanchen.widgets.ZoomLayout;
import com.dallatra.netmeeting.constant.Constant;
import com.dallatra.netmeeting.event.Event;
import com.dallatra.netmeeting.listener.IOnFrameListener;
import com.dallatra.netmeeting.listener.IsScaleListener;
import com.dallatra.netmeeting.module.agora.AgoraClient;
import com.dallatra.netmeeting.module.agora.BaseAgoraClient;
import com.dallatra.netmeeting.module.agora.BaseAgoraRTCService;
import com.dallatra.netmeeting.module.base.BaseCameraFragment;
import com.dallatra.netmeeting.server.AsyncResponseCallback;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseDetailCameraFragment<V extends ViewBinding>
        extends BaseCameraFragment implements ZoomLayout.ZoomLayoutGestureListener
        , IsScaleListener, IOnFrameListener {
    protected static final String TAG = BaseDetailCameraFragment.class.getSimpleName();
    protected V binding;
    /**
     * Main-looper handler, so canvas creation runs on the UI thread; cancel removes everything
     * still queued on it.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper());

    @NonNull
    public abstract ZoomLayout getZoomLayout();

    /**
     * 用户标识符，用于标识不同的用户或视图。
     */
    protected int uid;

    /**
     * 视频画布对象，用于设置视频渲染视图。
     */
    private VideoCanvas videoCanvas;

    /**
     * 显示尺寸观察者对象，用于监听显示尺寸的变化。
     */
    private Observer<Point> displayObserver;

    /**
     * 镜像标志，表示视频是否已镜像处理。
     */
    private boolean mirror;

    public BaseAgoraClient<? extends BaseAgoraRTCService> getAgoraClient() {
        return AgoraClient.getInstance();
    }

    @Override
    protected boolean supportEventBus() {
        return true;
    }

    public boolean supportMirror() {
        return false;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            uid = getArguments().getInt("uid");
        }
        loading();
    }

    @Override
    public void initObserve() {
        super.initObserve();
        // Stored so onDestroyView can remove this same observer instance.
        displayObserver = this::onDisplaySizeUpdate;
        getDisplaySize().observeForever(displayObserver);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The canvas is cleared only here. Between onDestroyView and onDestroy it survives, and
        // showVideoCanvas would reuse it.
        videoCanvas = null;

    }


    @Override
    public void onDestroyView() {
        screenLostFrame();
        getDisplaySize().removeObserver(displayObserver);
        cancel();
        super.onDestroyView();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ScreenShotEvent event) {
        if (event != null) {
            // A hidden fragment neither adds a bitmap nor counts down the latch. One without a
            // texture view or frame counts it down without adding a bitmap.
            if (isHidden()) {
                return;
            }
            TextureView textureView = getTextureView();
            if (textureView == null || !textureView.isAvailable()) {
                event.screenShotVo.getCountDownLatch().countDown();
                return;
            }
            // The latch is counted down only after the bitmap has been stored for this channel.
            getBitmap((bitmap -> addScreenShotBitmap(event, bitmap)));
        }
    }

    @Override
    public void onDoubleTap() {
        // The argument is true when the current screen type is DOUBLE.
        screenEnlargeOrReduce(meetingViewModel.getCurrentScreenType().getValue() == Constant.ScreenType.DOUBLE);
    }

    @Override
    public void onSingleTap() {
        meetingViewModel.postSelectedChannelNum(getChannelNum());
    }

    @Override
    public void onScrollBegin() {

    }

    @Override
    public void onScaleGestureBegin() {

    }

    @Override
    public void onStartMark() {
        super.onStartMark();
        if (isMyselfClickMarkBtn()) {
            getBitmap((bitmap -> omMarkEvent(bitmap)));
        }
    }

    public void videoLoadSuccess(VideoCanvas videoCanvas) {
        loaded();
    }

    private void postVideoCanvasSetup(Integer tag) {
        if (tag != null) {
            // A null tag is dropped and leaves the fragment in its loading state.
            handler.post(() -> showVideoCanvas(tag));
        }
    }

    private void showVideoCanvas(Integer tag) {
        // The canvas is built only once; later calls keep the existing view and its first tag, and
        // only report success again.
        if (videoCanvas == null) {
            TextureView textureView = RtcEngine.CreateTextureView(requireContext());
            textureView.setTag(tag);
            videoCanvas = getVideoCanvas(textureView);
        }
        videoLoadSuccess(videoCanvas);
    }

    protected VideoCanvas getVideoCanvas(TextureView textureView) {
        return new VideoCanvas(textureView, 1, uid, 2);
    }

    /**
     * 当显示尺寸变化时调用，由子类实现具体逻辑。
     *
     * @param point 新的显示尺寸点坐标。
     */
    protected void onDisplaySizeChanged(Point point) {

    }


    private void onDisplaySizeUpdate(Point point) {
        if (null != point && null != binding) {
            ZoomLayout zoomLayout = getZoomLayout();
            // Any positive zoom is reset to 1 around the center of the new size; for 1920x1080 the
            // pivot is (960, 540), using integer division.
            if (zoomLayout.getCurrentZoom() > 0) {
                zoomLayout.setScale(1, point.x / 2, point.y / 2);
            }
            onDisplaySizeChanged(point);
        }
    }

    private void addScreenShotBitmap(Event.ScreenShotEvent event, Bitmap bitmap) {
        event.screenShotVo.addBitmapData(getChannelNum(), bitmap);
        event.screenShotVo.getCountDownLatch().countDown();
    }

    @Override
    public boolean isScale() {
        // The threshold is above 1, the same one getZoomBitmap uses to decide whether to crop.
        return getZoomLayout().getCurrentZoom() > 1;
    }

    private void getBitmap(AsyncResponseCallback<Bitmap> callback) {
        TextureView textureView = getTextureView();
        if (null != textureView) {
            Bitmap bitmap = textureView.getBitmap();
            if (null != bitmap) {
                // Applies the same horizontal flip as changeMirror, so in a 1080-wide frame column
                // x lands at 1080 - x.
                if (supportMirror() && isMirror()) {
                    Matrix mirrorMatrix = new Matrix();
                    mirrorMatrix.setScale(-1, 1);
                    mirrorMatrix.postTranslate(bitmap.getWidth(), 0);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight()
                            , mirrorMatrix, true);
                }
                // getZoomBitmap calls the callback synchronously, with either the cropped frame or
                // the original one.
                getZoomBitmap(bitmap, getZoomLayout(), callback);
            }
        }
    }

    protected void cancel() {
        // Cancels the queued task first, then drops pending canvas posts, so no canvas is created
        // after the reset.
        getAgoraClient().cancelTask(uid);
        handler.removeCallbacksAndMessages(null);
        loadReset();
    }


    protected void execute(boolean mirror) {
        this.mirror = mirror;
        getAgoraClient().postTask(uid, this::postVideoCanvasSetup);
    }


    public boolean isMirror() {
        return mirror;
    }

    @Override
    public boolean onFrame() {
        // A frame counts as available as soon as the canvas exists.
        return null != videoCanvas;
    }

    public TextureView getTextureView() {
        if (null != videoCanvas) {
            return (TextureView) videoCanvas.view;
        }
        return null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getZoomLayout().setZoomLayoutGestureListener(this);
    }


}
