/*
 * Shows one participant's real camera in a one-to-one meeting. When video loads, the Agora canvas
 * is placed beneath the layout's other children and bound as local video if uid equals the current
 * user's Agora id, otherwise as remote video. initObserve subscribes forever to screen
 * orientation, the activated camera and the display size. onDestroyView removes those three
 * observers, so the two methods must stay paired. Starting a mark mutes another user's stream and
 * ending it unmutes it. The camera type argument decides which mark image type is reported.
 */
package com.dallatra.nesthope.meeting.module.detailcamera;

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

import com.dallatra.nesthope.meeting.App;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.databinding.FragmentOneToOneRealDetailCameraBinding;
import com.dallatra.nesthope.meeting.entity.MeetingDevice;
import com.dallatra.nesthope.meeting.entity.UserInfo;
import com.dallatra.nesthope.meeting.module.agora.BaseAgoraClient;
import com.dallatra.nesthope.meeting.module.agora.BaseAgoraRTCService;
import com.dallatra.nesthope.meeting.module.agora.OneToOneAgoraClient;
import com.dallatra.nesthope.meeting.module.base.BaseCameraFragment;
import com.dallatra.nesthope.meeting.observable.MarkObservable;
import com.dallatra.nesthope.meeting.observable.Obs;
import com.dallatra.nesthope.meeting.server.AsyncResponseCallback;
import com.dallatra.nesthope.meeting.utils.MeetingUtil;
import com.dallatra.nesthope.meeting.utils.MqttUtils;

import io.agora.rtc2.video.VideoCanvas;

