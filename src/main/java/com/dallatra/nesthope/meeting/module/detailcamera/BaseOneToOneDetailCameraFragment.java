/*
 * Base fragment for a video view in the one-to-one layout, where the position argument picks the
 * slot. It loads video the same way: a task keyed by uid is posted to the subclass's Agora client,
 * and its result becomes a TextureView and VideoCanvas on the main thread. Position 1 allows
 * enlarging or reducing, position 0 takes its display size from the screen-wrap size, and camera
 * AR is forced on. Marking grabs the current frame synchronously and mirrors it when needed.
 */
package com.dallatra.nesthope.meeting.module.detailcamera;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.viewbinding.ViewBinding;

import com.dallatra.nesthope.meeting.entity.MeetingDevice;
import com.dallatra.nesthope.meeting.module.agora.BaseAgoraClient;
import com.dallatra.nesthope.meeting.module.agora.BaseAgoraRTCService;
import com.dallatra.nesthope.meeting.module.ar.camera.BaseCameraARFragment;

import io.agora.rtc2.video.VideoCanvas;

public abstract class BaseOneToOneDetailCameraFragment<V extends ViewBinding> extends BaseCameraARFragment {

    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected static final String TAG = "BaseOneToOneDetailCameraFragment";
    protected V binding;
    protected int uid;
    private VideoCanvas videoCanvas;
    private boolean mirror;
    /**
     * Read from the "position" argument; 0 when absent.
     */
    private int position;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            uid = getArguments().getInt("uid");
            position = getArguments().getInt("position");
        }
        loading();
    }

    @Override
    public boolean supportEnlargeOrReduce() {
        return position == 1;
    }

    @Override
    public String getScreenData() {
        MeetingDevice meetingDevice = getActivatedCamera().getValue();
        // The activated camera's owner id, or null when no camera is active.
        return meetingDevice != null ? meetingDevice.getUserUUId() : null;
    }

    @Override
    public void onStartMark() {
        if (isMyselfClickMarkBtn()) {
            Bitmap bitmap = getBitmap();
            // No frame means no mark event.
            if (bitmap == null) return;
            omMarkEvent(bitmap);
        }
    }

    protected void execute(boolean mirror) {
        this.mirror = mirror;
        // Null results are dropped. The canvas is built on the first result and reused, and
        // videoLoadSuccess is called on every result.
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
        canvas.mirrorMode = VideoCanvas.MIRROR_MODE_DISABLED;
        return canvas;
    }

    protected void cancel() {
        // Removes the fragment at once; the Agora task, pending posts and loading state are then
        // cleared in onDestroyView.
        getParentFragmentManager().beginTransaction().remove(this).commitNowAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        getAgoraClient().cancelTask(uid);
        handler.removeCallbacksAndMessages(null);
        loadReset();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    /**
     * No zoom crop is applied here. The frame is returned directly, or null when there is no
     * texture or no frame.
     */
    private Bitmap getBitmap() {
        TextureView textureView = getTextureView();
        if (textureView == null) return null;
        Bitmap bitmap = textureView.getBitmap();
        if (bitmap == null) return null;
        // Mirrors by scaling x by -1 and shifting by the width; for example, width 640 maps x = 0
        // to 640.
        if (supportMirror() && isMirror()) {
            Matrix scaleMatrix = new Matrix();
            scaleMatrix.setScale(-1, 1);
            scaleMatrix.postTranslate(bitmap.getWidth(), 0);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                    scaleMatrix, true);
        }
        return bitmap;
    }

    public int getPosition() {
        return position;
    }

    @Override
    protected MutableLiveData<Point> getDisplaySize() {
        // Position 0 uses the screen-wrap size; every other position keeps the inherited display
        // size.
        if (getPosition() == 0) {
            return meetingViewModel.getScreenWrapDisplaySize();
        } else {
            return super.getDisplaySize();
        }
    }

    public TextureView getTextureView() {
        return videoCanvas != null ? (TextureView) videoCanvas.view : null;
    }

    public boolean supportMirror() {
        return false;
    }

    public boolean isMirror() {
        return mirror;
    }

    @Override
    protected boolean forceEnableCameraAR() {
        return true;
    }

    public abstract BaseAgoraClient<? extends BaseAgoraRTCService> getAgoraClient();

    public void videoLoadSuccess(VideoCanvas videoCanvas) {
        loaded();
    }
}
