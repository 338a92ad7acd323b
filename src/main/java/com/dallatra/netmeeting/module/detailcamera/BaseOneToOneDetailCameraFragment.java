/*
 * One-to-one variant of the detail-camera flow, with camera AR always enabled. The position
 * argument chooses where the display size comes from and whether enlarging or reducing is allowed.
 * Canvas setup follows the same path: a task keyed by uid is queued, its tag is posted to the main
 * thread, and a texture view is created once. Marking captures the frame synchronously, mirrored
 * if needed but never zoom-cropped. cancel removes the fragment itself, and its onDestroyView then
 * withdraws the task.
 */
package com.dallatra.netmeeting.module.detailcamera;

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

import com.dallatra.netmeeting.entity.MeetingDevice;
import com.dallatra.netmeeting.module.agora.BaseAgoraClient;
import com.dallatra.netmeeting.module.agora.BaseAgoraRTCService;
import com.dallatra.netmeeting.module.ar.camera.BaseCameraARFragment;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

public abstract class BaseOneToOneDetailCameraFragment<V extends ViewBinding>
        extends BaseCameraARFragment {
    protected static final String TAG = BaseOneToOneDetailCameraFragment.class.getSimpleName();
    protected V binding;

    protected final Handler handler = new Handler(Looper.getMainLooper());

    protected int uid;

    private VideoCanvas videoCanvas;

    private boolean mirror;
    /**
     * 当前 屏幕大小的 参数
     */
    private int position;

    @Override
    public String getScreenData() {
        // Returns the activated camera's user UUID, or null while no camera is activated.
        MeetingDevice meetingDevice = getActivatedCamera().getValue();
        if (null != meetingDevice) {
            return meetingDevice.getUserUUId();
        }
        return null;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public boolean supportEnlargeOrReduce() {
        return position == 1;
    }

    public abstract BaseAgoraClient<? extends BaseAgoraRTCService> getAgoraClient();

    public boolean supportMirror() {
        return false;
    }

    @Override
    protected boolean forceEnableCameraAR() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            uid = getArguments().getInt("uid");
            // Without arguments, both uid and position stay 0.
            position = getArguments().getInt("position");
        }
        loading();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
    }


    @Override
    public void onDestroyView() {
        // Withdraws the queued task before clearing pending posts, so no canvas is created after
        // loadReset.
        getAgoraClient().cancelTask(uid);
        handler.removeCallbacksAndMessages(null);
        loadReset();
        super.onDestroyView();
    }


    @Override
    public void onStartMark() {
        // Unlike the zoomable base, the frame is sent as captured, and a missing frame skips the
        // mark event.
        if (isMyselfClickMarkBtn()) {
            Bitmap bitmap = getBitmap();
            if (null != bitmap) {
                omMarkEvent(bitmap);
            }
        }
    }

    public void videoLoadSuccess(VideoCanvas videoCanvas) {
        loaded();
    }

    private void postVideoCanvasSetup(Integer tag) {
        if (tag != null) {
            handler.post(() -> showVideoCanvas(tag));
        }
    }

    private void showVideoCanvas(Integer tag) {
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

    @Override
    protected MutableLiveData<Point> getDisplaySize() {
        // Only position 0 uses the wrap display size; every other value uses the superclass size.
        if (getPosition() == 0) {
            return meetingViewModel.getScreenWrapDisplaySize();
        } else {
            return super.getDisplaySize();
        }
    }

    private Bitmap getBitmap() {
        TextureView textureView = getTextureView();
        if (null != textureView) {
            Bitmap bitmap = textureView.getBitmap();
            if (null != bitmap) {
                if (supportMirror() && isMirror()) {
                    Matrix mirrorMatrix = new Matrix();
                    mirrorMatrix.setScale(-1, 1);
                    mirrorMatrix.postTranslate(bitmap.getWidth(), 0);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight()
                            , mirrorMatrix, true);
                }
                return bitmap;
            }
        }
        return null;
    }

    protected void cancel() {
        // Removes this fragment immediately, even after state has been saved; the teardown in
        // onDestroyView then does the cleanup.
        getParentFragmentManager().beginTransaction().remove(this).commitNowAllowingStateLoss();
    }


    protected void execute(boolean mirror) {
        this.mirror = mirror;
        getAgoraClient().postTask(uid, this::postVideoCanvasSetup);
    }


    public boolean isMirror() {
        return mirror;
    }

    public TextureView getTextureView() {
        if (null != videoCanvas) {
            return (TextureView) videoCanvas.view;
        }
        return null;
    }


}
