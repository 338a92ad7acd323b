/*
 * Shows one participant's detail camera, either the user's own camera or a remote one, inside a
 * zoomable layout, with a placeholder shown while no video is on screen. onCreate decides isMyself
 * by comparing the logged-in user's UUID with userUUId, and almost every later step branches on
 * it: own video is set up and toggled as local video, anyone else's as a remote stream muted or
 * unmuted by uid. initObserve fills in the avatar and name once from the meeting member list and
 * sets the background colour from the screen type. videoLoadSuccess attaches the video view on the
 * first frame, and cancel reverses it. For the user's own camera, orientation changes are
 * published over MQTT.
 */
package com.dallatra.nesthope.meeting.module.detailcamera;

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

import com.dallatra.nesthope.component.widgets.ZoomLayout;
import com.dallatra.nesthope.meeting.App;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.databinding.FragmentRealDetailCameraBinding;
import com.dallatra.nesthope.meeting.entity.MeetingDevice;
import com.dallatra.nesthope.meeting.entity.MeetingMember;
import com.dallatra.nesthope.meeting.event.Event;
import com.dallatra.nesthope.meeting.server.AsyncResponseCallback;
import com.dallatra.nesthope.meeting.utils.GlideHelper;
import com.dallatra.nesthope.meeting.utils.MeetingScreenUtils;
import com.dallatra.nesthope.meeting.utils.MqttUtils;

import io.agora.rtc2.video.VideoCanvas;

import java.util.List;
import java.util.Observer;

import org.apache.commons.collections.CollectionUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Extends the shared detail-camera base with the view bindings and the local-or-remote video
 * handling for one person's camera.
 */
public class RealDetailCameraFragment extends BaseDetailCameraFragment<FragmentRealDetailCameraBinding> implements Observer {

    private static final String TAG = RealDetailCameraFragment.class.getSimpleName();

    /**
     * Read from the arguments in onCreate; only getMarkImageType uses it.
     */
    private String cameraType;
    /**
     * True when this fragment shows the logged-in user's own camera; it selects local versus
     * remote video handling throughout the class.
     */
    private boolean isMyself;

    /**
     * Kept in a field because it is registered with observeForever, which is not tied to any
     * lifecycle, so it has to be removed by hand in setMemberInfo and onDestroyView.
     */
    private androidx.lifecycle.Observer<List<MeetingMember>> meetingMembersObserver;

