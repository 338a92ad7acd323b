/*
 * Shows one participant's physical detail camera in a multi-party meeting inside a zoomable
 * layout, with a placeholder carrying the participant's avatar and name while no video is on.
 * isMyself compares the current user's UUID with the inherited userUUId; it chooses local or
 * remote setup, shows the mirror button only to the owner and limits orientation publishing over
 * MQTT to the owner. Activated-camera events start or cancel playback; videoLoadSuccess binds the
 * canvas once and later calls only re-mirror it. During marking the owner stops sending video,
 * during camera AR zoom is reset and locked, and an offline event for this uid ends AR.
 */
package com.dallatra.netmeeting.module.detailcamera;

import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fanchen.widgets.ZoomLayout;
import com.dallatra.netmeeting.App;
import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.constant.Constant;
import com.dallatra.netmeeting.databinding.FragmentRealDetailCameraBinding;
import com.dallatra.netmeeting.entity.MeetingDevice;
import com.dallatra.netmeeting.entity.MeetingMember;
import com.dallatra.netmeeting.entity.UserInfo;
import com.dallatra.netmeeting.event.Event;
import com.dallatra.netmeeting.module.base.BaseCameraFragment;
import com.dallatra.netmeeting.server.AsyncResponseCallback;
import com.dallatra.netmeeting.utils.GlideHelper;
import com.dallatra.netmeeting.utils.MqttUtils;
import com.dallatra.netmeeting.utils.ScreenUtils;

import io.agora.rtc.video.VideoCanvas;

import java.util.List;
import java.util.Observer;

