/*
 * Runs the client side of a one-to-one call: it links the view to the server API, the Agora RTC
 * client, MQTT messages, EventBus and the shared MeetingViewModel. initComponents binds the MQTT
 * service, requests an Agora token, opens the microphone and schedules the camera. Each MQTT
 * connect then runs doWhenNetworkConnected, which subscribes, starts the heartbeat and reloads
 * members, devices, AR material, mark and lock state. handleReceive turns each incoming message
 * into view-model posts or EventBus events. Mute flags, the speaker text, the member map and the
 * scheduled futures are shared across threads, and detach must run last to stop timers and release
 * the singletons.
 */
package com.dallatra.netmeeting.persenter.impl;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.mqtt.MqttManager;
import com.fasterxml.jackson.core.type.TypeReference;
import com.dallatra.netmeeting.App;
import com.dallatra.netmeeting.EventBusManager;
import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.constant.Constant;
import com.dallatra.netmeeting.contract.OneToOneMeetingContract;
import com.dallatra.netmeeting.dto.ArMaterialDto;
import com.dallatra.netmeeting.dto.ArMaterialTypeDto;
import com.dallatra.netmeeting.entity.ARInfo;
import com.dallatra.netmeeting.entity.AgoraTokenInfo;
import com.dallatra.netmeeting.entity.MeetingDevice;
import com.dallatra.netmeeting.entity.MeetingHeartBeat;
import com.dallatra.netmeeting.entity.MeetingMember;
import com.dallatra.netmeeting.entity.OneCallOneMeetingDetail;
import com.dallatra.netmeeting.entity.UserInfo;
import com.dallatra.netmeeting.event.Event;
import com.dallatra.netmeeting.messages.MessageManager;
import com.dallatra.netmeeting.messages.models.DefaultUser;
import com.dallatra.netmeeting.messages.models.MyMessage;
import com.dallatra.netmeeting.model.DataModel;
import com.dallatra.netmeeting.module.agora.AgoraTokenManager;
import com.dallatra.netmeeting.module.agora.BaseAgoraRTCService;
import com.dallatra.netmeeting.module.agora.OneToOneAgoraClient;
import com.dallatra.netmeeting.module.mark.MarkManager;
import com.dallatra.netmeeting.module.reslib.download.DownloadSnapshot;
import com.dallatra.netmeeting.module.reslib.download.FileDownloadUtil;
import com.dallatra.netmeeting.module.reslib.download.oss.OssClient;
import com.dallatra.netmeeting.module.reslib.ui.ArMaterialManager;
import com.dallatra.netmeeting.module.screenshare.ScreenShareManager;
import com.dallatra.netmeeting.persenter.BasePresenter;
import com.dallatra.netmeeting.server.NetSubscriber;
import com.dallatra.netmeeting.server.TTApi;
import com.dallatra.netmeeting.server.request.CameraARLockInfoRequest;
import com.dallatra.netmeeting.server.request.OneCallOneHangUpRequest;
import com.dallatra.netmeeting.server.response.AgoraTokenResponse;
import com.dallatra.netmeeting.server.response.AllMarkDataResponse;
import com.dallatra.netmeeting.server.response.ArMaterialGetInUseResponse;
import com.dallatra.netmeeting.server.response.BooleanResponse;
import com.dallatra.netmeeting.server.response.CameraARLockInfoResponse;
import com.dallatra.netmeeting.server.response.EmptyResponse;
import com.dallatra.netmeeting.server.response.MeetingDeviceResponse;
import com.dallatra.netmeeting.server.response.MeetingMemberResponse;
import com.dallatra.netmeeting.ui.meeting.OneToOneMessageListActivity;
import com.dallatra.netmeeting.utils.BitmapUtils;
import com.dallatra.netmeeting.utils.CommonUtil;
import com.dallatra.netmeeting.utils.GlideHelper;
import com.dallatra.netmeeting.utils.JsonUtil;
import com.dallatra.netmeeting.utils.MeetingUtil;
import com.dallatra.netmeeting.utils.MqttUtils;
import com.dallatra.netmeeting.utils.NetworkUtils;
import com.dallatra.netmeeting.utils.OneToOneUtil;
import com.dallatra.netmeeting.utils.ScreenUtils;
import com.dallatra.netmeeting.utils.ToastUtil;
import com.dallatra.netmeeting.viewmodel.MeetingViewModel;
import com.dallatra.netmeeting.vo.ArMaterialListVo;
import com.dallatra.netmeeting.vo.CameraARLockInfoVo;
import com.dallatra.netmeeting.vo.MarkAllData;
import com.dallatra.netmeeting.vo.MarkInfo;
import com.dallatra.netmeeting.vo.MeetingChatInfo;
import com.dallatra.netmeeting.vo.OneCallOneHangUpVo;
import com.dallatra.netmeeting.vo.PhoneStateInfo;
import com.dallatra.netmeeting.vo.SyncArSubViewVo;

import io.agora.rtc.screencapture.ScreenShareClient;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Camera, AR and mark actions follow one pattern: the server request goes out first, and local
 * Agora or view-model state changes only inside the shown onSuccess overrides. A request that does
 * not succeed therefore leaves the local state as it was.
 */
