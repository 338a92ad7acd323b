/*
 * Shows a virtual stream, an app view or a screen share, in a one-to-one meeting, always treating
 * it as a peer's stream. Unlike the real camera fragment it waits for no activation: onViewCreated
 * starts playback at once without mirroring, and videoLoadSuccess puts the canvas at the bottom of
 * the layout and binds it as remote video. AR is switched off and its views are null, the stream
 * is muted while a mark is in progress, and the on-frame state is dropped when the view is
 * destroyed.
 */
package com.dallatra.netmeeting.module.detailcamera;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.dallatra.netmeeting.constant.Constant;
import com.dallatra.netmeeting.databinding.FragmentOneToOneVirtualDetailCameraBinding;
import com.dallatra.netmeeting.event.Event;
import com.dallatra.netmeeting.module.agora.BaseAgoraClient;
import com.dallatra.netmeeting.module.agora.BaseAgoraRTCService;
import com.dallatra.netmeeting.module.agora.OneToOneAgoraClient;
import com.dallatra.netmeeting.observable.MarkObservable;
import com.dallatra.netmeeting.observable.Obs;

import io.agora.rtc.video.VideoCanvas;

public class OneToOneVirtualDetailCameraFragment extends BaseOneToOneDetailCameraFragment<FragmentOneToOneVirtualDetailCameraBinding> {

    public static final String PARAM_CAMERA_TYPE = "cameraType";

    private static final String TAG = OneToOneVirtualDetailCameraFragment.class.getSimpleName();

    protected String cameraType;
    protected String userUUId;

    /**
     * userUUId is stored for getScreenData; the other keys match those used by the real variant.
     */
    public static OneToOneVirtualDetailCameraFragment newInstance(String meetingId, int position,
                                                                  int agoraUid, String userUUId,
                                                                  String cameraType) {
        OneToOneVirtualDetailCameraFragment fragment = new OneToOneVirtualDetailCameraFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channelNum", meetingId);
        bundle.putInt("position", position);
        bundle.putInt("uid", agoraUid);
        bundle.putString("userUUId", userUUId);
        bundle.putString(PARAM_CAMERA_TYPE, cameraType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getArguments() != null) {
            Bundle bundle = this.getArguments();
            this.cameraType = bundle.getString(PARAM_CAMERA_TYPE);
            this.userUUId = bundle.getString("userUUId");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentOneToOneVirtualDetailCameraBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public boolean supportCameraAR() {
        return false;
    }

    @Override
    public FrameLayout getARContainer() {
        return null;
    }

    @Override
    public View getUnlockCameraARView() {
        return null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Playback starts right after the base view setup with the mirror flag fixed to false,
        // since no activated-camera event gates this stream.
        execute(false);
    }

    protected void muteVideoStream(boolean mute) {
        // No isMyself check: this stream is always treated as a peer's, so marking always mutes
        // it.
        getAgoraClient().muteRemoteVideoStream(uid, mute, TAG);
    }

    @Override
    public void videoLoadSuccess(VideoCanvas videoCanvas) {
        super.videoLoadSuccess(videoCanvas);
        if (binding == null) return;
        // 将渲染视图放到最底层
        screenOnFrame();
        // Unlike the real variant there is no null check on the canvas view, and setup is
        // remote-only with no callback, so no mirror is applied.
        removeView(videoCanvas.view);
        binding.getRoot().addView(videoCanvas.view, 0);
        getAgoraClient().setupRemoteVideo(videoCanvas);
    }

    @Override
    public View getDeactivateView() {
        return null;
    }

    @Override
    public View getOpLayout() {
        return null;
    }

    @Override
    public View getOpenARMaterialView() {
        return null;
    }

    /**
     * 销毁视图时是否清除上屏状态
     */
    public boolean clearMarkOnFrameWhenDestroy() {
        return true;
    }

    @Override
    public void onDestroyView() {
        if (clearMarkOnFrameWhenDestroy()) {
            // Uses screenLostFrame rather than setting the mark observable's flag directly; no
            // observers need removing because none are registered here.
            screenLostFrame();
        }
        super.onDestroyView();
    }

    @Override
    public MarkObservable getMarkObservable() {
        return Obs.getOneToOneMarkObservable();
    }

    @Override
    public Constant.MarkImageType getMarkImageType() {
        // Only the APP video type code maps to APP_DETAIL_CAMERA; every other value, null
        // included, is treated as SCREEN_SHARE.
        return TextUtils.equals(Constant.AgoraVideoType.APP.getCode(), cameraType) ? Constant.MarkImageType.APP_DETAIL_CAMERA : Constant.MarkImageType.SCREEN_SHARE;
    }

    @Override
    public BaseAgoraClient<? extends BaseAgoraRTCService> getAgoraClient() {
        return OneToOneAgoraClient.getInstance();
    }

    @Override
    public String getScreenData() {
        // Returns the UUID passed to newInstance, or null if that argument was absent.
        return userUUId;
    }

    public MutableLiveData<Event.ScreenShareEvent> getScreenShareEvent() {
        // Looks up the screen-share event LiveData for this fragment's channel number in the
        // shared view model.
        return meetingViewModel.getScreenShareEvent(getChannelNum());
    }

    @Override
    public void onStartMark() {
        super.onStartMark();
        muteVideoStream(true);
    }

    @Override
    public void onEndMark() {
        super.onEndMark();
        muteVideoStream(false);
    }
}