    /**
     * Packs the values into the fragment arguments; this class itself reads back only the
     * cameraType key.
     */
    public static RealDetailCameraFragment newInstance(String channelNum, int uid, String userUUId, String deviceSerial, String cameraType) {
        RealDetailCameraFragment fragment = new RealDetailCameraFragment();
        Bundle args = new Bundle();
        args.putString("channelNum", channelNum);
        args.putInt("uid", uid);
        args.putString("userUUId", userUUId);
        args.putString("deviceSerial", deviceSerial);
        args.putString("cameraType", cameraType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View getOpenARMaterialView() {
        return null;
    }

    @Override
    public boolean isSupportCameraAR() {
        // Camera AR is offered only while a video frame is on screen.
        return isScreenOnFrame();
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
    public View getOpLayout() {
        return null;
    }

    @Override
    protected View getMirrorView() {
        return binding.ivMirror;
    }

    @Override
    public View getDeactivateView() {
        return binding.ivDeactivate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            cameraType = getArguments().getString("cameraType");
            // Runs after super.onCreate; if there are no arguments, isMyself stays false and the
            // fragment behaves as a remote view.
            isMyself = TextUtils.equals(App.getInstance().getUserInfo().getUserUUId(), userUUId);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentRealDetailCameraBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the user's own camera gets the mirror toggle.
        getMirrorView().setVisibility(isMyself ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-publishes the orientation after a rotation; personCameraRotation does nothing unless
        // isMyself.
        personCameraRotation(newConfig.orientation);
    }

    @Override
    public void initObserve() {
        // Picks the first member whose UUID matches userUUId; a null or empty list is ignored, and
        // with no match nothing is set.
        meetingMembersObserver = meetingMembers -> {
            if (CollectionUtils.isNotEmpty(meetingMembers)) {
                meetingMembers.stream()
                        .filter(meetingMember -> TextUtils.equals(meetingMember.getUserUUId(), userUUId))
                        .findFirst()
                        .ifPresent(this::setMemberInfo);
            }
        };
        // observeForever keeps this observer alive past view destruction until it is removed
        // explicitly.
        meetingViewModel.getMeetingMembers().observeForever(meetingMembersObserver);

        meetingViewModel.getCurrentScreenType().observe(getViewLifecycleOwner(), screenType -> {
            final int color;
            // The DOUBLE screen type uses the bg1 colour and every other type uses view; the root
            // and the placeholder layout are painted alike so they match.
            if (screenType == Constant.ScreenType.DOUBLE) {
                color = requireContext().getColor(R.color.bg1);
            } else {
                color = requireContext().getColor(R.color.view);
            }
            binding.getRoot().setBackgroundColor(color);
            binding.coffeeLayout.setBackgroundColor(color);
        });

        super.initObserve();
    }

    private void setMemberInfo(MeetingMember meetingMember) {
        if (meetingMember == null) return;

        // 设置人员信息
        GlideHelper.loadPeopleGifOrBitmap(requireContext(), meetingMember.getAvatar(), binding.ivAvatar);
        binding.tvName.setText(meetingMember.getName());

        // Detaching after the first match means the avatar and name are set only once, and later
        // member updates are not applied.
        meetingViewModel.getMeetingMembers()
                .removeObserver(meetingMembersObserver);
    }


    @Override
    protected void onDisplaySizeChanged(Point outPoint) {
        super.onDisplaySizeChanged(outPoint);
        // Reapplies the current mirror setting to the texture view after the display size changes.
        changeMirror(getTextureView(), isMirror());
    }

    @Override
    public void onResume() {
        super.onResume();
        // On each resume the orientation goes out twice: to the view model every time, and over
        // MQTT only for the user's own camera.
        Integer currentOrientation = MeetingScreenUtils.getRealOrientation(getResources());
        // 人像旋转
        personCameraRotation(currentOrientation);

        // 发布当前屏幕方向
        meetingViewModel.postScreenOrientation(currentOrientation);

        // 画面在显示且不是自己时，取消远端视频的 mute
        if (isScreenOnFrame() && !isMyself) {
            // Restores the remote stream that cancel or onDestroyView may have muted, but only
            // while a frame is shown.
            getAgoraClient().muteRemoteVideoStream(
                    uid,
                    false,
                    TAG
            );
        }
    }

    @Override
    public void onStartMark() {
        super.onStartMark();
        // While marking, the user's own local video is turned off; for a remote camera
        // muteVideoStream does nothing.
        muteVideoStream(true);
    }

    @Override
    public void onEndMark() {
        super.onEndMark();
        muteVideoStream(false);
    }

    @Override
    public void onStartCameraAR() {
        super.onStartCameraAR();
        // Camera AR starts at scale 1 with zoom locked; onEndCameraAR unlocks it again.
        resetZoom();
        enableZoom(false);
    }

    @Override
    public void onEndCameraAR() {
        super.onEndCameraAR();
        enableZoom(true);
    }

    @Override
    protected void onActivatedCamera(@NonNull MeetingDevice meetingDevice) {
        super.onActivatedCamera(meetingDevice);
        // An activated device starts the video, using the device's mirror flag, while the meeting
        // is on, and otherwise tears it down through cancel.
        if (meetingDevice.isMeetingOn()) {
            execute(meetingDevice.isMirror());
        } else {
            cancel();
        }
    }

    @Override
    public void videoLoadSuccess(VideoCanvas videoCanvas) {
        super.videoLoadSuccess(videoCanvas);

        // The binding can be null once the view is gone; a late callback then stops here.
        if (binding == null) return;

        // The first frame does the one-time setup: it moves the view into zoomLayout, hides the
        // placeholder and binds the video. Later calls only reapply the mirror setting.
        if (!isScreenOnFrame()) {
            screenOnFrame();

            if (videoCanvas.view != null) {
                // The view is detached first because Android refuses to add a view that still has
                // a parent. The -1 layout params mean MATCH_PARENT in both directions.
                removeView(videoCanvas.view);
                binding.zoomLayout.addView(videoCanvas.view, new ViewGroup.LayoutParams(-1, -1));
                binding.coffeeLayout.setVisibility(View.GONE);
            }

            // The mirror setting is applied once setup reports back, when the texture view is in
            // use.
            AsyncResponseCallback<Boolean> asyncResponseCallback = result ->
                    changeMirror((TextureView) videoCanvas.view, isMirror());

            if (isMyself) {
                // 初始化执行人旋转
                personCameraRotation(MeetingScreenUtils.getRealOrientation(getResources()));
                // 打开本地相机预览
                videoCanvas.sourceType = 0;
                // Starts the local camera preview and then re-enables local video, which
                // onStartMark may have disabled.
                getAgoraClient().setupLocalVideo(videoCanvas, asyncResponseCallback);
                // 再 un mute 掉
                muteVideoStream(false);
            } else {
                // 取消 mute
                getAgoraClient().muteRemoteVideoStream(
                        uid,
                        false,
                        TAG
                );
                // The remote stream is unmuted before it is bound to the canvas.
                getAgoraClient().setupRemoteVideo(videoCanvas, asyncResponseCallback);
            }
        } else {
            // The frame is already on screen, so only the mirror setting is refreshed.
            changeMirror((TextureView) videoCanvas.view, isMirror());
        }

    }

    @Override
    protected void cancel() {
        super.cancel();

        if (binding == null) return;

        // Marks the frame as lost, which turns off isScreenOnFrame and with it camera AR support
        // and the resume unmute; own local video is left as it is.
        screenLostFrame();
        // 先 mute 掉
        if (!isMyself) {
            getAgoraClient().muteRemoteVideoStream(
                    uid,
                    true,
                    TAG
            );
        }
        // Shows the placeholder again over the video area.
        binding.coffeeLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        // removeObservers(owner) does not reach observers added with observeForever, so the member
        // observer is also removed on its own; removing one that setMemberInfo already removed has
        // no effect.
        meetingViewModel.getMeetingMembers().removeObservers(getViewLifecycleOwner());
        meetingViewModel.getCurrentScreenType().removeObservers(getViewLifecycleOwner());
        meetingViewModel.getMeetingMembers().removeObserver(meetingMembersObserver);
        // Mutes a remote stream before the view goes away; for the user's own camera this does
        // nothing.
        muteRemoteVideoStream();
        super.onDestroyView();
    }

    @Override
    public boolean supportMirror() {
        return true;
    }

    /**
     * 缩放复原
     */
    private void resetZoom() {
        if (binding != null) {
            // Scale 1 with the pivot at the layout centre, using integer halves of the width and
            // height.
            binding.zoomLayout.setScale(1, binding.zoomLayout.getWidth() / 2, binding.zoomLayout.getHeight() / 2);
        }
    }

    /**
     * 使能/禁用 缩放
     *
     * @param enable true 使能
     */
    private void enableZoom(boolean enable) {
        if (binding != null) {
            binding.zoomLayout.enableZoom(enable);
        }
    }

    private void muteRemoteVideoStream() {
        if (!isMyself) {
            getAgoraClient().muteRemoteVideoStream(
                    uid,
                    true,
                    TAG
            );
        }
    }

    private void muteVideoStream(boolean mute) {
        if (isMyself) {
            // A mute turns local video capture off and an unmute turns it back on.
            getAgoraClient().enableLocalVideo(!mute);
        }

    }

    /**
     * 如果是自己的，更新自己人像横屏/竖屏状态
     */
    private void personCameraRotation(Integer orientation) {
        if (isMyself) {
            // Sends the meeting id, channel and orientation so others can show this person's image
            // in landscape or portrait.
            MqttUtils.publishScreenSwitchMessage(meetingId, getChannelNum(), orientation);
        }
    }

    @Override
    public Constant.MarkImageType getMarkImageType() {
        // A cameraType that matches the app detail camera code gives APP_DETAIL_CAMERA; any other
        // value, null included, gives USB_CAMERA.
        if (TextUtils.equals(Constant.DeviceType.APP_DETAIL_CAMERA.getCode(), cameraType)) {
            return Constant.MarkImageType.APP_DETAIL_CAMERA;
        }

        return Constant.MarkImageType.USB_CAMERA;
    }

    @Override
    public ZoomLayout getZoomLayout() {
        return binding.zoomLayout;
    }

    @Override
    public boolean onFrame() {
        return isScreenOnFrame();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.AgoraOnUserOfflineEvent event) {
        if (event == null) return;

        // Only the offline event for this fragment's uid stops camera AR.
        if (event.uid == uid) {
            // 用户离线时停止相机 AR
            unlockCameraAR();
        }
    }

}
