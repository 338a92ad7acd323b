/*
 * Shows a remote virtual video stream, such as a shared screen, in a one-to-one meeting. Unlike
 * the real camera fragment it does not wait for an activation observer: onViewCreated calls
 * execute(false) at once. When the video loads, the canvas is placed under the root's other
 * children and always bound as remote video. A mark mutes the stream and ending it unmutes it. On
 * destroy, screenLostFrame runs unless a subclass turns that off.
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

import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.databinding.FragmentOneToOneVirtualDetailCameraBinding;
import com.dallatra.nesthope.meeting.event.Event;
import com.dallatra.nesthope.meeting.module.agora.BaseAgoraClient;
import com.dallatra.nesthope.meeting.module.agora.BaseAgoraRTCService;
import com.dallatra.nesthope.meeting.module.agora.OneToOneAgoraClient;
import com.dallatra.nesthope.meeting.observable.MarkObservable;
import com.dallatra.nesthope.meeting.observable.Obs;

import io.agora.rtc2.video.VideoCanvas;

public class OneToOneVirtualDetailCameraFragment
        extends BaseOneToOneDetailCameraFragment<FragmentOneToOneVirtualDetailCameraBinding> {
    private static final String TAG = OneToOneVirtualDetailCameraFragment.class.getSimpleName();

    public static final String PARAM_CAMERA_TYPE = "cameraType";

    /**
     * Read from the "userUUId" argument and returned by getScreenData.
     */
    protected String userUUId;
    protected String  cameraType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments()!=null){
            cameraType = getArguments().getString(PARAM_CAMERA_TYPE);
            userUUId = getArguments().getString("userUUId");
        }
    }

    @Override
    public View getOpLayout() {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentOneToOneVirtualDetailCameraBinding.inflate(inflater,container,false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts loading as soon as the view exists, passing false for the mirror flag.
        execute(false);
    }

    @Nullable
    @Override
    public FrameLayout getARContainer() {
        return null;
    }

    @Override
    public boolean supportCameraAR() {
        return false;
    }

    @Nullable
    @Override
    public View getDeactivateView() {
        return null;
    }

    @Override
    public void onStartMark() {
        super.onStartMark();
        muteVideoStream(true);
    }

    @Nullable
    @Override
    public View getOpenARMaterialView() {
        return null;
    }

    @Override
    public void onEndMark() {
        super.onEndMark();
        muteVideoStream(false);
    }

    @Nullable
    @Override
    public View getUnlockCameraARView() {
        return null;
    }

    @Nullable
    @Override
    public String getScreenData() {
        // Null when the fragment was created without that argument.
        return userUUId;
    }

    @Override
    public void videoLoadSuccess(VideoCanvas videoCanvas) {
        super.videoLoadSuccess(videoCanvas);
        // The view may already be destroyed when loading completes, so nothing is attached then.
        if (binding==null) return;

        screenOnFrame();
        removeView(videoCanvas.view);
        // Index 0 places the video beneath any other children of the root; removeView first
        // detaches it from a previous parent.
        binding.getRoot().addView(videoCanvas.view,0);
        getAgoraClient().setupRemoteVideo(videoCanvas);
    }

    @Override
    public void onDestroyView() {
        if (clearMarkOnFrameWhenDestroy()){
            // Subclasses that return false from clearMarkOnFrameWhenDestroy keep the frame state
            // instead.
            screenLostFrame();
        }
        super.onDestroyView();
    }

    @Override
    protected VideoCanvas getVideoCanvas(TextureView textureView) {
        // Binds the canvas to this fragment's uid with fixed render and mirror mode values instead
        // of any mirror setting.
        VideoCanvas videoCanvas = new VideoCanvas(textureView, 2,uid);
        videoCanvas.mirrorMode = 0;
        return videoCanvas;
    }

    @Nullable
    @Override
    public Constant.MarkImageType getMarkImageType() {
        // Compares against the Agora video type APP code, not a device type; any other value,
        // including null, is treated as a screen share.
        if (TextUtils.equals(Constant.AgoraVideoType.APP.getCode(),cameraType)){
            return Constant.MarkImageType.APP_DETAIL_CAMERA;
        }
        return Constant.MarkImageType.SCREEN_SHARE;
    }

    @Override
    public BaseAgoraClient<? extends BaseAgoraRTCService> getAgoraClient(){
        return OneToOneAgoraClient.getInstance();
    }

    protected void muteVideoStream(boolean mute){
        // Always a remote stream here, so the mute is sent without the own-camera check the real
        // camera fragment performs.
        getAgoraClient().muteRemoteVideoStream(uid,mute, TAG);
    }

    /**
     * 观察屏幕共享事件
     */
    public MutableLiveData<Event.ScreenShareEvent> getScreenShareEvent() {
        // The event LiveData is looked up per channel number, so each channel has its own stream
        // of screen-share events.
        return meetingViewModel.getScreenShareEvent(getChannelNum());
    }

    @Override
    public MarkObservable getMarkObservable() {
        return Obs.getOneToOneMarkObservable();
    }

    public static OneToOneVirtualDetailCameraFragment newInstance(
            String channelNum, int position, int uid, String userUUId, String cameraType){
        OneToOneVirtualDetailCameraFragment fragment = new OneToOneVirtualDetailCameraFragment();
        Bundle args = new Bundle();
        args.putString("channelNum", channelNum);
        args.putInt("position", position);
        args.putInt("uid",uid);
        // This key must match the literal read in onCreate, or userUUId stays null.
        args.putString("userUUId",userUUId);
        args.putString(PARAM_CAMERA_TYPE,cameraType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Hook for subclasses: true makes onDestroyView call screenLostFrame.
     */
    public boolean clearMarkOnFrameWhenDestroy(){
        return true;
    }
}
