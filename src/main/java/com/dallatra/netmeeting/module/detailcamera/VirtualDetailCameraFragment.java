/*
 * Shows the remote video of one Agora uid that comes from a virtual camera (an app's detail camera
 * or a shared screen) inside a zoomable layout, on top of the base detail camera fragment.
 * newInstance stores the channel number, uid and camera type as arguments, and onCreate reads the
 * type back. onViewCreated starts loading, and videoLoadSuccess moves the rendered view into the
 * zoom layout and binds it as remote video. Remote video is muted while marking and unmuted when
 * marking ends or the view is torn down. Hosts and vice hosts get an end button that confirms in a
 * dialog and then publishes a screen-share-off message over MQTT, and the fragment removes itself
 * when its uid goes offline.
 */
package com.dallatra.netmeeting.module.detailcamera;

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

import com.fanchen.widgets.ZoomLayout;
import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.constant.Constant;
import com.dallatra.netmeeting.databinding.FragmentVirtualDetailCameraBinding;
import com.dallatra.netmeeting.entity.MeetingMember;
import com.dallatra.netmeeting.event.Event;
import com.dallatra.netmeeting.utils.MqttUtils;
import com.dallatra.netmeeting.widgets.EndScreenShareDialog;

import io.agora.rtc.video.VideoCanvas;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 展示虚拟摄像头视频的fragment
 */
public class VirtualDetailCameraFragment extends BaseDetailCameraFragment<FragmentVirtualDetailCameraBinding> implements View.OnClickListener {
    private static final String TAG = VirtualDetailCameraFragment.class.getSimpleName();
    public static final String PARAM_CAMERA_TYPE = "cameraType";
    /**
     * @see com.dallatra.netmeeting.constant.Constant.AgoraVideoType
     */
    protected String cameraType;
    private EndScreenShareDialog endScreenShareDialog;

