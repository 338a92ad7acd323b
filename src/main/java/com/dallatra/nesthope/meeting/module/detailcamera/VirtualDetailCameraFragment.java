/*
 * Shows a remote screen-share or app video stream for one uid in a zoomable layout. Video starts
 * as soon as the view exists, and each videoLoadSuccess moves the view into zoomLayout and binds
 * it as remote video. Marking mutes and unmutes the remote stream. For emcees and vice emcees, an
 * end button opens a dialog that publishes a screen-share-off MQTT message for the channel. On
 * view destruction the per-channel screen-share event is cleared if it belongs to this uid, and if
 * that user goes offline the fragment removes itself.
 */
package com.dallatra.nesthope.meeting.module.detailcamera;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.dallatra.nesthope.component.widgets.ZoomLayout;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.databinding.FragmentVirtualDetailCameraBinding;
import com.dallatra.nesthope.meeting.event.Event;
import com.dallatra.nesthope.meeting.utils.MqttUtils;
import com.dallatra.nesthope.meeting.widgets.EndScreenShareDialog;

import io.agora.rtc2.video.VideoCanvas;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VirtualDetailCameraFragment extends BaseDetailCameraFragment<FragmentVirtualDetailCameraBinding> implements View.OnClickListener {

    private static final String TAG = "VirtualDetailCameraFragment";

    /**
     * The argument key shared by newInstance and onCreate.
     */
    public static final String PARAM_CAMERA_TYPE = "cameraType";

    protected String cameraType;

    /**
     * Created lazily by getEndScreenShareDialog and then reused for each click.
     */
    private EndScreenShareDialog endScreenShareDialog;

    public static VirtualDetailCameraFragment newInstance(String channelNum, int uid, String cameraType) {
        VirtualDetailCameraFragment fragment = new VirtualDetailCameraFragment();
        Bundle args = new Bundle();
        args.putString("channelNum", channelNum);
        args.putInt("uid", uid);
        args.putString(PARAM_CAMERA_TYPE, cameraType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View getOpenARMaterialView() {
        return null;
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
    public View getOpLayout() {
        return null;
    }

    @Override
    public View getDeactivateView() {
        return null;
    }

    /**
     * Camera AR is never offered here, which matches every AR view getter returning null.
     */
    @Override
    public boolean supportCameraAR() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            cameraType = getArguments().getString(PARAM_CAMERA_TYPE);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentVirtualDetailCameraBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 打开远端
        execute(false);
        // 挂载点击事件
        binding.btnEnd.setOnClickListener(this);
    }

    @Override
    public void initObserve() {
        // enableEndBtn always returns true, so the observer is always registered.
        if (enableEndBtn()) {
            meetingViewModel.getSelfMeetingMember().observe(getViewLifecycleOwner(),
                    selfMeetingMember -> {
                        if (selfMeetingMember == null) {
                            return;
                        }
                        // Only an emcee or vice emcee sees the end button; a null member leaves
                        // the current visibility unchanged.
                        if (selfMeetingMember.isEmcee() || selfMeetingMember.isViceEmcee()) {
                            binding.btnEnd.setVisibility(View.VISIBLE);
                        } else {
                            binding.btnEnd.setVisibility(View.GONE);
                        }
                    });
        }

        super.initObserve();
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

    @Override
    public void onDestroyView() {
        screenLostFrame();
        // Unmutes the stream so that a mute set by onStartMark does not outlive the view.
        muteVideoStream(false);
        if (enableEndBtn()) {
            meetingViewModel.getSelfMeetingMember().removeObservers(getViewLifecycleOwner());
        }
        Event.ScreenShareEvent screenShareEvent = getScreenShareEvent().getValue();
        // The event is cleared only if it belongs to this uid, so a share by someone else on the
        // same channel is kept; postValue delivers the change asynchronously.
        if (screenShareEvent != null && screenShareEvent.uid == uid) {
            getScreenShareEvent().postValue(null);
        }
        super.onDestroyView();
    }

    @Override
    public void videoLoadSuccess(VideoCanvas videoCanvas) {
        super.videoLoadSuccess(videoCanvas);

        if (binding == null) return;

        // There is no first-frame guard here, so every call re-attaches the view and binds the
        // remote video again.
        screenOnFrame();

        removeView(videoCanvas.view);
        binding.zoomLayout.addView(videoCanvas.view, new ViewGroup.LayoutParams(-1, -1));
        getAgoraClient().setupRemoteVideo(videoCanvas);
    }

    @Override
    public Constant.MarkImageType getMarkImageType() {
        // The app video type code gives APP_DETAIL_CAMERA; any other value, null included, gives
        // SCREEN_SHARE.
        if (TextUtils.equals(Constant.AgoraVideoType.APP.getCode(), cameraType)) {
            return Constant.MarkImageType.APP_DETAIL_CAMERA;
        }

        return Constant.MarkImageType.SCREEN_SHARE;
    }

    @Override
    public void onClick(View v) {
        // end screen share
        if (v.getId() == R.id.btn_end) {
            getEndScreenShareDialog().show();
        }
    }

    @NonNull
    @Override
    protected VideoCanvas getVideoCanvas(TextureView textureView) {
        // 屏幕共享视频源
        VideoCanvas videoCanvas = new VideoCanvas(textureView, 2, uid);
        videoCanvas.mirrorMode = 0;
        return videoCanvas;
    }

    private void muteVideoStream(boolean mute) {
        // Mutes or unmutes the remote stream for this uid.
        getAgoraClient().muteRemoteVideoStream(
                uid,
                mute,
                TAG
        );
    }

    @Override
    public ZoomLayout getZoomLayout() {
        return binding.zoomLayout;
    }

    private EndScreenShareDialog getEndScreenShareDialog() {
        // The dialog is built once, and only while the fragment has a context. Its confirm button
        // publishes screen-share-off for this channel, and it is handed to addDialog.
        if (getContext() != null && endScreenShareDialog == null) {
            endScreenShareDialog = new EndScreenShareDialog(getContext());
            endScreenShareDialog.setAgoraUid(uid);
            endScreenShareDialog.setConfirmBtnOnClickListener(view -> MqttUtils.publishScreenShareOffMessage(getChannelNum()));
            addDialog(endScreenShareDialog);
        }
        return endScreenShareDialog;
    }

    private MutableLiveData<Event.ScreenShareEvent> getScreenShareEvent() {
        // The screen-share event LiveData is looked up by this fragment's channel number.
        return meetingViewModel.getScreenShareEvent(getChannelNum());
    }

    private boolean enableEndBtn() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.AgoraOnUserOfflineEvent event) {
        if (event == null) return;

        if (event.uid == uid) {
            // 移除离线的视频流
            getParentFragmentManager().beginTransaction().remove(this).commitNowAllowingStateLoss();
        }
    }


}
