/*
 * Shows a physical detail camera's video in a one-to-one meeting, either this user's own stream or
 * the peer's, chosen by comparing the inherited uid with this user's one-to-one uid. Observers
 * registered forever in initObserve drive it: activated-camera events start or cancel playback,
 * display-size changes re-apply the mirror, and orientation changes are published over MQTT by the
 * owning side. When a canvas loads, videoLoadSuccess puts its view at the bottom of the layout and
 * binds it as local or remote video. Marking mutes a remote stream until it ends, and
 * onDestroyView clears the on-frame mark state and removes all three observers.
 */
package com.dallatra.netmeeting.module.detailcamera;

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
import androidx.lifecycle.Observer;

import com.dallatra.netmeeting.App;
import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.constant.Constant;
import com.dallatra.netmeeting.databinding.FragmentOneToOneRealDetailCameraBinding;
import com.dallatra.netmeeting.entity.MeetingDevice;
import com.dallatra.netmeeting.entity.UserInfo;
import com.dallatra.netmeeting.module.agora.BaseAgoraClient;
import com.dallatra.netmeeting.module.agora.BaseAgoraRTCService;
import com.dallatra.netmeeting.module.agora.OneToOneAgoraClient;
import com.dallatra.netmeeting.module.base.BaseCameraFragment;
import com.dallatra.netmeeting.observable.MarkObservable;
import com.dallatra.netmeeting.observable.Obs;
import com.dallatra.netmeeting.server.AsyncResponseCallback;
import com.dallatra.netmeeting.utils.MeetingUtil;
import com.dallatra.netmeeting.utils.MqttUtils;

import io.agora.rtc.video.VideoCanvas;

public class OneToOneRealDetailCameraFragment extends BaseOneToOneDetailCameraFragment<FragmentOneToOneRealDetailCameraBinding> {

    protected static final String PARAM_CAMERA_TYPE = "cameraType";
    protected static final String PARAM_USER_UUID = "userUUId";

    private static final String TAG = OneToOneRealDetailCameraFragment.class.getSimpleName();

    /**
     * Read when the fragment is constructed, so the App must already hold the logged-in user then;
     * userId is that user's id mapped into the one-to-one uid scheme so it can be compared with
     * stream uids.
     */
    private final UserInfo userInfo = App.getInstance().getUserInfo();
    private final int userId = MeetingUtil.getOneToOneAgoraUidByUserId(userInfo.getUserId());

    private String cameraType;
    // 是否是视频流本端
    private boolean isMyself;
    private Observer<MeetingDevice> activatedMeetingCameraInfoObserver;
    private Observer<Point> displayObserver;
    private Observer<Integer> orientationObserver;

