/*
 * Base fragment for a zoomable remote video view rendered through the Agora client. execute posts
 * a task keyed by the uid argument. When the task delivers a result, a TextureView and VideoCanvas
 * are built once on the main thread and videoLoadSuccess is called. The ZoomLayout reports taps
 * and gestures back here, a display-size observer resets the zoom, and frame grabs for marking and
 * screenshots are mirrored when needed and cropped to the zoomed area. cancel and onDestroyView
 * clear the task, pending posts and loading state.
 */
package com.dallatra.nesthope.meeting.module.detailcamera;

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

import com.dallatra.nesthope.component.widgets.ZoomLayout;
import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.event.Event;
import com.dallatra.nesthope.meeting.listener.IOnFrameListener;
import com.dallatra.nesthope.meeting.listener.IsScaleListener;
import com.dallatra.nesthope.meeting.module.agora.AgoraClient;
import com.dallatra.nesthope.meeting.module.agora.BaseAgoraClient;
import com.dallatra.nesthope.meeting.module.agora.BaseAgoraRTCService;
import com.dallatra.nesthope.meeting.module.base.BaseCameraFragment;
import com.dallatra.nesthope.meeting.server.AsyncResponseCallback;

import io.agora.rtc2.video.VideoCanvas;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseDetailCameraFragment<V extends ViewBinding> extends BaseCameraFragment
        implements ZoomLayout.ZoomLayoutGestureListener, IsScaleListener, IOnFrameListener {

    /**
     * Main-looper handler that moves task results onto the UI thread; cancel removes every
     * callback on it.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected static final String TAG = "BaseDetailCameraFragment";
    protected V binding;
    /**
     * Read from the "uid" argument and 0 when absent; it keys both the Agora task and the video
     * canvas.
     */
    protected int uid;
    private VideoCanvas videoCanvas;
    private boolean mirror;

    private Observer<Point> displayObserver;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            uid = getArguments().getInt("uid");
        }
        loading();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getZoomLayout().setZoomLayoutGestureListener(this);
    }

    @Override
    public void initObserve() {
        super.initObserve();
        // Resets zoom around the new area's centre before subclasses react through
        // onDisplaySizeChanged; for example, a 1920x1080 size uses pivot (960, 540). It does
        // nothing once binding is null.
        displayObserver = displaySize -> {
            if (displaySize == null || binding == null) return;
            ZoomLayout zoomLayout = getZoomLayout();
            // 以显示区域中心为基准，将缩放重置为1
            if (zoomLayout.getCurrentZoom() > 0) {
                zoomLayout.setScale(1, displaySize.x / 2, displaySize.y / 2);
            }
            onDisplaySizeChanged(displaySize);
        };
        getDisplaySize().observeForever(displayObserver);
    }

    @Override
    public void onStartMark() {
        super.onStartMark();
        if (isMyselfClickMarkBtn()) {
            // Only the participant who pressed the mark button grabs a frame; getBitmap calls back
            // nothing when no frame is available.
            getBitmap(bitmap -> omMarkEvent(bitmap));
        }
    }

    protected void onDisplaySizeChanged(Point displaySize) {

    }

    @Override
    public boolean onFrame() {
        // Reports a frame as available once the canvas exists; onDestroy sets it back to null.
        return videoCanvas != null;
    }

    @Override
    public void onScaleGestureBegin() {

    }

    @Override
    public boolean isScale() {
        return getZoomLayout().getCurrentZoom() > 1;
    }

    @Override
    public void onScrollBegin() {

    }

    @Override
    public void onSingleTap() {
        // A single tap selects this view's channel in the shared view model.
        meetingViewModel.postSelectedChannelNum(getChannelNum());
    }

    @Override
    public void onDoubleTap() {
        // Passes true when the current screen type is DOUBLE.
        screenEnlargeOrReduce(meetingViewModel.getCurrentScreenType().getValue() == Constant.ScreenType.DOUBLE);
    }

    public abstract ZoomLayout getZoomLayout();

    protected void execute(boolean mirror) {
        this.mirror = mirror;
        // A null result is ignored, which leaves the loading state in place. The canvas is reused
        // across repeated results, so only the first result's object becomes the TextureView tag,
        // while videoLoadSuccess runs each time.
        getAgoraClient().postTask(uid, object -> {
            if (object != null) {
                handler.post(() -> {
                    if (videoCanvas == null) {
                        TextureView textureView = new TextureView(requireContext());
                        textureView.setTag(object);
                        videoCanvas = getVideoCanvas(textureView);
                    }
                    videoLoadSuccess(videoCanvas);
                });
            }
        });
    }

    protected VideoCanvas getVideoCanvas(TextureView textureView) {
        VideoCanvas canvas = new VideoCanvas(textureView, VideoCanvas.RENDER_MODE_HIDDEN, uid);
        // Mirroring is disabled in the renderer; the mirror flag is applied instead when frames
        // are captured in getBitmap.
        canvas.mirrorMode = VideoCanvas.MIRROR_MODE_DISABLED;
        return canvas;
    }

    protected void cancel() {
        getAgoraClient().cancelTask(uid);
        handler.removeCallbacksAndMessages(null);
        loadReset();
    }

    @Override
    public void onDestroyView() {
        screenLostFrame();
        // displayObserver was registered with observeForever, so it has to be removed here.
        getDisplaySize().removeObserver(displayObserver);
        cancel();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        videoCanvas = null;
    }

    @Override
    protected boolean supportEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ScreenShotEvent screenShotEvent) {
        // Hidden fragments add nothing. Each visible one stores its frame, if it has one, under its
        // channel number and counts the shared latch down once.
        if (screenShotEvent == null || isHidden()) return;
        TextureView textureView = getTextureView();
        if (textureView == null || !textureView.isAvailable()) {
            screenShotEvent.screenShotVo.getCountDownLatch().countDown();
            return;
        }
        getBitmap(bitmap -> {
            screenShotEvent.screenShotVo.addBitmapData(getChannelNum(), bitmap);
            screenShotEvent.screenShotVo.getCountDownLatch().countDown();
        });
    }

    private void getBitmap(AsyncResponseCallback<Bitmap> callback) {
        TextureView textureView = getTextureView();
        if (textureView == null) return;
        Bitmap bitmap = textureView.getBitmap();
        if (bitmap == null) return;
        // Scaling x by -1 and then shifting by the width mirrors the frame; for example, width 640
        // maps x = 0 to 640.
        if (supportMirror() && isMirror()) {
            Matrix scaleMatrix = new Matrix();
            scaleMatrix.setScale(-1, 1);
            scaleMatrix.postTranslate(bitmap.getWidth(), 0);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                    scaleMatrix, true);
        }
        // The possibly mirrored frame is then cropped to the zoomed area before it reaches the
        // callback.
        getZoomBitmap(bitmap, getZoomLayout(), callback);
    }

    public boolean supportMirror() {
        return false;
    }

    public TextureView getTextureView() {
        return videoCanvas != null ? (TextureView) videoCanvas.view : null;
    }

    public boolean isMirror() {
        return mirror;
    }

    public BaseAgoraClient<? extends BaseAgoraRTCService> getAgoraClient() {
        return AgoraClient.getInstance();
    }

    public void videoLoadSuccess(VideoCanvas videoCanvas) {
        loaded();
    }
}