public class OneToOneRealDetailCameraFragment
        extends BaseOneToOneDetailCameraFragment<FragmentOneToOneRealDetailCameraBinding> {
    private static final String TAG = OneToOneRealDetailCameraFragment.class.getSimpleName();

    protected static final String PARAM_CAMERA_TYPE = "cameraType";

    protected static final String PARAM_USER_UUID = "userUUId";
    /**
     * Held in fields because observeForever observers are not tied to a lifecycle and must be
     * removed by the same reference in onDestroyView.
     */
    private Observer<MeetingDevice> activatedMeetingCameraInfoObserver;
    private String  cameraType;
    private Observer<Point> displayObserver;
    //是否是当前用户的相机
    private boolean isMyself;
    private Observer<Integer> orientationObserver;
    private final UserInfo userInfo = App.getInstance().getUserInfo();
    /**
     * Computed once at construction from the app's current user; isMyself compares the inherited
     * uid against it.
     */
    private final int userId = MeetingUtil.getOneToOneAgoraUidByUserId(userInfo.getUserId());

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments()!=null){
            cameraType = getArguments().getString(PARAM_CAMERA_TYPE);
            // Runs after super.onCreate; when there are no arguments isMyself stays false and the
            // camera is treated as remote.
            isMyself = uid==userId;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentOneToOneRealDetailCameraBinding.inflate(inflater,container,false);
        return binding.getRoot();
    }

    @Override
    public boolean supportMirror() {
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The margin is applied before super.onViewCreated runs.
        changeOpLayoutMarginBottom(getResources().getDimensionPixelSize(R.dimen.qb_px_48));
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 初始化观察者
     */
    @Override
    public void initObserve() {
        super.initObserve();
        //观察相机方向改变
        orientationObserver = this::personCameraRotation;
        // Orientation changes go to personCameraRotation, which publishes them only for the user's
        // own camera.
        meetingViewModel.getScreenOrientation().observeForever(orientationObserver);
        //观察激活的相机改变信息
        activatedMeetingCameraInfoObserver = activatedMeetingCameraInfo -> {
            if (activatedMeetingCameraInfo == null){
                return;
            }
            //激活状态不是相机对象 ，返回
            if (activatedMeetingCameraInfo.getAgoraId().intValue() != uid){
                return;
            }
            //会议开启状态
            if(activatedMeetingCameraInfo.isMeetingOn()){
                //激活
                execute(activatedMeetingCameraInfo.isMirror());
            }else {
                //非激活
                cancel();
            }
        };
        getActivatedCamera().observeForever(activatedMeetingCameraInfoObserver);

        displayObserver = displaySize -> {
            if (displaySize==null){
                return;
            }
            // Re-applies the current mirror flag to the texture view on every non-null display
            // size change.
            BaseCameraFragment.changeMirror(getTextureView(),isMirror());
        };
        getDisplaySize().observeForever(displayObserver);
    }

    @Override
    public View getOpLayout() {
        return binding.ivArMaterial;
    }

    @Override
    public FrameLayout getARContainer() {
        return binding.arContainer;
    }

    @Override
    public View getOpenARMaterialView() {
        return binding.ivArMaterial;
    }

    @Override
    public View getUnlockCameraARView() {
        return binding.ivUnlockCameraAr;
    }

    @Override
    public View getDeactivateView() {
        // This layout has no deactivate control, so null is returned.
        return null;
    }

    @Override
    public void onStartMark() {
        super.onStartMark();
        // Called after super.onStartMark; muteVideoStream does nothing for the user's own camera.
        muteVideoStream(true);
    }

    @Override
    public void onEndMark() {
        super.onEndMark();
        muteVideoStream(false);
    }

    @Override
    public void videoLoadSuccess(VideoCanvas videoCanvas) {
        super.videoLoadSuccess(videoCanvas);
        // The view may already be destroyed by the time video loading finishes, so nothing is
        // attached then.
        if (binding==null) return;

        screenOnFrame();
        if (videoCanvas.view!=null){
            // Detaching first avoids adding a view that still has a parent; index 0 puts the video
            // below the AR container and buttons.
            removeView(videoCanvas.view);
            binding.getRoot().addView(videoCanvas.view,0);
        }
        AsyncResponseCallback<Boolean> callback = (aBoolean)->{
            // Mirroring is applied only once Agora reports the setup through this callback; the
            // cast assumes the canvas view is a TextureView.
            BaseCameraFragment.changeMirror( (TextureView) videoCanvas.view,isMirror());
        };
        if(isMyself){
           getAgoraClient().setupLocalVideo(videoCanvas,callback);
        }else {
           getAgoraClient().setupRemoteVideo(videoCanvas,callback);
        }
    }

    @Override
    public BaseAgoraClient<? extends BaseAgoraRTCService> getAgoraClient(){
        return OneToOneAgoraClient.getInstance();
    }

    /**
     * 解除引用
     */
    @Override
    public void onDestroyView() {
        // The mark is cleared before observers and the base view are torn down; float-window
        // subclasses return false to keep it.
        if (clearMarkOnFrameWhenDestroy()){
            getMarkObservable().setScreenOnFrame(getChannelNum(),false);
        }
        meetingViewModel.getScreenOrientation().removeObserver(orientationObserver);
        getActivatedCamera().removeObserver(activatedMeetingCameraInfoObserver);
        getDisplaySize().removeObserver(displayObserver);
        super.onDestroyView();
    }

    protected void muteVideoStream(boolean mute){
        // Only another user's stream can be muted as a remote stream, so this is a no-op for the
        // user's own camera; TAG identifies the caller to the client.
        if(!isMyself){
            getAgoraClient().muteRemoteVideoStream(uid,mute,TAG);
        }
    }

    private void personCameraRotation(Integer orientation) {
        //判断是否是当前用户的相机
        if (isMyself) {
            // The orientation is sent over MQTT with the meeting id and this camera's uid as a
            // string.
            MqttUtils.publishScreenSwitchMessage(meetingId, String.valueOf(uid), orientation);
        }
    }

    /**
     * 获取平台 相机 ImageMark
     */
    @Override
    public Constant.MarkImageType getMarkImageType() {
        // Only an exact match with the app detail camera code picks APP_DETAIL_CAMERA; any other
        // value, including null, falls back to USB_CAMERA.
        if (TextUtils.equals(Constant.DeviceType.APP_DETAIL_CAMERA.getCode(),cameraType)){
            return Constant.MarkImageType.APP_DETAIL_CAMERA;
        }
        return Constant.MarkImageType.USB_CAMERA;
    }

    @Override
    public MarkObservable getMarkObservable() {
        return Obs.getOneToOneMarkObservable();
    }

    public static OneToOneRealDetailCameraFragment newInstance(
            String channelNum, int position, int uid, String cameraType){
        OneToOneRealDetailCameraFragment fragment = new OneToOneRealDetailCameraFragment();
        Bundle args = new Bundle();
        args.putString("channelNum", channelNum);
        args.putInt("position", position);
        args.putInt("uid",uid);
        args.putString(PARAM_CAMERA_TYPE,cameraType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Hook for subclasses: true clears the frame's mark in onDestroyView.
     */
    public boolean clearMarkOnFrameWhenDestroy(){
        return true;
    }
}