    public static OneToOneRealDetailCameraFragment newInstance(String meetingId, int position,
                                                               int agoraUid, String cameraType) {
        OneToOneRealDetailCameraFragment fragment = new OneToOneRealDetailCameraFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channelNum", meetingId);
        bundle.putInt("position", position);
        bundle.putInt("uid", agoraUid);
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
            // True when the inherited uid equals this user's one-to-one uid, which later selects
            // local rather than remote video setup and limits orientation publishing to the owning
            // side.
            this.isMyself = uid == userId;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentOneToOneRealDetailCameraBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        changeOpLayoutMarginBottom(getResources().getDimensionPixelSize(R.dimen.qb_px_48));
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 处理激活的相机
     * @param meetingDevice 当前入会终端的激活相机
     */
    private void handleActivatedCamera(MeetingDevice meetingDevice) {
        // Null values and events for other stream uids are ignored; a device that is on in the
        // meeting starts playback with its mirror flag, any other state cancels it.
        if (meetingDevice == null || meetingDevice.getAgoraId() != uid) return;
        if (meetingDevice.isMeetingOn()) {
            execute(meetingDevice.isMirror());
        } else {
            cancel();
        }
    }

    protected void muteVideoStream(boolean mute) {
        // Only a peer's stream is muted here; the local stream keeps flowing during marking.
        if (!isMyself) {
            getAgoraClient().muteRemoteVideoStream(uid, mute, TAG);
        }
    }

    @Override
    public boolean supportMirror() {
        return true;
    }

    private void applyMirrorOnDisplaySize(final Point point) {
        // A null size is skipped; otherwise the current mirror flag is re-applied to the texture
        // view after each size change.
        if (point != null) {
            BaseCameraFragment.changeMirror(getTextureView(), isMirror());
        }
    }

    private void applyMirrorAfterSetup(final VideoCanvas canvas, final Boolean success) {
        // Runs as the setup callback; the result flag is not consulted, so the mirror is applied
        // whatever setup reports, and the canvas view must be a TextureView for the cast.
        TextureView textureView = (TextureView) canvas.view;
        BaseCameraFragment.changeMirror(textureView, isMirror());
    }

    @Override
    public void videoLoadSuccess(VideoCanvas videoCanvas) {
        super.videoLoadSuccess(videoCanvas);
        if (binding == null) return;
        // 将渲染视图放到最底层
        screenOnFrame();
        if (videoCanvas.view != null) {
            // A view can have only one parent, so it is detached first; index 0 then places it
            // beneath every other child of the root, such as the AR container.
            removeView(videoCanvas.view);
            binding.getRoot().addView(videoCanvas.view, 0);
        }

        AsyncResponseCallback<Boolean> callback = success -> applyMirrorAfterSetup(videoCanvas, success);

        if (isMyself) {
            getAgoraClient().setupLocalVideo(videoCanvas, callback);
        } else {
            getAgoraClient().setupRemoteVideo(videoCanvas, callback);
        }
    }

    @Override
    public View getDeactivateView() {
        return null;
    }

    @Override
    public View getOpLayout() {
        return binding.ivArMaterial;
    }

    @Override
    public View getOpenARMaterialView() {
        return binding.ivArMaterial;
    }

    /**
     * 销毁视图时是否清除标注的上屏状态
     */
    public boolean clearMarkOnFrameWhenDestroy() {
        return true;
    }

    @Override
    public void onDestroyView() {
        // Resets this channel's on-frame flag in the one-to-one mark observable.
        if (clearMarkOnFrameWhenDestroy()) {
            getMarkObservable().setScreenOnFrame(getChannelNum(), false);
        }
        // These observers were added with observeForever, so they are not detached with the view
        // lifecycle and must be removed here using the same instances stored in initObserve.
        meetingViewModel.getScreenOrientation().removeObserver(orientationObserver);
        getActivatedCamera().removeObserver(activatedMeetingCameraInfoObserver);
        getDisplaySize().removeObserver(displayObserver);
        super.onDestroyView();
    }

    @Override
    public MarkObservable getMarkObservable() {
        return Obs.getOneToOneMarkObservable();
    }

    @Override
    public FrameLayout getARContainer() {
        return binding.arContainer;
    }

    @Override
    public Constant.MarkImageType getMarkImageType() {
        // Only the app detail camera code maps to APP_DETAIL_CAMERA; any other value, including a
        // null cameraType, yields USB_CAMERA.
        return TextUtils.equals(Constant.DeviceType.APP_DETAIL_CAMERA.getCode(), cameraType) ? Constant.MarkImageType.APP_DETAIL_CAMERA : Constant.MarkImageType.USB_CAMERA;
    }

    @Override
    public void initObserve() {
        super.initObserve();
        // Each method reference is kept in a field because a fresh reference would be a different
        // object and could not be removed later.
        orientationObserver = this::personCameraRotation;
        meetingViewModel.getScreenOrientation().observeForever(orientationObserver);
        activatedMeetingCameraInfoObserver = this::handleActivatedCamera;
        getActivatedCamera().observeForever(activatedMeetingCameraInfoObserver);
        displayObserver = this::applyMirrorOnDisplaySize;
        getDisplaySize().observeForever(displayObserver);
    }

    @Override
    public BaseAgoraClient<? extends BaseAgoraRTCService> getAgoraClient() {
        return OneToOneAgoraClient.getInstance();
    }

    @Override
    public View getUnlockCameraARView() {
        return binding.ivUnlockCameraAr;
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

    private void personCameraRotation(Integer orientation) {
        if (isMyself) {
            // Published with this stream's uid as the id, and only by the side that owns the
            // camera.
            MqttUtils.publishScreenSwitchMessage(meetingId, String.valueOf(uid), orientation);
        }
    }
}