import n0.a.a.b.a_2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RealDetailCameraFragment extends BaseDetailCameraFragment<FragmentRealDetailCameraBinding> implements Observer {

    private static final String TAG = RealDetailCameraFragment.class.getSimpleName();

    private String cameraType;
    // 是否是视频流提供方
    private boolean isMyself;
    /**
     * Kept in a field because it is registered with observeForever and must be removed by the same
     * instance, both after the first match and in onDestroyView.
     */
    private androidx.lifecycle.Observer<List<MeetingMember>> meetingMembersObserver;

    public static RealDetailCameraFragment newInstance(String meetingId, int agoraUid,
                                                       String userUUId, String deviceSerialNum, String cameraType) {
        RealDetailCameraFragment fragment = new RealDetailCameraFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channelNum", meetingId);
        bundle.putInt("uid", agoraUid);
        bundle.putString("userUUId", userUUId);
        bundle.putString("deviceSerial", deviceSerialNum);
        bundle.putString("cameraType", cameraType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getArguments() != null) {
            Bundle bundle = this.getArguments();
            this.cameraType = bundle.getString("cameraType");
            UserInfo userInfo = App.getInstance().getUserInfo();
            // A match makes this fragment the sending side: local video setup, visible mirror
            // button, local send control and orientation publishing.
            this.isMyself = TextUtils.equals(userInfo.getUserUUId(), userUUId);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentRealDetailCameraBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    private void enableZoom(boolean enable) {
        if (binding != null) {
            binding.zoomLayout.enableZoom(enable);
        }
    }

    @Override
    public void initObserve() {
        // The members observer is registered forever while the screen type observer is bound to
        // the view lifecycle owner, so only the first needs manual removal.
        meetingMembersObserver = this::updateMemberInfo;
        meetingViewModel.getMeetingMembers().observeForever(meetingMembersObserver);
        meetingViewModel.getCurrentScreenType().observe(getViewLifecycleOwner(), this::updateScreenTypeBackground);
        super.initObserve();
    }

    private boolean isMemberOfCurrentUser(MeetingMember member) {
        return TextUtils.equals(member.getUserUUId(), userUUId);
    }

    private void updateMemberInfo(List<MeetingMember> list) {
        if (a_2.b(list)) {
            // Takes the first member whose UUID matches this stream's userUUId; with no match
            // nothing changes and the observer stays registered for the next list.
            list.stream().filter(this::isMemberOfCurrentUser)
                    .findFirst()
                    .ifPresent(this::setMemberInfo);
        }
    }

    private void updateScreenTypeBackground(Constant.ScreenType screenType) {
        // DOUBLE gives the bg1 colour and any other type, null included, gives the view colour;
        // root and placeholder always get the same colour.
        int bg = screenType == Constant.ScreenType.DOUBLE
                ? requireContext().getColor(R.color.bg1)
                : requireContext().getColor(R.color.view);
        binding.getRoot().setBackgroundColor(bg);
        binding.coffeeLayout.setBackgroundColor(bg);
    }

    @Override
    protected void onDisplaySizeChanged(Point displaySize) {
        super.onDisplaySizeChanged(displaySize);
        BaseCameraFragment.changeMirror(getTextureView(), isMirror());
    }

    @Override
    public void videoLoadSuccess(VideoCanvas videoCanvas) {
        super.videoLoadSuccess(videoCanvas);
        if (binding == null) return;
        // Only the first load binds the canvas: the view goes into the zoom layout at match-parent
        // size, the placeholder is hidden and video is set up; once on frame, a repeated load only
        // re-applies the mirror to the canvas view, which must be a TextureView.
        if (!isScreenOnFrame()) {
            screenOnFrame();
            if (videoCanvas.view != null) {
                // 从原有父布局移除后加入缩放布局
                removeView(videoCanvas.view);
                binding.zoomLayout.addView(videoCanvas.view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                binding.coffeeLayout.setVisibility(View.GONE);
            }

            AsyncResponseCallback<Boolean> callback = success -> applyMirrorAfterSetup(videoCanvas, success);

            if (isMyself) {
                // The owner publishes its current orientation first, then binds local video and
                // enables local sending, the same call a finished mark makes.
                personCameraRotation(ScreenUtils.getRealOrientation(this.getResources()));
                getAgoraClient().setupLocalVideo(videoCanvas, callback);
                muteVideoStream(false);
            } else {
                // 关闭远端静音
                getAgoraClient().muteRemoteVideoStream(uid, false, TAG);
                getAgoraClient().setupRemoteVideo(videoCanvas, callback);
            }
        } else {
            BaseCameraFragment.changeMirror((TextureView) videoCanvas.view, isMirror());
        }
    }

    private void muteVideoStream(boolean mute) {
        // enableLocalVideo gets the inverse flag, so mute true stops sending and false resumes;
        // for a viewer nothing happens, so unlike the one-to-one fragments marking does not mute a
        // remote stream here.
        if (isMyself) {
            // 如果是自己需要暂停或继续发送视频流
            getAgoraClient().enableLocalVideo(!mute);
        }
    }

    @Override
    protected void onActivatedCamera(MeetingDevice meetingDevice) {
        super.onActivatedCamera(meetingDevice);
        // isMeetingOn is called on the device directly, so the device must be non-null here; an on
        // device starts playback with its mirror flag, anything else cancels it.
        if (meetingDevice.isMeetingOn()) {
            execute(meetingDevice.isMirror());
        } else {
            cancel();
        }
    }

    @Override
    protected void cancel() {
        super.cancel();
        // Skipped when the view is gone; otherwise the frame state is dropped, a viewer mutes the
        // remote stream, and the avatar placeholder comes back.
        if (binding != null) {
            screenLostFrame();
            if (!isMyself) {
                // 静音远端视频流
                getAgoraClient().muteRemoteVideoStream(uid, true, TAG);
            }
            binding.coffeeLayout.setVisibility(View.VISIBLE);
        }
    }

    private void applyMirrorAfterSetup(final VideoCanvas canvas, final Boolean success) {
        TextureView textureView = (TextureView) canvas.view;
        BaseCameraFragment.changeMirror(textureView, isMirror());
    }

    /**
     * 设置用户头像和名称
     */
    private void setMemberInfo(MeetingMember meetingMember) {
        // After the first non-null member is shown the observer removes itself, so later member
        // list changes no longer update the name or avatar.
        if (meetingMember != null) {
            GlideHelper.loadPeopleGifOrBitmap(requireContext(), meetingMember.getAvatar(), binding.ivAvatar);
            binding.tvName.setText(meetingMember.getName());
            meetingViewModel.getMeetingMembers().removeObserver(meetingMembersObserver);
        }
    }

    private void personCameraRotation(Integer orientation) {
        if (isMyself) {
            // Sent with the channel number as id, unlike the one-to-one variant which sends the
            // uid.
            MqttUtils.publishScreenSwitchMessage(meetingId, getChannelNum(), orientation);
        }
    }

    @Override
    public View getDeactivateView() {
        return binding.ivDeactivate;
    }

    @Override
    protected View getMirrorView() {
        return binding.ivMirror;
    }

    @Override
    public Constant.MarkImageType getMarkImageType() {
        return TextUtils.equals(Constant.DeviceType.APP_DETAIL_CAMERA.getCode(), cameraType) ? Constant.MarkImageType.APP_DETAIL_CAMERA : Constant.MarkImageType.USB_CAMERA;
    }

    @Override
    public boolean supportMirror() {
        return true;
    }

    @Override
    public FrameLayout getARContainer() {
        return binding.arContainer;
    }

    @Override
    public boolean isSupportCameraAR() {
        // AR is offered only while the stream is on frame.
        return isScreenOnFrame();
    }

    @Override
    public View getUnlockCameraARView() {
        return binding.ivUnlockCameraAr;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 镜像按钮仅本端显示
        getMirrorView().setVisibility(isMyself ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reports the real orientation over MQTT and to the view model, and a viewer
        // that is on frame unmutes the remote stream again, reversing a mute from cancel or
        // onDestroyView.
        Integer orientation = ScreenUtils.getRealOrientation(this.getResources());
        personCameraRotation(orientation);
        meetingViewModel.postScreenOrientation(orientation);
        if (isScreenOnFrame() && !isMyself) {
            getAgoraClient().muteRemoteVideoStream(uid, false, TAG);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.AgoraOnUserOfflineEvent agoraOnUserOfflineEvent) {
        if (agoraOnUserOfflineEvent == null) return;
        // EventBus delivers this on the main thread; only an offline event for this fragment's uid
        // ends AR, other users are ignored.
        if (agoraOnUserOfflineEvent.uid == uid) {
            // 如果是当前终端离线，结束当前 AR 功能
            unlockCameraAR();
        }
    }

    @Override
    public boolean onFrame() {
        return isScreenOnFrame();
    }

    /**
     * 开启 AR 前重置缩放并禁用缩放
     */
    @Override
    public void onStartCameraAR() {
        // The zoom is reset before it is locked, so AR starts from the unscaled view.
        super.onStartCameraAR();
        resetZoom();
        enableZoom(false);
    }

    @Override
    public void onEndCameraAR() {
        super.onEndCameraAR();
        enableZoom(true);
    }

    private void resetZoom() {
        if (binding != null) {
            // Scale 1 about the centre with integer division: a 1080 by 721 layout pivots at 540,
            // 360.
            binding.zoomLayout.setScale(1f, binding.zoomLayout.getWidth() / 2, binding.zoomLayout.getHeight() / 2);
        }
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
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Publishes the Configuration orientation constant directly, not the ScreenUtils value
        // used in onResume and videoLoadSuccess.
        int orientation = newConfig.orientation;
        personCameraRotation(orientation);
    }

    private void muteRemoteVideoStream() {
        if (!isMyself) {
            // 静音远端视频流
            getAgoraClient().muteRemoteVideoStream(uid, true, TAG);
        }
    }

    @Override
    public void onDestroyView() {
        // Lifecycle-bound observers are removed explicitly, then the forever members observer;
        // removing it again after setMemberInfo has no effect. A viewer then mutes the remote
        // stream before the base teardown.
        meetingViewModel.getMeetingMembers().removeObservers(getViewLifecycleOwner());
        meetingViewModel.getCurrentScreenType().removeObservers(getViewLifecycleOwner());
        meetingViewModel.getMeetingMembers().removeObserver(meetingMembersObserver);
        muteRemoteVideoStream();
        super.onDestroyView();
    }

    @Override
    public View getOpLayout() {
        return null;
    }

    @Override
    public View getOpenARMaterialView() {
        return null;
    }

    @NonNull
    @Override
    public ZoomLayout getZoomLayout() {
        return binding.zoomLayout;
    }
}