    /**
     * "channelNum" and "uid" are stored under plain string keys, while the camera type uses
     * PARAM_CAMERA_TYPE so that onCreate can read it back.
     */
    public static VirtualDetailCameraFragment newInstance(String channelNum, int uid, String cameraType) {
        VirtualDetailCameraFragment fragment = new VirtualDetailCameraFragment();
        Bundle arguments = new Bundle();
        arguments.putString("channelNum", channelNum);
        arguments.putInt("uid", uid);
        arguments.putString(PARAM_CAMERA_TYPE, cameraType);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * 获取标注类型
     *
     * @return {@link Constant.MarkImageType}
     */
    @Override
    public Constant.MarkImageType getMarkImageType() {
        // Only an exact match with the APP code gives APP_DETAIL_CAMERA. Any other value,
        // including a null cameraType when no arguments were set, is treated as a screen share.
        return TextUtils.equals(Constant.AgoraVideoType.APP.getCode(), cameraType) ? Constant.MarkImageType.APP_DETAIL_CAMERA : Constant.MarkImageType.SCREEN_SHARE;
    }

    /**
     * Camera AR is reported as unsupported, and each of the following view hooks returns null for
     * this fragment.
     */
    @Override
    public boolean supportCameraAR() {
        return false;
    }

    @Nullable
    @Override
    public View getOpLayout() {
        return null;
    }

    @Nullable
    @Override
    public View getDeactivateView() {
        return null;
    }

    @Nullable
    @Override
    public View getUnlockCameraARView() {
        return null;
    }

    @Nullable
    @Override
    public View getOpenARMaterialView() {
        return null;
    }

    @Nullable
    @Override
    public FrameLayout getARContainer() {
        return null;
    }

    @Nullable
    @Override
    protected VideoCanvas getVideoCanvas(TextureView textureView) {
        // The canvas renders the remote stream of this fragment's uid onto the given texture view.
        return new VideoCanvas(textureView, 2, uid, 0);
    }

    @NonNull
    @Override
    public ZoomLayout getZoomLayout() {
        return binding.zoomLayout;
    }


    @Override
    public void initObserve() {
        // The observer is bound to the view lifecycle owner and is registered before
        // super.initObserve(). onDestroyView also removes it explicitly.
        if (enableEndBtn()) {
            meetingViewModel.getSelfMeetingMember().observe(getViewLifecycleOwner(), this::updateEndButtonVisibility);
        }
        super.initObserve();
    }

    /**
     * 更新结束按钮显示状态
     */
    private void updateEndButtonVisibility(MeetingMember meetingMember) {
        // A null member leaves the button as it was. Otherwise only an emcee or vice emcee sees
        // it, and everyone else has it hidden with GONE.
        if (meetingMember != null) {
            if (meetingMember.isEmcee() || meetingMember.isViceEmcee()) {
                binding.btnEnd.setVisibility(View.VISIBLE);
            } else {
                binding.btnEnd.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 是否显示结束按钮
     */
    private boolean enableEndBtn() {
        return true;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_end) {
            getEndScreenShareDialog().show();
        }
    }

    /**
     * 获取结束共享消息对话框
     */
    private EndScreenShareDialog getEndScreenShareDialog() {
        // The dialog is built once while a context is available, bound to this uid and registered
        // with addDialog. Later calls return the same instance.
        if (getContext() != null && endScreenShareDialog == null) {
            endScreenShareDialog = new EndScreenShareDialog(getContext());
            endScreenShareDialog.setAgoraUid(uid);
            endScreenShareDialog.setConfirmBtnOnClickListener(this::endScreenShare);
            addDialog(endScreenShareDialog);
        }
        return endScreenShareDialog;
    }

    /**
     * 结束共享
     */
    private void endScreenShare(View view) {
        // 发送结束共享消息
        MqttUtils.publishScreenShareOffMessage(getChannelNum());
    }

    /**
     * 获取屏幕共享事件
     */
    private MutableLiveData<Event.ScreenShareEvent> getScreenShareEvent() {
        // The holder is looked up by this fragment's channel number, so every call returns the
        // view model's event for that channel.
        return meetingViewModel.getScreenShareEvent(getChannelNum());
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments cameraType stays null, which getMarkImageType treats as a screen
        // share.
        if (getArguments() != null) {
            cameraType = getArguments().getString(PARAM_CAMERA_TYPE);
        }
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentVirtualDetailCameraBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        execute(false);
        // The fragment itself handles clicks, and onClick tells the end button apart by its id.
        binding.btnEnd.setOnClickListener(this);
    }

    @Override
    public void videoLoadSuccess(VideoCanvas videoCanvas) {
        super.videoLoadSuccess(videoCanvas);
        // This is skipped once the binding is gone. The view is first detached through removeView,
        // because addView throws if the child still has a parent. It is then added at full size,
        // and only after that is the canvas registered as remote video.
        if (binding != null) {
            screenOnFrame();
            removeView(videoCanvas.view);
            binding.zoomLayout.addView(videoCanvas.view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            getAgoraClient().setupRemoteVideo(videoCanvas);
        }
    }

    @Override
    public void onStartMark() {
        super.onStartMark();
        // 标注模式下，终止接收流
        muteVideoStream(true);
    }


    @Override
    public void onEndMark() {
        super.onEndMark();
        // 重新接收流
        muteVideoStream(false);
    }

    @Override
    public void onDestroyView() {
        // The stream is unmuted so a stream muted during marking is not left muted for this uid.
        // The screen share event is cleared only if it still names this uid, so a share from
        // another uid is kept. postValue applies the change asynchronously.
        screenLostFrame();
        muteVideoStream(false);
        if (enableEndBtn()) {
            meetingViewModel.getSelfMeetingMember().removeObservers(getViewLifecycleOwner());
        }
        Event.ScreenShareEvent shareEvent = getScreenShareEvent().getValue();
        if (shareEvent != null && shareEvent.uid == uid) {
            getScreenShareEvent().postValue(null);
        }
        super.onDestroyView();
    }

    /**
     * 接收（不接收）共享流<br/>
     *
     * @param mute 是否不接收
     */
    private void muteVideoStream(boolean mute) {
        // Mutes or unmutes only this uid's remote video, passing TAG along with the call.
        getAgoraClient().muteRemoteVideoStream(uid, mute, TAG);
    }

    /**
     * 用户离开会议
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.AgoraOnUserOfflineEvent event) {
        // Events for other uids are ignored. commitNowAllowingStateLoss removes the fragment
        // immediately, even after the host's state has been saved.
        if (event != null && event.uid == uid) {
            getParentFragmentManager().beginTransaction().remove(this).commitNowAllowingStateLoss();
        }
    }

}