public class OneToOneMeetingPresenter extends
        BasePresenter<OneToOneMeetingContract.IView, DataModel> implements
        OneToOneMeetingContract.IPresenter {
    /**
     * Cancelled and reset to null together with the meeting heartbeat in stopHeartbeat.
     */
    private ScheduledFuture<?> personalHeartbeatScheduledFuture;
    /**
     * Read once when the presenter is built, so the App must already hold the current meeting id.
     * Every API call, MQTT subscription and heartbeat in this presenter uses this value.
     */
    private final String meetingId;
    /**
     * Used only to rebuild the speaker text from Agora volume events.
     */
    private final ExecutorService mainExecutor;
    /**
     * Member and device lists from the API are handed to this executor, and so are member lists
     * from MQTT action "3006". Running these updates in order keeps a late list from overtaking a
     * newer one.
     */
    private final ExecutorService asyncSingleExecutor;
    /**
     * Runs the 10-second meeting heartbeat and the 3-second speaker refresh.
     */
    private final ScheduledExecutorService scheduledExecutor;
    /**
     * Holds only the newest heartbeat task. stopHeartbeat and detach can cancel only the task
     * stored here.
     */
    private ScheduledFuture<?> meetingHeartbeatScheduledFuture;
    private final UserInfo userInfo;
    /**
     * A process-wide singleton that the view also observes. Most results here reach the UI through
     * its LiveData fields, not through direct view calls.
     */
    private final MeetingViewModel meetingViewModel;
    /**
     * Holds the task set by startSpeakerMonitor. A second start without a stop replaces it, and
     * the older task can then no longer be cancelled.
     */
    private ScheduledFuture<?> speakerScheduledFuture;
    /**
     * Holds either "names:正在说话" or an empty string. It is written from the volume callback and on
     * the main executor, and read by refreshSpeaker on the scheduled executor.
     */
    private String speaker;
    /**
     * Bound to the main looper. It delays the first camera enable and the Agora client start by
     * one second each.
     */
    private final Handler handler;
    /**
     * A null value means no mute result has arrived yet, so the first successful result always
     * updates the microphone button.
     */
    private Boolean isMuteAudio;
    /**
     * Set only through handleDetailCamera. Null means the camera state is not yet known.
     */
    private Boolean isMuteVideo;
    /**
     * A copy of isMuteVideo taken when deactivateCamera succeeds. activateCamera reopens the
     * camera only if it was not muted at that moment, so a camera the user had turned off stays
     * off after AR material or screen sharing ends.
     */
    private Boolean isMuteVideoTemp;
    /**
     * The Agora uid derived from the account id. It is used for the token request, for starting
     * the Agora client and as the uid in the offline event sent when the local camera is muted.
     */
    private final int userId;
    /**
     * Kept as one instance so that detach can remove exactly the callback that initComponents
     * posted.
     */
    private final Runnable enableDetailCameraRunnable = this::enableDetailCamera;
    /**
     * Maps Agora uid to member name. handleMeetingMember replaces the whole map, and volatile
     * makes the new map visible to the main executor that reads it.
     */
    private volatile Map<Integer, String> meetingMemberMap;

    /**
     * userInfo.getUserId() is dereferenced at once, so the App must hold a logged-in user before
     * this presenter is created.
     */
    public OneToOneMeetingPresenter() {
        this.meetingId = App.getInstance().getCurrentMeetingId();
        this.userInfo = App.getInstance().getUserInfo();
        this.userId = MeetingUtil.getOneToOneAgoraUidByUserId(userInfo.getUserId());
        this.mainExecutor = App.getInstance().getMainExecutor();
        this.asyncSingleExecutor = App.getInstance().getAsyncSingleExecutor();
        this.scheduledExecutor = App.getInstance().getScheduledExecutor();
        this.meetingViewModel = MeetingViewModel.getInstance();
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void muteMicrophone(boolean mute) {
        onBtnMicrophoneClick(mute);
    }

    @Override
    public void muteDetailCamera(boolean mute) {
        onBtnDetailCameraClick(mute);
    }

    /**
     * The material is marked in use on the server first. Only when the server returns true is the
     * local camera turned off, the sync message published to the others and the material stored
     * locally under key "1". updateActivateArMaterialParam later reads that same key.
     */
    @Override
    public void activateArMaterial(ArMaterialListVo arMaterialListVo) {
        // 激活
        ArMaterialDto arMaterialDto = ArMaterialDto.of(arMaterialListVo);
        TTApi.getApi().arMaterialSetInUse(
                getView().getCompositeDisposable(),
                meetingId,
                userInfo.getUserUUId(),
                arMaterialDto,
                new NetSubscriber<BooleanResponse>() {
                    @Override
                    public void onSuccess(BooleanResponse response) {
                        if (response.getData()) {
                            // ArMaterial激活时关闭本地摄像头
                            deactivateCamera();

                            // 发送同步消息
                            MqttUtils.publishScreenSyncMessage(meetingId, userInfo.getUserUUId(), "syncArMaterial", JsonUtil.obj2String(arMaterialDto));

                            // 本地添加到激活列表中
                            meetingViewModel.postActivatedArMaterialEvent("1", Event.getActivatedArMaterialEvent(userInfo.getUserUUId(), arMaterialDto));
                        }
                    }
                }
        );
    }


    /**
     * The share client is stopped only while ScreenShareManager reports itself attached.
     * activateCamera runs only when openCamera is false.
     */
    @Override
    public void endScreenShare(boolean openCamera) {
        try {
            if (ScreenShareManager.getInstance().isAttach()) {
                ScreenShareClient.getInstance().stop(getView().getContext());
                if (!openCamera) {
                    activateCamera();
                }
            }
        } finally {
            // The finally block detaches the manager even when stopping the client throws, so the
            // next share click does not find a stale attached state.
            ScreenShareManager.getInstance().detach();
        }
    }

    /**
     * Without camera permission nothing happens. With permission, enableDetailCamera runs if no
     * snapshot exists yet or if the camera was on when deactivateCamera last ran.
     */
    @Override
    public void activateCamera() {
        // 检查摄像头权限
        if (getView().hasCameraPermission()) {
            if (isMuteVideoTemp == null || !isMuteVideoTemp) {
                enableDetailCamera();
            }
        }
    }

    /**
     * Unlike the other camera callbacks, this one does not check response.getData(). Any
     * successful reply takes the snapshot, and the camera is disabled only if it was not already
     * muted, which avoids a second offline event.
     */
    @Override
    public void deactivateCamera() {
        // 检查摄像头权限
        if (getView().hasCameraPermission()) {
            TTApi.getApi().oneCallOneCloseCamera(
                    getView().getCompositeDisposable(),
                    meetingId,
                    new NetSubscriber<BooleanResponse>() {
                        @Override
                        public void onSuccess(BooleanResponse response) {
                            isMuteVideoTemp = isMuteVideo;
                            if (isMuteVideoTemp == null || !isMuteVideoTemp) {
                                disableDetailCamera();
                            }
                        }
                    }
            );
        }
    }

    /**
     * Binding the MQTT service is asynchronous, and serviceConnected runs once the connection
     * callback fires. The Agora token request is also asynchronous, so the one-second camera delay
     * below counts from this call while the Agora start delay counts from the token response.
     */
    @Override
    public void initComponents(Runnable serviceConnected) {
        MqttManager.getInstance().bindMqttService(getView().getContext(), (className, service) -> {
            if (serviceConnected != null) {
                serviceConnected.run();
            }
        });

        // agora rtc
        initAgoraRtc();

        // 开启麦克风
        if (getView().hasAudioPermission()) {
            enableMicrophone();
        } else {
            // Without microphone permission, local audio capture is turned off and the user is
            // told why.
            disableMicrophone();
            ToastUtil.showLongToast(getView().getContext(), getView().getContext().getString(R.string.no_microphone_auth));
        }

        // 开启摄像头
        if (getView().hasCameraPermission()) {
            // The delayed enable goes through the stored runnable, so detach can still cancel it
            // if the screen closes within that second.
            handler.postDelayed(enableDetailCameraRunnable, 1000);
        } else {
            disableDetailCamera();
            ToastUtil.showLongToast(getView().getContext(), getView().getContext().getString(R.string.no_camera_auth));
        }
    }

    /**
     * Only Agora local audio is turned off here. The microphone button is not refreshed, while
     * enableMicrophone does refresh it.
     */
    @Override
    public void disableMicrophone() {
        OneToOneAgoraClient.getInstance().enableLocalAudio(false);
    }

    /**
     * Capture is stopped first. handleDetailCamera(true) then records the muted state, posts an
     * offline event for the local uid and updates the camera button.
     */
    @Override
    public void disableDetailCamera() {
        OneToOneAgoraClient.getInstance().enableLocalVideo(false);
        handleDetailCamera(true);
    }

    /**
     * An empty member map or an empty volume list clears the speaker at once on the calling
     * thread. Otherwise the names are worked out on the main executor, because member names come
     * from the map that handleMeetingMember replaces.
     */
    @Override
    public void agoraOnAudioVolumeIndicationEvent(Event.AgoraOnAudioVolumeIndicationEvent event) {
        if (meetingMemberMap == null || meetingMemberMap.size() <= 0
                || event.audioVolumeInfos == null || event.audioVolumeInfos.length <= 0) {
            speaker = "";
        } else {
            mainExecutor.execute(() -> updateSpeakerFromVolume(event));
        }
    }
    /**
     * The mirror flag sent is the inverse of isDetailCameraReverse. Agora video is enabled and the
     * state marked unmuted only when the server returns true.
     */
    @Override
    public void enableDetailCamera() {
        TTApi.getApi().oneCallOneOpenCamera(
                getView().getCompositeDisposable(),
                meetingId,
                !getView().isDetailCameraReverse(),
                new NetSubscriber<BooleanResponse>() {
                    @Override
                    public void onSuccess(BooleanResponse cameraResponse) {
                        if (cameraResponse.getData()) {
                            OneToOneAgoraClient.getInstance().enableLocalVideo(true);
                            handleDetailCamera(false);
                        }
                    }
                }
        );
    }

    /**
     * Only a material stored under key "1" with the background-board flag is affected, and only
     * when the new param differs from the stored one. The event's userUUId is passed as the
     * channel number, and "syncBgColor" is the sync type.
     */
    @Override
    public void updateActivateArMaterialParam(String param) {
        //推送给其他成员
        Event.ActivatedArMaterialEvent activatedArMaterialEvent = meetingViewModel.getActivatedArMaterialEvent("1").getValue();
        if (activatedArMaterialEvent != null
                && activatedArMaterialEvent.arMaterial != null
                && activatedArMaterialEvent.arMaterial.bgBoardFlag()
                && !Objects.equals(activatedArMaterialEvent.arMaterial.getParam(), param)) {
            updateArMaterialParam(activatedArMaterialEvent.userUUId, param, "syncBgColor");
        }
    }

    /**
     * This click path mutes or unmutes the published stream through muteLocalVideoStream and
     * leaves capture running. enable and disableDetailCamera switch capture itself. The whole
     * action is refused when content switching for position "1" is not allowed.
     */
    @Override
    public void onBtnDetailCameraClick(boolean mute) {
        // 处理屏幕内容切换
        if (!ScreenUtils.allowScreenContentSwitch("1")) {
            return;
        }

        // 关闭本地摄像头
        if (mute) {
            TTApi.getApi().oneCallOneCloseCamera(
                    getView().getCompositeDisposable(),
                    meetingId,
                    new NetSubscriber<BooleanResponse>() {
                        @Override
                        public void onSuccess(BooleanResponse response) {
                            if (response.getData()) {
                                muteLocalVideoStream(true);
                            }
                        }
                    }
            );
        } else {
            // 开启本地摄像头
            TTApi.getApi().oneCallOneOpenCamera(
                    getView().getCompositeDisposable(),
                    meetingId,
                    !getView().isDetailCameraReverse(),
                    new NetSubscriber<BooleanResponse>() {
                        @Override
                        public void onSuccess(BooleanResponse response) {
                            if (response.getData()) {
                                muteLocalVideoStream(false);
                            }
                        }
                    }
            );
        }
    }

    @Override
    public void enableMicrophone() {
        OneToOneAgoraClient.getInstance().enableLocalAudio(true);
        getView().updateMicrophoneBtnStatus(false);
    }

    /**
     * The button changes only in onMuteAudioResult, after Agora reports success, so a failed mute
     * leaves the button as it was.
     */
    @Override
    public void onBtnMicrophoneClick(boolean mute) {
        OneToOneAgoraClient.getInstance().muteLocalAudioStream(mute, success -> onMuteAudioResult(mute, success));
    }

    /**
     * Nothing happens until the self member has been posted by handleMeetingMember. A token is
     * then fetched for that member's screen-sharing id, and sharing starts in the token callback.
     */
    @Override
    public void onBtnScreenShareClick(String viewPosition) {
        // 处理屏幕内容切换
        if (!ScreenUtils.oneCallOneAllowScreenContentSwitch(viewPosition)) {
            return;
        }

        MeetingMember selfMeetingMember = meetingViewModel.getSelfMeetingMember().getValue();
        if (selfMeetingMember != null) {
            if (!ScreenShareManager.getInstance().isAttach()) {
                int screenSharingId = selfMeetingMember.getScreenSharingId();
                AgoraTokenManager.getInstance().provider(getView().getCompositeDisposable(),
                        screenSharingId, meetingId, agoraTokenInfo ->
                                startScreenSharingWithToken(screenSharingId, agoraTokenInfo));
            } else {
                ToastUtil.showToast(getView().getContext(), getView().getContext().getString(R.string.already_screen_sharing));
            }
        }
    }

    /**
     * Values other than 0 and 3 to 6 produce no toast. The text comes from the view's context, but
     * the toast is shown on the application context.
     */
    @Override
    public void onNetworkChanged(int networkType) {
        if (networkType == 0) {
            // 网络断开
            ToastUtil.showToast(App.getInstance().getApplicationContext(), getView().getContext().getString(R.string.network_lost));
        } else if (3 == networkType || 4 == networkType || 5 == networkType || 6 == networkType) {
            // 移动网络连接
            ToastUtil.showLongToast(App.getInstance().getApplicationContext(), getView().getContext().getString(R.string.mobile_network_connect));
        }
    }

    /**
     * Marking is refused in double-screen mode while the sub view is at position 1. It stops
     * silently if the orientation is undefined or no member is on the big screen. After the server
     * starts the mark, handleMarkInfo gets the local UUID as the initiator, so isClickMarkBtn
     * becomes true.
     */
    @Override
    public void onBtnMarkClick() {
        Integer viewPosition = meetingViewModel.getMeetingSubViewPosition().getValue();
        // 检查双屏模式
        if (viewPosition != null && viewPosition == 1 && meetingViewModel.getCurrentScreenType().getValue() == Constant.ScreenType.DOUBLE) {
            ToastUtil.showToast(getView().getContext(), getView().getContext().getString(R.string.please_enlarge_screen_to_mark));
            return;
        }
        // 检查大屏方向，并匹配超宽还是超高打点
        int screenOrientation = getView().getScreenOrientation();
        if (screenOrientation == Configuration.ORIENTATION_UNDEFINED) {
            return;
        }
        // 获取大屏成员
        MeetingMember screenMeetingMember = getView().getScreenMeetingMember();
        if (screenMeetingMember == null) {
            return;
        }
        String usedId = screenMeetingMember.getUserUUId();
        ((DataModel) getModel()).startMark(
                getView().getCompositeDisposable(),
                meetingId,
                usedId,
                screenOrientation,
                false,
                new NetSubscriber<EmptyResponse>() {
                    @Override
                    public void onSuccess(EmptyResponse response) {
                        handleMarkInfo(true, usedId, screenOrientation, userInfo.getUserUUId());
                    }
                }
        );
    }

    @Override
    public void reverseCamera(boolean reverse) {
        onBtnReverseCameraClick(reverse);
    }

    /**
     * If a lock with a channel number is already stored, the holographic view simply opens.
     * Otherwise the same double-screen and orientation checks as marking apply, the lock is
     * requested, and on success the lock is stored locally under the numeric user id before the
     * view opens.
     */
    @Override
    public void cameraARLock(Event.CameraARLockEvent cameraARLockEvent) {
        CameraARLockInfoVo cameraARLockInfoVo = meetingViewModel.getCameraARLockEvent().getValue();
        if (cameraARLockInfoVo != null && !TextUtils.isEmpty(cameraARLockInfoVo.getChannelNum())) {
            getView().openHolographicResources();
        } else {
            Integer viewPosition = meetingViewModel.getMeetingSubViewPosition().getValue();
            if (Objects.equals(viewPosition, 1)) {
                Constant.ScreenType currentScreenType = meetingViewModel.getCurrentScreenType().getValue();
                // 检查双屏模式
                if (Objects.equals(Constant.ScreenType.DOUBLE, currentScreenType)) {
                    getView().showToast(getView().getContext().getString(R.string.please_enlarge_screen_to_camera_ar));
                    return;
                }
            }
            // 检查大屏方向，并匹配超宽还是超高打点
            int screenOrientation = getView().getScreenOrientation();
            if (screenOrientation == Configuration.ORIENTATION_UNDEFINED) {
                return;
            }
            String channelNum = cameraARLockEvent.channelNum;
            CameraARLockInfoRequest cameraARLockInfoRequest = CameraARLockInfoRequest.builder()
                    .channelNum(channelNum)
                    .userUUId(cameraARLockEvent.userUUId)
                    .deviceSerial(cameraARLockEvent.deviceSerial)
                    .orientation(screenOrientation)
                    .build();
            TTApi.getApi().cameraARLock(
                    getView().getCompositeDisposable(),
                    meetingId,
                    cameraARLockInfoRequest,
                    new NetSubscriber<BooleanResponse>() {
                        @Override
                        public void onSuccess(BooleanResponse response) {
                            // 锁定摄像头
                            meetingViewModel.postCameraARLockEvent(new CameraARLockInfoVo(userInfo.getUserId(), channelNum, screenOrientation));
                            getView().openHolographicResources();
                        }
                    }
            );
        }
    }

    /**
     * With no network, the view is closed without calling the server. With a network, it closes
     * only after the server confirms the unlock.
     */
    @Override
    public void cameraARUnLock() {
        if (!NetworkUtils.isNetworkAvailable(false)) {
            getView().closeHolographicResources();
        } else {
            TTApi.getApi().cameraARUnLock(
                    getView().getCompositeDisposable(),
                    meetingId,
                    new NetSubscriber<BooleanResponse>() {
                        @Override
                        public void onSuccess(BooleanResponse response) {
                            getView().closeHolographicResources();
                        }
                    }
            );
        }
    }

    /**
     * The local mark ends only after the server confirms. handleMarkInfo(false, …) with the local
     * UUID sets isClickMarkFinishBtn to true.
     */
    @Override
    public void endMark() {
        TTApi.getApi().endMark(
                getView().getCompositeDisposable(),
                meetingId,
                new NetSubscriber<EmptyResponse>() {
                    @Override
                    public void onSuccess(EmptyResponse response) {
                        handleMarkInfo(false, null, null, userInfo.getUserUUId());
                    }
                }
        );
    }

    /**
     * The code 3 and a value object built from the call detail go into the hang-up request. On
     * success only the meeting-ended event is posted, and the presenter is not detached here.
     */
    @Override
    public void onBtnQuitMeetingClick(OneCallOneMeetingDetail oneMeetingDetail) {
        OneCallOneHangUpRequest oneCallOneEndCall = new OneCallOneHangUpRequest(3, OneCallOneHangUpVo.of(oneMeetingDetail));
        TTApi.getApi().oneCallOneHangUp(
                getView().getCompositeDisposable(),
                oneCallOneEndCall,
                new NetSubscriber<BooleanResponse>() {
                    @Override
                    public void onSuccess(BooleanResponse response) {
                        EventBusManager.getInstance().post(Event.getMeetingAlreadyEndEvent(Constant.MeetingType.ONE_TO_ONE.getCode()));
                    }
                }
        );
    }

    /**
     * A reconnect first asks the server to rejoin. A false reply means the call has ended and the
     * meeting-ended event is posted. A disconnect only stops the heartbeats. Both connection flags
     * are posted at once, before any rejoin reply arrives.
     */
    @Override
    public void onNetworkConnectStatusChanged(boolean connected, boolean isReConnect, OneCallOneMeetingDetail oneMeetingDetail) {
        if (connected) {
            if (isReConnect) {
                TTApi.getApi().oneCallOneRejoin(getView().getCompositeDisposable(), meetingId, new NetSubscriber<BooleanResponse>() {
                    @Override
                    public void onSuccess(BooleanResponse response) {
                        if (response.getData()) {
                            doWhenNetworkConnected();
                        } else {
                            EventBusManager.getInstance().post(Event.getMeetingAlreadyEndEvent(Constant.MeetingType.ONE_TO_ONE.getCode()));
                        }
                    }
                });
            } else {
                doWhenNetworkConnected();
            }
        } else {
            stopHeartbeat();
        }
        meetingViewModel.getIsMqttConnected().postValue(connected);
        meetingViewModel.getIsMqttReConnected().postValue(isReConnect);
    }

    /**
     * Expects the previous heartbeat to have been cancelled by stopHeartbeat on disconnect,
     * because sendMeetingHeartbeat stores only the newest future. All the state that could have
     * changed while offline is then reloaded from the server.
     */
    private void doWhenNetworkConnected() {
        MqttUtils.subscribeMeeting(meetingId);
        sendMeetingHeartbeat();
        getMeetingMember();
        getMeetingDevice();
        getMeetingArMaterial();
        getMarkAllData();
        getCameraARLockInfo();
    }

    @Override
    public void handleReceive(
            Context context,
            Intent intent,
            String action,
            String message,
            JSONObject messageJson) throws Exception {
        // A missing key makes the JSONObject getters throw JSONException, which leaves this method
        // because it declares throws Exception. Most branches skip messages whose sender UUID is
        // the local one.
        switch (action) {
            case "omMark":
                // 标记图片消息
                JSONObject markContent = messageJson.getJSONObject("messageContent");
                // Marks sent by the local user are skipped, and an image is loaded only while a
                // mark is in progress.
                if (!TextUtils.equals(userInfo.getUserUUId(), markContent.getString("userUUId"))) {
                    Boolean isOnMark = meetingViewModel.getIsOnMark().getValue();
                    if (isOnMark != null && isOnMark) {
                        String imageUrl = markContent.optString("image");
                        if (!TextUtils.isEmpty(imageUrl)) {
                            GlideHelper.loadUrl(getView().getContext(), imageUrl, new CustomTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource,
                                                            @Nullable Transition<? super Bitmap> transition) {
                                    // 图片加载完成时仍在标记中才显示
                                    Boolean stillOnMark = meetingViewModel.getIsOnMark().getValue();
                                    // The mark may end while Glide is still loading, so the flag
                                    // is checked again before the image type and bitmap are
                                    // posted.
                                    if (stillOnMark != null && stillOnMark) {
                                        meetingViewModel.getMarkImageType().postValue(ScreenUtils.getMarkImageType(markContent.optString("type")));
                                        meetingViewModel.getMarkOnBitmap().postValue(resource);
                                    }
                                }

                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {
                                }
                            });
                        }
                    }
                }
                break;
            case "3006":
                // 会议成员
                List<MeetingMember> meetingMembers = JsonUtil.string2Obj(messageJson.getString("msgContent"), new TypeReference<List<MeetingMember>>() {
                });
                asyncSingleExecutor.execute(() -> handleMeetingMember(meetingMembers));
                break;
            case "3013":
                if (!TextUtils.equals(userInfo.getUserUUId(), messageJson.getString("fromUserUUId"))) {
                    // Here msgContent is a JSON string that needs its own parse, while action
                    // "3016" reads msgContent directly as an object.
                    JSONObject msgContent = new JSONObject(messageJson.getString("msgContent"));
                    String type = msgContent.getString("type");
                    if (TextUtils.equals("syncArMaterial", type)) { // ArMaterial激活
                        ArMaterialDto arMaterialDto = JsonUtil.string2Obj(msgContent.getString("data"), ArMaterialDto.class);
                        // The channelNum field holds a user UUID. handleArMaterial converts it to
                        // the view-model key.
                        handleArMaterial(msgContent.getString("channelNum"), arMaterialDto);
                    } else if (TextUtils.equals("endArMaterial", type)) { // ArMaterial关闭
                        EventBusManager.getInstance().post(Event.getScreenSyncEvent(type, msgContent.getString("channelNum"), null));
                    } else if (TextUtils.equals("location", type)) { // 地球仪位置
                        // 使用 eventBus 传递 sse 信息，通知并响应对应的UI更新，
                        EventBusManager.getInstance().post(Event.getScreenSyncEvent(type, msgContent.getString("channelNum"), msgContent.get("data")));
                    } else if (TextUtils.equals("presetId", type)) { // 接收预置位变更
                        // presetId sits inside a nested data object, so a flat data value would
                        // throw here.
                        String data = msgContent.getJSONObject("data").getString("presetId");
                        String channelNum = msgContent.getString("channelNum");
                        // 使用 eventBus 传递 sse 信息，通知并响应对应的UI更新，
                        EventBusManager.getInstance().post(Event.getScreenSyncEvent(type, channelNum, data));
                    }
                }
                break;
            case "3016":
                // AR 子视图同步
                if (!TextUtils.equals(userInfo.getUserUUId(), messageJson.getString("fromUserUUId"))) {
                    JSONObject arContent = messageJson.getJSONObject("msgContent");
                    String arType = arContent.getString("type");
                    if (TextUtils.equals("syncArSubView", arType)) {
                        SyncArSubViewVo syncArSubViewVo = JsonUtil.string2Obj(arContent.getJSONObject("data").toString(), SyncArSubViewVo.class);
                        // Every 3016 message carries a user UUID in channelNum, and each branch
                        // converts it to a channel number before posting.
                        String channelNum = OneToOneUtil.userUUIdToChannelNum(arContent.getString("channelNum"));
                        String id = syncArSubViewVo.getId();
                        int layoutLevel = syncArSubViewVo.getLayoutLevel();
                        Integer eventIndex = syncArSubViewVo.getEventIndex();
                        Integer subViewType = syncArSubViewVo.getType();
                        String link = syncArSubViewVo.getLink();
                        Double ratio = syncArSubViewVo.getRatio();
                        EventBusManager.getInstance().post(Event.getSyncOpenARSubViewEvent(channelNum, id, layoutLevel, eventIndex, subViewType, link, ratio, true));
                    } else if (TextUtils.equals("closeArSubView", arType)) {
                        JSONObject data = arContent.getJSONObject("data");
                        String id = data.getString("id");
                        int layoutLevel = data.getInt("layoutLevel");
                        String channelNum = OneToOneUtil.userUUIdToChannelNum(arContent.getString("channelNum"));
                        // opt returns null for an absent key, so eventIndex is optional here. A
                        // value that is not an Integer would fail the cast.
                        Integer eventIndex = (Integer) data.opt("eventIndex");
                        EventBusManager.getInstance().post(Event.getSyncCloseARSubViewEvent(channelNum, id, layoutLevel, eventIndex, true));
                    } else if (TextUtils.equals("syncArIframe", arType)) {
                        JSONObject data = arContent.getJSONObject("data");
                        String id = data.getString("id");
                        String channelNum = OneToOneUtil.userUUIdToChannelNum(arContent.getString("channelNum"));
                        // Unlike most 3016 branches, eventIndex is required here, and a missing
                        // one throws.
                        int eventIndex = data.getInt("eventIndex");
                        String link = data.getString("link");
                        EventBusManager.getInstance().post(Event.getSyncOpenARExternalLinkEvent(channelNum, id, eventIndex, link, true));
                    } else if (TextUtils.equals("closeArIframe", arType)) {
                        JSONObject data = arContent.getJSONObject("data");
                        String id = data.getString("id");
                        String channelNum = OneToOneUtil.userUUIdToChannelNum(arContent.getString("channelNum"));
                        int eventIndex = data.getInt("eventIndex");
                        EventBusManager.getInstance().post(Event.getSyncCloseARExternalLinkEvent(channelNum, id, eventIndex, true));
                    } else if (TextUtils.equals("syncArSize", arType)) {
                        JSONObject data = arContent.getJSONObject("data");
                        String id = data.getString("id");
                        int layoutLevel = data.getInt("layoutLevel");
                        // All four geometry values are required, and getDouble also accepts
                        // numeric strings.
                        Double width = data.getDouble("w");
                        Double height = data.getDouble("h");
                        Double x = data.getDouble("x");
                        Double y = data.getDouble("y");
                        String channelNum = OneToOneUtil.userUUIdToChannelNum(arContent.getString("channelNum"));
                        Integer eventIndex = (Integer) data.opt("eventIndex");
                        EventBusManager.getInstance().post(Event.getSyncARSizeEvent(channelNum, id, width, height, x, y, layoutLevel, eventIndex));
                    } else if (TextUtils.equals("syncArVideoPlayState", arType)) {
                        JSONObject data = arContent.getJSONObject("data");
                        String id = data.getString("id");
                        int layoutLevel = data.getInt("layoutLevel");
                        int state = data.getInt("state");
                        String channelNum = OneToOneUtil.userUUIdToChannelNum(arContent.getString("channelNum"));
                        Integer eventIndex = (Integer) data.opt("eventIndex");
                        EventBusManager.getInstance().post(Event.getSyncARVideoPlayStateEvent(channelNum, id, layoutLevel, state, eventIndex));
                    } else if (TextUtils.equals("syncArVideoSizeState", arType)) {
                        JSONObject data = arContent.getJSONObject("data");
                        String id = data.getString("id");
                        int layoutLevel = data.getInt("layoutLevel");
                        int state = data.getInt("state");
                        String channelNum = OneToOneUtil.userUUIdToChannelNum(arContent.getString("channelNum"));
                        Integer eventIndex = (Integer) data.opt("eventIndex");
                        EventBusManager.getInstance().post(Event.getSyncARVideoSizeStateEvent(channelNum, id, layoutLevel, state, eventIndex));
                    } else if (TextUtils.equals("syncArVideoProgress", arType)) {
                        JSONObject data = arContent.getJSONObject("data");
                        String id = data.getString("id");
                        int layoutLevel = data.getInt("layoutLevel");
                        // The progress is taken from "value" as a long.
                        long progress = data.getLong("value");
                        String channelNum = OneToOneUtil.userUUIdToChannelNum(arContent.getString("channelNum"));
                        Integer eventIndex = (Integer) data.opt("eventIndex");
                        EventBusManager.getInstance().post(Event.getSyncARVideoProgressEvent(channelNum, id, layoutLevel, progress, eventIndex));
                    } else if (TextUtils.equals("arLocation", arType)) {
                        JSONObject data = arContent.getJSONObject("data");
                        String id = data.getString("id");
                        int layoutLevel = data.getInt("layoutLevel");
                        JSONObject locData = data.getJSONObject("locData");
                        String channelNum = OneToOneUtil.userUUIdToChannelNum(arContent.getString("channelNum"));
                        Integer eventIndex = (Integer) data.opt("eventIndex");
                        EventBusManager.getInstance().post(Event.getArModelEvent(arType, locData, channelNum, id, layoutLevel, eventIndex));
                    } else if (TextUtils.equals("syncArInfoBox", arType)) {
                        // Info-box data arrives as a string and is not keyed by channel. It goes
                        // to the view model instead of EventBus.
                        ARInfo.InfoBox infoBox = JsonUtil.string2Obj(arContent.getString("data"), ARInfo.InfoBox.class);
                        meetingViewModel.getCameraArMaterialEvent().postValue(Event.getCameraArMaterialEvent(infoBox));
                    }
                }
                break;
            case "3003":
                handleMarkStrokeMessage(message, messageJson);
                break;
            case "3007":
                handleMarkInfoMessage(messageJson);
                break;
            case "3012":
                // 聊天消息
                MeetingChatInfo meetingChatInfo = JsonUtil.string2Obj(messageJson.getString("messageContent"), MeetingChatInfo.class);
                MeetingChatInfo.User chatFromUser = meetingChatInfo.getFromUser();
                if (TextUtils.equals(chatFromUser.getUserUUId(), userInfo.getUserUUId())) {
                    return;
                }
                if (!TextUtils.equals(meetingId, meetingChatInfo.getMeetingId())) {
                    return;
                }
                MeetingChatInfo.User chatToUser = meetingChatInfo.getToUser();
                Date sendTime = meetingChatInfo.getDate();
                DefaultUser sender = new DefaultUser(chatFromUser.getUserUUId(), chatFromUser.getName());
                DefaultUser receiver = new DefaultUser(chatToUser.getUserUUId(), chatToUser.getName());
                MyMessage msg;
                String chatType = meetingChatInfo.getType();
                // Any type other than "text" or "img" is treated as a file message.
                switch (chatType) {
                    case "text":
                        msg = MessageManager.getInstance().createSendTextMessage(false, meetingChatInfo.getText(), sendTime, sender, receiver);
                        break;
                    case "img":
                        msg = MessageManager.getInstance().createSendImageMessage(false, meetingChatInfo.getLink(), sendTime, sender, receiver);
                        break;
                    default:
                        msg = MessageManager.getInstance().createSendFileMessage(false, meetingChatInfo.getFileName(), meetingChatInfo.getLink(), sendTime, meetingChatInfo.getFileSize(), sender, receiver);
                        break;
                }
                // The message is added to the shared list before anyone is told, so the chat
                // screen finds it when it reads the list.
                MessageManager.getInstance().getMessages().add(msg);
                boolean isExistsActivity = App.getInstance().topActivity(OneToOneMessageListActivity.class);
                // If the chat screen is on top, it gets the message as an event. Otherwise only
                // the view's unread counter is updated.
                if (isExistsActivity) {
                    // 如果聊天页面存在，不记录，如果不存在，记录+1
                    EventBusManager.getInstance().post(Event.getNewMeetingChatInfoEvent(false, msg));
                } else {
                    getView().updateUnreadMessages();
                }
                break;
            case "3005":
                // 设备列表
                handleDeviceList(JsonUtil.string2Obj(messageJson.getString("msgContent"), new TypeReference<List<MeetingDevice>>() {
                }));
                break;
            case "3014":
                // 手机状态消息
                JSONObject phoneStateContent = messageJson.getJSONObject("msgContent");
                // The orientation comes from the message, and only other users' phone states are
                // posted.
                if (!TextUtils.equals(userInfo.getUserUUId(), messageJson.getString("fromUserUUId"))) {
                    // 更新手机状态
                    meetingViewModel.getPhoneStateInfo().postValue(new PhoneStateInfo(
                            phoneStateContent.getString("channelNum"),
                            phoneStateContent.getString("userUUId"),
                            phoneStateContent.getInt("orientation")));
                }
                break;
            case "6001":
                // 云台控制
                CameraARLockInfoVo cameraARLockInfoVo = JsonUtil.string2Obj(messageJson.getString("messageContent"), CameraARLockInfoVo.class);
                // A message that parses to null is ignored, and any other lock info replaces the
                // stored one.
                if (cameraARLockInfoVo != null) {
                    // 锁定云台
                    meetingViewModel.postCameraARLockEvent(cameraARLockInfoVo);
                }
                break;
            default:
                break;
        }
    }

    /**
     * For textbox strokes, text is replaced with its base64 form in the parsed JSON. Because
     * nested JSONObjects are references, that change shows up in messageJson.toString(). For
     * example, remoteCoords {"type":"textbox","text":"hi"} is sent on with text set to
     * getBase64("hi"). Other stroke types, or any parse error, pass the raw message unchanged.
     */
    private void handleMarkStrokeMessage(String message, JSONObject messageJson) throws JSONException {
        boolean fromSelf = TextUtils.equals(userInfo.getUserUUId(), messageJson.getString("fromUserUUId"));
        if (!fromSelf) {
            JSONObject msgContent = messageJson.getJSONObject("msgContent");
            String screenType = msgContent.getString("screenType");
            String stroke;
            try {
                JSONObject content = msgContent.getJSONObject("coords");
                JSONObject remoteCoordsData = content.getJSONObject("remoteCoords");
                String textType = "textbox";
                if (TextUtils.equals(textType, remoteCoordsData.getString("type"))) {
                    // 文本内容转成base64
                    remoteCoordsData.put("text", CommonUtil.getBase64(remoteCoordsData.getString("text")));
                    stroke = messageJson.toString();
                } else {
                    stroke = message;
                }
            } catch (Exception e) {
                e.printStackTrace();
                stroke = message;
            }
            // 优先写入
            boolean cacheStroke = MarkManager.getInstance().addMarkStroke(stroke);
            if (!cacheStroke) {
                EventBusManager.getInstance().post(Event.getReceiveMarkStrokeEvent(screenType, stroke));
            }
        }
    }

    @Override
    public void startSpeakerMonitor() {
        // Runs at once and then every 3 seconds. Call stopSpeakerMonitor before starting again, or
        // the earlier task keeps running.
        speakerScheduledFuture = scheduledExecutor.scheduleAtFixedRate(this::refreshSpeaker, 0, 3, TimeUnit.SECONDS);
    }

    @Override
    public void stopSpeakerMonitor() {
        if (speakerScheduledFuture != null) {
            // cancel(true) may interrupt a refresh that is running.
            speakerScheduledFuture.cancel(true);
            speakerScheduledFuture = null;
        }
    }

    private void handleMarkInfoMessage(JSONObject messageJson) throws JSONException {
        MarkInfo markInfo = JsonUtil.string2Obj(messageJson.getString("msgContent"), MarkInfo.class);
        String fromUserUUId = messageJson.getString("fromUserUUId");
        boolean selfFlag = TextUtils.equals(fromUserUUId, userInfo.getUserUUId());
        // Mark state changes sent by the local user are skipped, because the local action already
        // applied them in its onSuccess.
        if (!selfFlag) {
            handleMarkInfo(markInfo.getMark(), markInfo.getData(), markInfo.getOrientation(), fromUserUUId);
        }
    }

    /**
     * channelNum is the screen being marked and userUUId is the member who started or ended the
     * mark. tapSelfMark is true only when that member is the local user. isOnMark is posted last
     * so that the other fields are set first. postValue delivers on the main thread, and LiveData
     * drops an earlier pending value if a new one is posted before delivery.
     */
    private void handleMarkInfo(boolean mark, String channelNum, Integer orientation, String userUUId) {
        boolean tapSelfMark = TextUtils.equals(userUUId, userInfo.getUserUUId());
        if (mark) {
            MarkManager.getInstance().setChannelNum(channelNum);
            meetingViewModel.getMarkUserUUId().postValue(channelNum);
            meetingViewModel.getUserMark().postValue(userUUId);
            meetingViewModel.getIsClickMarkBtn().postValue(tapSelfMark);
            meetingViewModel.getMarkOrientation().postValue(orientation);
        } else {
            // Ending a mark clears MarkManager and resets the orientation to null, so a later mark
            // cannot reuse the old one.
            MarkManager.getInstance().clearWhenMarkFinished();
            meetingViewModel.getIsClickMarkFinishBtn().postValue(tapSelfMark);
            meetingViewModel.getMarkOrientation().postValue(null);
        }
        meetingViewModel.getIsOnMark().postValue(mark);
    }

    /**
     * 处理会议成员逻辑
     *
     * @param meetingMembers
     */
    private void handleMeetingMember(List<MeetingMember> meetingMembers) {
        // Any exception, including a null list, is only printed, and the previous map and
        // view-model values stay in place.
        try {
            // The map is keyed by each member's one-to-one Agora id, and a duplicate id keeps the
            // last name. Members other than self all go to callMeetingMember, so with [A(self), B]
            // self is A and call is B, and with a third member C the call member becomes C.
            Map<Integer, String> memberMap = new HashMap<>(meetingMembers.size());
            MeetingMember selfMeetingMember = null;
            MeetingMember callMeetingMember = null;
            for (MeetingMember meetingMember : meetingMembers) {
                // 屏幕共享 id
                int screenSharingId = MeetingUtil.getScreenShareId(meetingMember);
                // The screen-sharing id is stored on each member here. onBtnScreenShareClick later
                // reads it from the self member.
                meetingMember.setScreenSharingId(screenSharingId);
                memberMap.put(MeetingUtil.getOneToOneAgoraIdByMeetingMember(meetingMember), meetingMember.getName());
                if (TextUtils.equals(meetingMember.getUserUUId(), userInfo.getUserUUId())) {
                    selfMeetingMember = meetingMember;
                } else {
                    callMeetingMember = meetingMember;
                }
            }
            // The whole map is replaced in one write before the posts, so readers never see it
            // half-built.
            this.meetingMemberMap = memberMap;
            // 发送自己的成员信息给观察者
            (meetingViewModel).postSelfMeetingMember(selfMeetingMember);
            // 发送对方的成员信息给观察者
            (meetingViewModel).postCallMeetingMember(callMeetingMember);
            // 设置会议成员
            meetingViewModel.getMeetingMembers().postValue(meetingMembers);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理设备列表逻辑
     *
     * @param meetingDevices
     */
    private void handleDeviceList(List<MeetingDevice> meetingDevices) {
        // Devices with no channel number are skipped. A device whose isMeetingOn is false posts
        // null for its channel, which clears that camera. A null list throws.
        for (MeetingDevice meetingDevice : meetingDevices) {
            if (TextUtils.isEmpty(meetingDevice.getChannelNum())) {
                continue;
            }
            meetingViewModel.postActivatedCamera(OneToOneUtil.userUUIdToChannelNum(meetingDevice.getChannelNum()), meetingDevice.isMeetingOn() ? meetingDevice : null);
        }
    }

    /**
     * 处理ar素材
     *
     * @param arMaterialDto
     */
    private void handleArMaterial(String userUUId, ArMaterialDto arMaterialDto) {
        // The view-model key is derived from the user UUID, while material activated locally is
        // stored under the fixed key "1".
        meetingViewModel.postActivatedArMaterialEvent(OneToOneUtil.userUUIdToChannelNum(userUUId), Event.getActivatedArMaterialEvent(userUUId, arMaterialDto));
    }

    /**
     * 处理细节摄像头
     *
     * @param mute
     */
    private void handleDetailCamera(boolean mute) {
        // When muted, an offline event for the local uid with reason 0 is posted on EventBus, and
        // the camera button is updated in both cases.
        this.isMuteVideo = mute;
        if (mute) {
            EventBusManager.getInstance().post(Event.getAgoraOnUserOfflineEvent(userId, 0));
        }
        getView().updateCameraBtnStatus(mute);
    }

    @Override
    public String downloadResource(ArMaterialDto arMaterialDto) {
        FileDownloadUtil.FileInfo fileInfo = FileDownloadUtil.getFileInfo(arMaterialDto);
        File file = fileInfo.getFile();
        if (file.exists() && file.length() > 0) {
            return "file://" + file.getPath();
        }
        String name = arMaterialDto.getName();
        String filePath = fileInfo.getFilePath();
        String fileName = fileInfo.getFileName();

        // 内存下载统计
        ArMaterialTypeDto arMaterialTypeDto = ArMaterialTypeDto.of(arMaterialDto);
        DownloadSnapshot.getInstance().startOrResume(arMaterialTypeDto, name, filePath, fileName);

        // 非全景资源才下载到本地
        if (!arMaterialDto.panoramaFlag()) {
            OssClient.getInstance().asyncResumableDownload(arMaterialTypeDto, name, filePath, fileName);
        }
        // 使用远程地址
        return arMaterialDto.getLink();
    }

    /**
     * 启动屏幕共享
     */
    private void startScreenSharingWithToken(int screenSharingId,
                                             AgoraTokenInfo agoraTokenInfo) {
        startScreenSharing(agoraTokenInfo, screenSharingId);
    }

    /**
     * Runs on the scheduled executor and calls updateSpeaker only when the text is empty, which
     * clears the display about every 3 seconds once nobody speaks. Non-empty text is pushed
     * directly by updateSpeakerFromVolume.
     */
    private void refreshSpeaker() {
        // 设置讲话用户
        if (TextUtils.isEmpty(speaker)) {
            getView().updateSpeaker(speaker);
        }
    }

    /**
     * Volume entries with uid 0 or below, and uids not in the map, are skipped. For example, uids
     * [0, 1001, 1002] with map {1001:"X", 1002:"Y"} give "X,Y:正在说话". With no match the text is
     * cleared and the view is left to refreshSpeaker.
     */
    private void updateSpeakerFromVolume(@NonNull Event.AgoraOnAudioVolumeIndicationEvent agoraOnAudioVolumeIndicationEvent) {
        List<String> speakers = new ArrayList<>();
        for (int i = 0; i < agoraOnAudioVolumeIndicationEvent.audioVolumeInfos.length; i++) {
            int uid = agoraOnAudioVolumeIndicationEvent.audioVolumeInfos[i].uid;
            if (uid > 0) {
                String name = meetingMemberMap.get(uid);
                if (name != null) {
                    speakers.add(name);
                }
            }
        }
        if (speakers.size() > 0) {
            this.speaker = TextUtils.join(",", speakers) + ":正在说话";
            getView().updateSpeaker(this.speaker);
        } else {
            this.speaker = "";
        }
    }

    private void muteLocalVideoStream(boolean mute) {
        // Agora reports success through the callback, and the camera state changes only in
        // onMuteVideoResult.
        OneToOneAgoraClient.getInstance().muteLocalVideoStream(mute, success -> onMuteVideoResult(mute, success));
    }

    private void onMuteVideoResult(boolean mute, Boolean result) {
        // The update is skipped when Agora reports failure or when the state has not changed, so
        // repeated clicks do not post duplicate offline events.
        if (result != null && result) {
            //初始muteVideo为null需要进行ui更新
            if (this.isMuteVideo == null || this.isMuteVideo != mute) {
                handleDetailCamera(mute);
            }
        }
    }

    private void onMuteAudioResult(boolean mute, Boolean result) {
        if (result != null && result) {
            // The lock makes the compare and the set a single step, so two results arriving
            // together cannot both update the button.
            synchronized (this) {
                //初始muteAudio为null需要进行ui更新
                if (this.isMuteAudio == null || this.isMuteAudio != mute) {
                    this.isMuteAudio = mute;
                    getView().updateMicrophoneBtnStatus(mute);
                }
            }
        }
    }

    /**
     * The share client starts with the meeting id as channel and the screen-sharing id as uid, and
     * the camera is deactivated afterward. If start throws, only a toast is shown and the camera
     * stays as it was.
     */
    private void startScreenSharing(AgoraTokenInfo agoraTokenInfo, int screenSharingId) {
        try {
            ScreenShareClient.getInstance().start(getView().getContext(),
                    agoraTokenInfo.getAppId(),
                    agoraTokenInfo.getToken(),
                    meetingId,
                    screenSharingId,
                    BaseAgoraRTCService.DEFAULT_VIDEO_ENCODER_CONFIGURATION);
            deactivateCamera();
        } catch (Exception e) {
            ToastUtil.showToast(getView().getContext(), getView().getContext().getString(R.string.screen_share_fail));
        }
    }

    private void sendMeetingHeartbeat() {
        // The heartbeat JSON is built once. It is then published immediately and every 10 seconds
        // until stopHeartbeat cancels it.
        String meetingHeartBeat = JsonUtil.obj2String(new MeetingHeartBeat(userInfo.getUserUUId(), meetingId, Constant.MeetingType.ONE_TO_ONE.getCode()));
        meetingHeartbeatScheduledFuture = scheduledExecutor.scheduleAtFixedRate(() -> MqttUtils.publishMeetingHeart(meetingHeartBeat), 0, 10, TimeUnit.SECONDS);
    }

    private void stopHeartbeat() {
        if (personalHeartbeatScheduledFuture != null) {
            personalHeartbeatScheduledFuture.cancel(true);
            personalHeartbeatScheduledFuture = null;
        }
        if (meetingHeartbeatScheduledFuture != null) {
            meetingHeartbeatScheduledFuture.cancel(true);
            meetingHeartbeatScheduledFuture = null;
        }
    }

    /**
     * The token is requested for userId as a string. The Agora client starts on the main handler
     * one second after the token arrives, with the same uid.
     */
    private void initAgoraRtc() {
        getModel().requestAgoraToken(
                getView().getCompositeDisposable(),
                String.valueOf(userId),
                meetingId,
                new NetSubscriber<AgoraTokenResponse>() {
                    @Override
                    public void onSuccess(AgoraTokenResponse agoraTokenResponse) {
                        // 初始化 AgoraClient
                        handler.postDelayed(() -> OneToOneAgoraClient.getInstance()
                                .start(
                                        getView().getContext(),
                                        agoraTokenResponse.getData().getAppId(),
                                        agoraTokenResponse.getData().getToken(),
                                        meetingId,
                                        userId), 1000);
                    }
                }
        );
    }

    @Override
    public void detach() {
        // The pending first camera enable is removed before anything else is released, so it
        // cannot call the server after the screen closes.
        handler.removeCallbacks(enableDetailCameraRunnable);
        stopHeartbeat();
        stopSpeakerMonitor();
        // 取消订阅 mqtt 会议消息
        MqttUtils.unsubscribeMeeting(meetingId);
        App.getInstance().release();
        // 重置 MqttManager 并解绑服务
        MqttManager.getInstance().setMyServiceConnection(null);
        MqttManager.getInstance().unbindMqttService(getView().getContext());
        // 停止 Agora
        OneToOneAgoraClient.getInstance().stop(getView().getContext());
        // 消息处理实例
        MessageManager.getInstance().destroy();
        // 释放 ArMaterialManager
        ArMaterialManager.getInstance().releaseAll();
        // 释放 Mark
        MarkManager.getInstance().destroy();
        // 屏幕共享停止
        ScreenShareManager.getInstance().detach();
        // The share client is stopped even when the manager was not attached, and any exception is
        // caught so the remaining detach steps still run.
        try {
            ScreenShareClient.getInstance().stop(getView().getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Kept last, after every step above that still calls getView().
        super.detach();
    }

    private void getMeetingDevice() {
        TTApi.getApi().getMeetingDevice(
                getView().getCompositeDisposable(),
                meetingId,
                new NetSubscriber<MeetingDeviceResponse>() {
                    private void dispatchDeviceResponse(MeetingDeviceResponse response) {
                        handleDeviceList(response.getData());
                    }

                    @Override
                    public void onSuccess(MeetingDeviceResponse response) {
                        // The reply is handled on the single async executor, in order with member
                        // updates.
                        asyncSingleExecutor.execute(() -> dispatchDeviceResponse(response));
                    }
                }
        );
    }

    private void getMeetingArMaterial() {
        TTApi.getApi().arMaterialGetInUse(
                getView().getCompositeDisposable(),
                meetingId,
                new NetSubscriber<ArMaterialGetInUseResponse>() {
                    // Each failure starts a new request at once, with no delay or count limit,
                    // until one succeeds or the disposable is cleared.
                    @Override
                    public void onFailure(int code, String message) {
                        super.onFailure(code, message);
                        getMeetingArMaterial();
                    }

                    @Override
                    public void onSuccess(ArMaterialGetInUseResponse response) {
                        // Null data means no material is in use. Otherwise each entry is keyed by
                        // user UUID, as with MQTT "syncArMaterial" messages.
                        if (response.getData() != null) {
                            // 处理存在的ar素材
                            for (Map.Entry<String, ArMaterialDto> entry : response.getData().entrySet()) {
                                handleArMaterial(entry.getKey(), entry.getValue());
                            }
                        }
                    }
                }
        );
    }

    private void getMarkAllData() {
        TTApi.getApi().getMarkAllData(
                getView().getCompositeDisposable(),
                meetingId,
                new NetSubscriber<AllMarkDataResponse>() {
                    @Override
                    public void onSuccess(AllMarkDataResponse allMarkDataResponse) {
                        MarkAllData data = allMarkDataResponse.getData();
                        // State is restored only when a mark is active and names a marked channel.
                        // userMark uses setValue, which LiveData allows only on the main thread,
                        // so it is cleared synchronously before the posted fields arrive. The
                        // stored image comes back as base64 and is decoded to a bitmap.
                        if (data.getMark() != null && data.getMark() && !TextUtils.isEmpty(data.getData())) {
                            meetingViewModel.getUserMark().setValue(null);
                            meetingViewModel.getMarkUserUUId().postValue(data.getData());
                            meetingViewModel.getMarkOrientation().postValue(data.getOrientation());
                            meetingViewModel.getIsOnMark().postValue(data.getMark());
                            meetingViewModel.getMarkImageType().postValue(ScreenUtils.getMarkImageType(data.getType()));
                            meetingViewModel.getMarkOnBitmap().postValue(BitmapUtils.base64ToBitmap(data.getImageBase64()));
                        }
                    }
                }
        );
    }

    private void getCameraARLockInfo() {
        TTApi.getApi().getCameraARLockInfo(
                getView().getCompositeDisposable(),
                meetingId,
                new NetSubscriber<CameraARLockInfoResponse>() {
                    // Retries the same way as getMeetingArMaterial, with a new request on every
                    // failure.
                    @Override
                    public void onFailure(int errorCode, String message) {
                        super.onFailure(errorCode, message);
                        getCameraARLockInfo();
                    }

                    @Override
                    public void onSuccess(CameraARLockInfoResponse response) {
                        // 锁定摄像头
                        meetingViewModel.postCameraARLockEvent(response.getData());
                    }
                }
        );
    }

    private void getMeetingMember() {
        TTApi.getApi().getMeetingMember(
                getView().getCompositeDisposable(),
                meetingId,
                new NetSubscriber<MeetingMemberResponse>() {
                    private void dispatchMemberResponse(MeetingMemberResponse response) {
                        handleMeetingMember(response.getData());
                    }

                    @Override
                    public void onSuccess(MeetingMemberResponse meetingMembers) {
                        // 转到子线程处理
                        asyncSingleExecutor.execute(() -> dispatchMemberResponse(meetingMembers));
                    }
                }
        );
    }

    /**
     * channelNum is both the server target and the MQTT sync target. The sync message goes out
     * only after the server stores the param.
     */
    private void updateArMaterialParam(String channelNum, String param, String type) {
        TTApi.getApi().arMaterialUpdateParam(
                getView().getCompositeDisposable(),
                meetingId,
                channelNum,
                param,
                new NetSubscriber<EmptyResponse>() {
                    @Override
                    public void onSuccess(EmptyResponse response) {
                        // 发送同步消息
                        MqttUtils.publishScreenSyncMessage(meetingId, channelNum, type, param);
                    }
                }
        );
    }

    @Override
    public void onBtnReverseCameraClick(boolean reverse) {
        // The mirror flag sent is !reverse, and the local UUID is passed both as the user and as
        // the device owner. The camera is switched only after the server returns true, and the
        // button changes only when Agora reports the switch succeeded.
        TTApi.getApi().personalDeviceChangeMirror(
                getView().getCompositeDisposable(),
                meetingId,
                userInfo.getUserUUId(),
                userInfo.getUserUUId(),
                !reverse,
                new NetSubscriber<BooleanResponse>() {
                    @Override
                    public void onSuccess(BooleanResponse response) {
                        if (response.getData())
                            OneToOneAgoraClient.getInstance().switchCamera(
                                    success -> applyReverseCameraStatus(reverse, success));
                    }

                    private void applyReverseCameraStatus(boolean reverse,
                                                          Boolean success) {
                        if (success != null && success) {
                            getView().updateReverseCameraBtnStatus(reverse);
                        }
                    }
                }
        );
    }
}
