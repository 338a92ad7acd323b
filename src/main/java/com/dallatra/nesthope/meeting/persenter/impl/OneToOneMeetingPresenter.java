/*
 * Drives a one-to-one video meeting screen: it sets up the MQTT service binding and the Agora RTC
 * client, talks to the server through TTApi, and turns the results and incoming MQTT messages into
 * MeetingViewModel values, EventBus events and direct view updates. Server replies arrive through
 * NetSubscriber callbacks, and member lists are rebuilt on a single background executor. The
 * speaker label is built on the main executor, and heartbeats run on a scheduled executor. Camera
 * and microphone changes are confirmed by the server first and then applied to the local Agora
 * stream, with the mute state kept in the Boolean fields. detach must run last; it cancels pending
 * work and tears down every manager the presenter started.
 */
package com.dallatra.nesthope.meeting.persenter.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fasterxml.jackson.core.type.TypeReference;
import com.dallatra.nesthope.meeting.App;
import com.dallatra.nesthope.meeting.EventBusManager;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.contract.OneToOneMeetingContract;
import com.dallatra.nesthope.meeting.dto.ArMaterialDto;
import com.dallatra.nesthope.meeting.dto.ArMaterialTypeDto;
import com.dallatra.nesthope.meeting.entity.ARInfo;
import com.dallatra.nesthope.meeting.entity.AgoraTokenInfo;
import com.dallatra.nesthope.meeting.entity.MeetingDevice;
import com.dallatra.nesthope.meeting.entity.MeetingHeartBeat;
import com.dallatra.nesthope.meeting.entity.MeetingMember;
import com.dallatra.nesthope.meeting.entity.OneCallOneMeetingDetail;
import com.dallatra.nesthope.meeting.entity.UserInfo;
import com.dallatra.nesthope.meeting.event.Event;
import com.dallatra.nesthope.meeting.messages.MessageManager;
import com.dallatra.nesthope.meeting.messages.models.DefaultUser;
import com.dallatra.nesthope.meeting.messages.models.MyMessage;
import com.dallatra.nesthope.meeting.model.DataModel;
import com.dallatra.nesthope.meeting.module.agora.AgoraTokenManager;
import com.dallatra.nesthope.meeting.module.agora.OneToOneAgoraClient;
import com.dallatra.nesthope.meeting.module.mark.MarkManager;
import com.dallatra.nesthope.meeting.module.reslib.download.DownloadSnapshot;
import com.dallatra.nesthope.meeting.module.reslib.download.FileDownloadUtil;
import com.dallatra.nesthope.meeting.module.reslib.download.oss.OssClient;
import com.dallatra.nesthope.meeting.module.reslib.ui.ArMaterialManager;
import com.dallatra.nesthope.meeting.module.screenshare.ScreenShareManager;
import com.dallatra.nesthope.meeting.persenter.BasePresenter;
import com.dallatra.nesthope.meeting.server.NetSubscriber;
import com.dallatra.nesthope.meeting.server.TTApi;
import com.dallatra.nesthope.meeting.server.request.CameraARLockInfoRequest;
import com.dallatra.nesthope.meeting.server.request.OneCallOneHangUpRequest;
import com.dallatra.nesthope.meeting.server.response.AgoraTokenResponse;
import com.dallatra.nesthope.meeting.server.response.AllMarkDataResponse;
import com.dallatra.nesthope.meeting.server.response.ArMaterialGetInUseResponse;
import com.dallatra.nesthope.meeting.server.response.BooleanResponse;
import com.dallatra.nesthope.meeting.server.response.CameraARLockInfoResponse;
import com.dallatra.nesthope.meeting.server.response.EmptyResponse;
import com.dallatra.nesthope.meeting.server.response.MeetingDeviceResponse;
import com.dallatra.nesthope.meeting.server.response.MeetingMemberResponse;
import com.dallatra.nesthope.meeting.ui.meeting.OneToOneMessageListActivity;
import com.dallatra.nesthope.meeting.utils.BitmapUtils;
import com.dallatra.nesthope.meeting.utils.CommonUtil;
import com.dallatra.nesthope.meeting.utils.GlideHelper;
import com.dallatra.nesthope.meeting.utils.JsonUtil;
import com.dallatra.nesthope.meeting.utils.MeetingScreenUtils;
import com.dallatra.nesthope.meeting.utils.MeetingUtil;
import com.dallatra.nesthope.meeting.utils.MqttUtils;
import com.dallatra.nesthope.meeting.utils.NetworkUtils;
import com.dallatra.nesthope.meeting.utils.OneToOneUtil;
import com.dallatra.nesthope.meeting.utils.ToastUtil;
import com.dallatra.nesthope.meeting.viewmodel.MeetingViewModel;
import com.dallatra.nesthope.meeting.vo.ArMaterialListVo;
import com.dallatra.nesthope.meeting.vo.CameraARLockInfoVo;
import com.dallatra.nesthope.meeting.vo.MarkAllData;
import com.dallatra.nesthope.meeting.vo.MarkInfo;
import com.dallatra.nesthope.meeting.vo.MeetingChatInfo;
import com.dallatra.nesthope.meeting.vo.OneCallOneHangUpVo;
import com.dallatra.nesthope.meeting.vo.PhoneStateInfo;
import com.dallatra.nesthope.meeting.vo.SyncArSubViewVo;
import com.dallatra.nesthope.mqtt.MqttManager;

import io.agora.rtc2.IRtcEngineEventHandler;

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

import org.json.JSONObject;

public class OneToOneMeetingPresenter extends BasePresenter<OneToOneMeetingContract.IView, DataModel> implements OneToOneMeetingContract.IPresenter {
    /**
     * Meeting and user are read once when the presenter is built, so every request and MQTT topic
     * in this instance uses the meeting that was current at construction.
     */
    private final String meetingId = App.getInstance().getCurrentMeetingId();
    private final UserInfo userInfo = App.getInstance().getUserInfo();
    /**
     * Agora uid of the local user, derived from the account user id; it is used for the RTC token,
     * for joining the channel and for the offline event posted when the local camera is muted.
     */
    private final int userId = MeetingUtil.getOneToOneAgoraUidByUserId(userInfo.getUserId());
    private final ExecutorService mainExecutor = App.getInstance().getMainExecutor();
    private final ExecutorService asyncSingleExecutor = App.getInstance().getAsyncSingleExecutor();
    private final ScheduledExecutorService scheduledExecutor = App.getInstance().getScheduledExecutor();
    /**
     * Maps Agora uids to member display names. It is written by handleMeetingMember on the single
     * background executor and read by the volume handler on the main executor, so the whole map is
     * swapped in at once rather than edited in place.
     */
    private volatile Map<Integer, String> meetingMemberMap;
    private ScheduledFuture<?> personalHeartbeatScheduledFuture, meetingHeartbeatScheduledFuture;
    private final MeetingViewModel meetingViewModel = MeetingViewModel.getInstance();
    private String speaker;
    private ScheduledFuture<?> speakerScheduledFuture;
    /**
     * Null means no state has been confirmed yet. isMuteVideoTemp holds the camera state saved by
     * deactivateCamera so that activateCamera can restore it.
     */
    private Boolean isMuteVideo, isMuteAudio, isMuteVideoTemp;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The delayed camera start is kept in a field so detach can remove the same Runnable instance
     * from the handler if it has not yet run.
     */
    private final Runnable enableDetailCameraRunnable = this::enableDetailCamera;

    /**
     * The runnable is run from the MQTT service connection callback, not immediately, so callers
     * can defer MQTT-dependent work until the binding is up. Microphone state is applied at once.
     * The camera is opened only after a 1000 ms delay, and only when permission exists; otherwise
     * local video is disabled and a toast explains why.
     */
    @Override
    public void initComponents(Runnable runnable) {
        MqttManager.getInstance().bindMqttService(getView().getContext(), (componentName, binder) -> {
            if (runnable != null) {
                runnable.run();
            }
        });
        initAgoraRtc();
        if (getView().hasAudioPermission()) {
            enableMicrophone();
        } else {
            disableMicrophone();
            ToastUtil.showLongToast(getView().getContext(), getView().getContext().getString(R.string.no_microphone_auth));
        }
        if (getView().hasCameraPermission()) {
            handler.postDelayed(enableDetailCameraRunnable, 1000L);
        } else {
            disableDetailCamera();
            ToastUtil.showLongToast(getView().getContext(), getView().getContext().getString(R.string.no_camera_auth));
        }
    }

    /**
     * Type 0 shows the network-lost toast, and types 3, 4, 5 and 6 show the mobile-network toast
     * as a long toast. Every other value shows nothing.
     */
    @Override
    public void onNetworkChanged(int networkType) {
        if (0 == networkType) {
            ToastUtil.showToast(getView().getContext(), getView().getContext().getString(R.string.network_lost));
        } else if (3 == networkType
                || 4 == networkType
                || 5 == networkType
                || 6 == networkType) {
            ToastUtil.showLongToast(getView().getContext(), getView().getContext().getString(R.string.mobile_network_connect));
        }
    }

    /**
     * With no member map or no volume entries, the label text is cleared on the calling thread.
     * Otherwise the names are resolved on the main executor. Entries with uid 0 or lower are
     * skipped, as are uids absent from the map. For example, uids 11 and 12 mapped to "A" and "B"
     * give "A,B:正在说话". If no uid matches, the text is reset to empty and the view is not called.
     */
    @Override
    public void agoraOnAudioVolumeIndicationEvent(Event.AgoraOnAudioVolumeIndicationEvent event) {
        if (meetingMemberMap == null || meetingMemberMap.size() <= 0 || event.audioVolumeInfos == null || event.audioVolumeInfos.length <= 0) {
            speaker = "";
        } else {
            mainExecutor.execute(() -> {
                List<String> speakers = new ArrayList<>();
                for (int i = 0; i < event.audioVolumeInfos.length; i++) {
                    IRtcEngineEventHandler.AudioVolumeInfo audioVolumeInfo = event.audioVolumeInfos[i];
                    if (audioVolumeInfo.uid <= 0) {
                        continue;
                    }
                    // This local variable shadows the speaker field; the field itself is assigned
                    // only after the loop.
                    String speaker = meetingMemberMap.get(audioVolumeInfo.uid);
                    if (speaker != null) {
                        speakers.add(speaker);
                    }
                }
                if (speakers.size() > 0) {
                    speaker = TextUtils.join(",", speakers) + ":正在说话";
                    getView().updateSpeaker(speaker);
                } else {
                    speaker = "";
                }
            });
        }
    }

    /**
     * Runs every 3 seconds, starting immediately. It forwards the field to the view only while it
     * is null or empty, so a cleared label reaches the view even when no further volume event
     * comes. Non-empty text is pushed by the volume handler instead.
     */
    @Override
    public void startSpeakerMonitor() {
        speakerScheduledFuture = scheduledExecutor.scheduleAtFixedRate(() -> {
            if (TextUtils.isEmpty(speaker)) {
                getView().updateSpeaker(speaker);
            }
        }, 0L, 3L, TimeUnit.SECONDS);
    }

    /**
     * Cancels with interruption and drops the reference, so a second call, or a call before
     * startSpeakerMonitor, does nothing.
     */
    @Override
    public void stopSpeakerMonitor() {
        if (speakerScheduledFuture != null) {
            speakerScheduledFuture.cancel(true);
            speakerScheduledFuture = null;
        }
    }

    /**
     * After a reconnect, the server must confirm the rejoin before the connected setup runs. A
     * false reply posts the meeting-ended event instead. A first connection runs the setup
     * directly, and a disconnect stops the heartbeat tasks. Both flags are posted to the view
     * model in every case.
     */
    @Override
    public void onNetworkConnectStatusChanged(boolean isConnected, boolean isReconnected, OneCallOneMeetingDetail meetingDetail) {
        if (isConnected) {
            if (isReconnected) {
                TTApi.getApi().oneCallOneRejoin(getView().getCompositeDisposable(), meetingId,
                        new NetSubscriber<BooleanResponse>() {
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
        meetingViewModel.getIsMqttConnected().postValue(isConnected);
        meetingViewModel.getIsMqttReConnected().postValue(isReconnected);
    }

    /**
     * Runs the whole resync on connect. It subscribes to the meeting topic, starts the meeting
     * heartbeat, and refetches members, devices, AR materials in use, mark state and camera AR
     * lock state, so a reconnect rebuilds the screen from server state.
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

    /**
     * The member list is handled on the single background executor, which runs member updates one
     * at a time in arrival order, whether they come from this fetch or from an MQTT push.
     */
    private void getMeetingMember() {
        TTApi.getApi().getMeetingMember(getView().getCompositeDisposable(), meetingId, new NetSubscriber<MeetingMemberResponse>() {
            @Override
            public void onSuccess(MeetingMemberResponse response) {
                asyncSingleExecutor.execute(() -> handleMeetingMember(response.getData()));
            }
        });
    }

    private void getMeetingDevice() {
        TTApi.getApi().getMeetingDevice(getView().getCompositeDisposable(), meetingId,
                new NetSubscriber<MeetingDeviceResponse>() {
                    @Override
                    public void onSuccess(MeetingDeviceResponse response) {
                        asyncSingleExecutor.execute(() -> handleDeviceList(response.getData()));
                    }
                });
    }

    /**
     * The lock state is posted as returned. On failure the same request is issued again right
     * after the base failure handling, so it repeats until one call succeeds.
     */
    private void getCameraARLockInfo() {
        TTApi.getApi().getCameraARLockInfo(getView().getCompositeDisposable(), meetingId, new NetSubscriber<CameraARLockInfoResponse>() {
            @Override
            public void onSuccess(CameraARLockInfoResponse response) {
                meetingViewModel.postCameraARLockEvent(response.getData());
            }

            @Override
            public void onFailure(int errorCode, String errorInfo) {
                super.onFailure(errorCode, errorInfo);
                // 重试
                getCameraARLockInfo();
            }
        });
    }

    /**
     * Dispatches MQTT messages by their code string; unknown codes fall through without effect.
     * Most branches first drop messages whose sender UUID equals the local user's, so the local
     * user's own broadcasts are not applied twice. JSON accessors such as getString throw when a
     * key is missing, and the exception propagates to the caller because the method declares
     * throws Exception.
     */
    @Override
    public void handleReceive(Context context, Intent intent, String code, String message, JSONObject jsonObject) throws Exception {
        switch (code) {
            // Pushed member lists go through the same background path as fetched ones, so a push
            // and a fetch never build the member map at the same time.
            case "3006":
                List<MeetingMember> pushedMembers = JsonUtil.string2Obj(jsonObject.getString("msgContent"),
                        new TypeReference<List<MeetingMember>>() {
                        });
                asyncSingleExecutor.execute(() -> handleMeetingMember(pushedMembers));
                break;
            // Unlike the member branch, the device list is handled directly on the calling thread.
            case "3005":
                handleDeviceList(JsonUtil.string2Obj(jsonObject.getString("msgContent"),
                        new TypeReference<List<MeetingDevice>>() {
                        }));
                break;
            // The mark data and orientation are passed as the marked screen's UUID and
            // orientation, and the sender's UUID becomes the user who turned marking on. Messages
            // from the local user are ignored.
            case "3007":
                MarkInfo markInfo = JsonUtil.string2Obj(jsonObject.getString("msgContent"), MarkInfo.class);
                String fromUserUUId = jsonObject.getString("fromUserUUId");
                if (!TextUtils.equals(fromUserUUId, userInfo.getUserUUId())) {
                    handleMarkInfo(markInfo.getMark(), markInfo.getData(), markInfo.getOrientation(), fromUserUUId);
                }
                break;
            // A mark snapshot image from another user is loaded only while marking is on. The mark
            // state is checked again when the bitmap arrives, because marking may have ended
            // during the download; a late image is then dropped.
            case "omMark":
                JSONObject msgContent = jsonObject.getJSONObject("messageContent");
                if (!TextUtils.equals(userInfo.getUserUUId(), msgContent.getString("userUUId"))) {
                    Boolean isOnMark = meetingViewModel.getIsOnMark().getValue();
                    if (isOnMark != null && isOnMark) {
                        String image = msgContent.optString("image");
                        if (!TextUtils.isEmpty(image)) {
                            GlideHelper.loadUrl(getView().getContext(), image, new CustomTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    Boolean stillOnMark = meetingViewModel.getIsOnMark().getValue();
                                    if (stillOnMark != null && stillOnMark) {
                                        meetingViewModel.getMarkImageType().postValue(MeetingScreenUtils.getMarkImageType(msgContent.optString("type")));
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
            // A stroke from another user goes to MarkManager first. Only when addMarkStroke
            // returns false is it broadcast as a receive-mark-stroke event for the screen type. A
            // missing coords or remoteCoords object is caught, and the raw message is then used
            // unchanged.
            case "3003":
                if (!TextUtils.equals(userInfo.getUserUUId(), jsonObject.getString("fromUserUUId"))) {
                    JSONObject msgData = jsonObject.getJSONObject("msgContent");
                    String screenType = msgData.getString("screenType");
                    // The payload defaults to the raw message. For a textbox stroke, msgData
                    // now points at a nested object inside jsonObject, so put() edits jsonObject
                    // in place and the re-serialized whole replaces the payload with the text in
                    // Base64.
                    String payload = message;
                    try {
                        msgData = msgData.getJSONObject("coords");
                        msgData = msgData.getJSONObject("remoteCoords");
                        String pointType = msgData.getString("type");
                        if (TextUtils.equals("textbox", pointType)) {
                            String text = msgData.getString("text");
                            msgData.put("text", CommonUtil.getBase64(text));
                            payload = jsonObject.toString();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!MarkManager.getInstance().addMarkStroke(payload)) {
                        EventBusManager.getInstance().post(Event.getReceiveMarkStrokeEvent(screenType, payload));
                    }
                }
                break;
            // Chat messages are accepted only from other users and only for this meeting id. A
            // type of "text" builds a text message, "img" an image message, and any other type a
            // file message with name, link and size. Each message is appended to the shared list.
            case "3012":
                MeetingChatInfo chatInfo = JsonUtil.string2Obj(jsonObject.getString("messageContent"), MeetingChatInfo.class);
                MeetingChatInfo.User fromUser = chatInfo.getFromUser();
                if (!TextUtils.equals(fromUser.getUserUUId(), userInfo.getUserUUId()) && TextUtils.equals(meetingId, chatInfo.getMeetingId())) {
                    MeetingChatInfo.User toUser = chatInfo.getToUser();
                    Date date = chatInfo.getDate();
                    DefaultUser sender = new DefaultUser(fromUser.getUserUUId(), fromUser.getName());
                    DefaultUser receiver = new DefaultUser(toUser.getUserUUId(), toUser.getName());
                    MyMessage chatMessage;
                    switch (chatInfo.getType()) {
                        case "text":
                            chatMessage = MessageManager.getInstance().createSendTextMessage(
                                    false,
                                    chatInfo.getText(),
                                    date,
                                    sender,
                                    receiver);
                            break;
                        case "img":
                            chatMessage = MessageManager.getInstance().createSendImageMessage(
                                    false,
                                    chatInfo.getLink(),
                                    date,
                                    sender,
                                    receiver);
                            break;
                        default:
                            chatMessage = MessageManager.getInstance().createSendFileMessage(
                                    false,
                                    chatInfo.getFileName(),
                                    chatInfo.getLink(),
                                    date,
                                    chatInfo.getFileSize(),
                                    sender,
                                    receiver);
                            break;
                    }
                    // If the chat list screen is on top, it gets the new message through an event;
                    // otherwise only the unread indicator is updated.
                    MessageManager.getInstance().getMessages().add(chatMessage);
                    if (App.getInstance().topActivity(OneToOneMessageListActivity.class)) {
                        EventBusManager.getInstance().post(Event.getNewMeetingChatInfoEvent(false, chatMessage));
                    } else {
                        getView().updateUnreadMessages();
                    }
                }
                break;
            // msgContent is a JSON string here, not a nested object, so it is parsed with new
            // JSONObject. Screen-sync actions other than the four handled ones are ignored.
            case "3013":
                if (!TextUtils.equals(userInfo.getUserUUId(), jsonObject.getString("fromUserUUId"))) {
                    JSONObject syncContent = new JSONObject(jsonObject.getString("msgContent"));
                    String action = syncContent.getString("type");
                    if (TextUtils.equals("syncArMaterial", action)) {
                        ArMaterialDto arMaterial = JsonUtil.string2Obj(syncContent.getString("data"), ArMaterialDto.class);
                        handleArMaterial(syncContent.getString("channelNum"), arMaterial);
                    } else if (TextUtils.equals("endArMaterial", action)) {
                        EventBusManager.getInstance().post(Event.getScreenSyncEvent(action, syncContent.getString("channelNum"), null));
                    } else if (TextUtils.equals("location", action)) {
                        // The raw data value is passed through as whatever JSON type it holds,
                        // unlike presetId, which extracts one string field.
                        EventBusManager.getInstance().post(Event.getScreenSyncEvent(action, syncContent.getString("channelNum"), syncContent.get("data")));
                    } else if (TextUtils.equals("presetId", action)) {
                        // 固定机位跳转通知
                        String data = syncContent.getJSONObject("data").getString("presetId");
                        String channelNum = syncContent.getString("channelNum");
                        EventBusManager.getInstance().post(Event.getScreenSyncEvent(action, channelNum, data));
                    }
                }
                break;
            // The orientation object is read before the sender check, so a missing msgContent
            // throws even for the local user's own message.
            case "3014":
                JSONObject orientationContent = jsonObject.getJSONObject("msgContent");
                if (!TextUtils.equals(userInfo.getUserUUId(), jsonObject.getString("fromUserUUId"))) {
                    meetingViewModel.getPhoneStateInfo().postValue(
                            new PhoneStateInfo(
                                    orientationContent.getString("channelNum"),
                                    orientationContent.getString("userUUId"),
                                    orientationContent.getInt("orientation")));
                }
                break;
            // Camera AR lock pushes are not filtered by sender, so the local user's own lock is
            // posted again; a body that parses to null is ignored.
            case "6001":
                CameraARLockInfoVo cameraARLockInfoVo = JsonUtil.string2Obj(jsonObject.getString("messageContent"), CameraARLockInfoVo.class);
                if (cameraARLockInfoVo != null) {
                    meetingViewModel.postCameraARLockEvent(cameraARLockInfoVo);
                }
                break;
            // The parameter jsonObject is reassigned to msgContent here, so every read below,
            // including channelNum and data, comes from the inner object. Each AR action converts
            // the sender's channelNum value through userUUIdToChannelNum before posting.
            case "3016":
                if (!TextUtils.equals(userInfo.getUserUUId(), jsonObject.getString("fromUserUUId"))) {
                    jsonObject = jsonObject.getJSONObject("msgContent");
                    String action = jsonObject.getString("type");
                    if (TextUtils.equals("syncArSubView", action)) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        SyncArSubViewVo vo = JsonUtil.string2Obj(data.toString(), SyncArSubViewVo.class);
                        String channelNum = OneToOneUtil.userUUIdToChannelNum(jsonObject.getString("channelNum"));
                        String id = vo.getId();
                        int layoutLevel = vo.getLayoutLevel();
                        Integer eventIndex = vo.getEventIndex();
                        Integer resourceType = vo.getType();
                        String link = vo.getLink();
                        Double ratio = vo.getRatio();
                        EventBusManager.getInstance().post(Event.getSyncOpenARSubViewEvent(channelNum, id, layoutLevel, eventIndex, resourceType, link, ratio, true));
                    } else if (TextUtils.equals("closeArSubView", action)) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        String id = data.getString("id");
                        int layoutLevel = data.getInt("layoutLevel");
                        String channelNum = OneToOneUtil.userUUIdToChannelNum(jsonObject.getString("channelNum"));
                        // opt returns null when eventIndex is absent, giving a null index. A
                        // stored value that is not an Integer would make the cast throw out of
                        // handleReceive.
                        Integer eventIndex = (Integer) data.opt("eventIndex");
                        EventBusManager.getInstance().post(Event.getSyncCloseARSubViewEvent(channelNum, id, layoutLevel, eventIndex, true));
                    } else if (TextUtils.equals("syncArIframe", action)) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        String id = data.getString("id");
                        String channelNum = OneToOneUtil.userUUIdToChannelNum(jsonObject.getString("channelNum"));
                        int eventIndex = data.getInt("eventIndex");
                        String link = data.getString("link");
                        EventBusManager.getInstance().post(Event.getSyncOpenARExternalLinkEvent(channelNum, id, eventIndex, link, true));
                    } else if (TextUtils.equals("closeArIframe", action)) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        String id = data.getString("id");
                        String channelNum = OneToOneUtil.userUUIdToChannelNum(jsonObject.getString("channelNum"));
                        int eventIndex = data.getInt("eventIndex");
                        EventBusManager.getInstance().post(Event.getSyncCloseARExternalLinkEvent(channelNum, id, eventIndex, true));
                    } else if (TextUtils.equals("syncArSize", action)) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        String id = data.getString("id");
                        int layoutLevel = data.getInt("layoutLevel");
                        Double width = data.getDouble("w");
                        Double height = data.getDouble("h");
                        Double x = data.getDouble("x");
                        Double y = data.getDouble("y");
                        String channelNum = OneToOneUtil.userUUIdToChannelNum(jsonObject.getString("channelNum"));
                        Integer eventIndex = (Integer) data.opt("eventIndex");
                        EventBusManager.getInstance().post(Event.getSyncARSizeEvent(channelNum, id, width, height, x, y, layoutLevel, eventIndex));
                    } else if (TextUtils.equals("syncArVideoPlayState", action)) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        String id = data.getString("id");
                        int playState = data.getInt("layoutLevel");
                        int value = data.getInt("state");
                        String channelNum = OneToOneUtil.userUUIdToChannelNum(jsonObject.getString("channelNum"));
                        Integer eventIndex = (Integer) data.opt("eventIndex");
                        EventBusManager.getInstance().post(Event.getSyncARVideoPlayStateEvent(channelNum, id, playState, value, eventIndex));
                    } else if (TextUtils.equals("syncArVideoSizeState", action)) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        String id = data.getString("id");
                        int sizeState = data.getInt("layoutLevel");
                        int value = data.getInt("state");
                        String channelNum = OneToOneUtil.userUUIdToChannelNum(jsonObject.getString("channelNum"));
                        Integer eventIndex = (Integer) data.opt("eventIndex");
                        EventBusManager.getInstance().post(Event.getSyncARVideoSizeStateEvent(channelNum, id, sizeState, value, eventIndex));
                    } else if (TextUtils.equals("syncArVideoProgress", action)) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        String id = data.getString("id");
                        int progressState = data.getInt("layoutLevel");
                        long progress = data.getLong("value");
                        String channelNum = OneToOneUtil.userUUIdToChannelNum(jsonObject.getString("channelNum"));
                        Integer eventIndex = (Integer) data.opt("eventIndex");
                        EventBusManager.getInstance().post(Event.getSyncARVideoProgressEvent(channelNum, id, progressState, progress, eventIndex));
                    } else if (TextUtils.equals("arLocation", action)) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        String id = data.getString("id");
                        int layoutLevel = data.getInt("layoutLevel");
                        JSONObject locData = data.getJSONObject("locData");
                        String channelNum = OneToOneUtil.userUUIdToChannelNum(jsonObject.getString("channelNum"));
                        Integer eventIndex = (Integer) data.opt("eventIndex");
                        EventBusManager.getInstance().post(Event.getArModelEvent(action, locData, channelNum, id, layoutLevel, eventIndex));
                    } else if (TextUtils.equals("syncArInfoBox", action)) {
                        ARInfo.InfoBox infoBox = JsonUtil.string2Obj(jsonObject.getString("data"), ARInfo.InfoBox.class);
                        meetingViewModel.getCameraArMaterialEvent().postValue(Event.getCameraArMaterialEvent(infoBox));
                    }
                }
                break;
        }
    }

    /**
     * Marking is turned off locally only after the server confirms. The local user is passed as
     * the user who ended it, so the finish-button flag is set to true.
     */
    @Override
    public void endMark() {
        TTApi.getApi().endMark(getView().getCompositeDisposable(), meetingId, new NetSubscriber<EmptyResponse>() {
            @Override
            public void onSuccess(EmptyResponse response) {
                handleMarkInfo(false, null, null, userInfo.getUserUUId());
            }
        });
    }

    /**
     * The hang-up request is built from the meeting detail with the fixed value 3. Any successful
     * reply posts the meeting-ended event, whatever its boolean data.
     */
    @Override
    public void onBtnQuitMeetingClick(OneCallOneMeetingDetail meetingDetail) {
        TTApi.getApi().oneCallOneHangUp(getView().getCompositeDisposable(),
                new OneCallOneHangUpRequest(3, OneCallOneHangUpVo.of(meetingDetail)),
                new NetSubscriber<BooleanResponse>() {
                    @Override
                    public void onSuccess(BooleanResponse response) {
                        EventBusManager.getInstance().post(Event.getMeetingAlreadyEndEvent(Constant.MeetingType.ONE_TO_ONE.getCode()));
                    }
                });
    }

    /**
     * The RTC client starts only after a token arrives for this uid and meeting. If the request
     * fails, no Agora session is started by this method.
     */
    private void initAgoraRtc() {
        getModel().requestAgoraToken(getView().getCompositeDisposable(), String.valueOf(userId), meetingId,
                new NetSubscriber<AgoraTokenResponse>() {
                    @Override
                    public void onSuccess(AgoraTokenResponse response) {
                        OneToOneAgoraClient.getInstance().start(getView().getContext(),
                                response.getData().getAppId(),
                                response.getData().getToken(),
                                meetingId,
                                userId);
                    }
                });
    }

    /**
     * Mark state is restored only when the server reports marking on with a non-empty marked UUID.
     * getUserMark is set with setValue, which applies at once on the calling thread, while the
     * rest are posted. The saved image is decoded from Base64 into the mark bitmap.
     */
    private void getMarkAllData() {
        TTApi.getApi().getMarkAllData(getView().getCompositeDisposable(), meetingId, new NetSubscriber<AllMarkDataResponse>() {
            @Override
            public void onSuccess(AllMarkDataResponse response) {
                MarkAllData data = response.getData();
                Boolean onMark = data.getMark();
                if (onMark != null && onMark && !TextUtils.isEmpty(data.getData())) {
                    meetingViewModel.getUserMark().setValue(null);
                    meetingViewModel.getMarkUserUUId().postValue(data.getData());
                    meetingViewModel.getMarkOrientation().postValue(data.getOrientation());
                    meetingViewModel.getIsOnMark().postValue(data.getMark());
                    meetingViewModel.getMarkImageType().postValue(MeetingScreenUtils.getMarkImageType(data.getType()));
                    meetingViewModel.getMarkOnBitmap().postValue(BitmapUtils.base64ToBitmap(data.getImageBase64()));
                }
            }
        });
    }

    /**
     * Fans one mark state change out to MarkManager and the view model. isSelf is true when the
     * user who turned marking on or off is the local user. For example, ending marking locally
     * passes the local UUID, so getIsClickMarkFinishBtn becomes true. When marking ends, strokes
     * are cleared and the orientation is reset to null; getIsOnMark is posted last in both cases.
     */
    private void handleMarkInfo(boolean onMark, String userUUID, Integer orientation, String turnOnMarkUserUUID) {
        boolean isSelf = TextUtils.equals(turnOnMarkUserUUID, userInfo.getUserUUId());
        if (onMark) {
            MarkManager.getInstance().setChannelNum(userUUID);
            meetingViewModel.getMarkUserUUId().postValue(userUUID);
            meetingViewModel.getUserMark().postValue(turnOnMarkUserUUID);
            meetingViewModel.getIsClickMarkBtn().postValue(isSelf);
            meetingViewModel.getMarkOrientation().postValue(orientation);
        } else {
            MarkManager.getInstance().clearWhenMarkFinished();
            meetingViewModel.getIsClickMarkFinishBtn().postValue(isSelf);
            meetingViewModel.getMarkOrientation().postValue(null);
        }
        meetingViewModel.getIsOnMark().postValue(onMark);
    }

    /**
     * Devices with an empty channel are skipped. For the others, the device is posted when
     * isMeetingOn is true, or null otherwise, which clears that channel's active camera.
     */
    private void handleDeviceList(List<MeetingDevice> deviceList) {
        for (MeetingDevice meetingDevice : deviceList) {
            if (!TextUtils.isEmpty(meetingDevice.getChannelNum())) {
                meetingViewModel.postActivatedCamera(OneToOneUtil.userUUIdToChannelNum(meetingDevice.getChannelNum()),
                        meetingDevice.isMeetingOn() ? meetingDevice : null);
            }
        }
    }

    /**
     * Builds a new uid-to-name map and finds the local member by UUID. Every other member
     * overwrites meetingMemberCall, so with more than two members the last non-local one wins. The
     * map is published before the view model posts. Any exception, such as a null list, is printed
     * and leaves the earlier map and posts untouched.
     */
    private void handleMeetingMember(List<MeetingMember> meetingMembers) {
        try {
            Map<Integer, String> memberMap = new HashMap<>(meetingMembers.size());
            MeetingMember meetingMemberSelf = null;
            MeetingMember meetingMemberCall = null;
            for (MeetingMember meetingMember : meetingMembers) {
                // Each member's screen-sharing id is computed here and stored on the member object
                // before it is posted; onBtnScreenShareClick later reads it back.
                meetingMember.setScreenSharingId(MeetingUtil.getScreenShareId(meetingMember));
                memberMap.put(MeetingUtil.getOneToOneAgoraIdByMeetingMember(meetingMember), meetingMember.getName());
                if (TextUtils.equals(meetingMember.getUserUUId(), userInfo.getUserUUId())) {
                    meetingMemberSelf = meetingMember;
                } else {
                    meetingMemberCall = meetingMember;
                }
            }
            meetingMemberMap = memberMap;
            meetingViewModel.postSelfMeetingMember(meetingMemberSelf);
            meetingViewModel.postCallMeetingMember(meetingMemberCall);
            meetingViewModel.getMeetingMembers().postValue(meetingMembers);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switching is blocked unless screen content "1" may change. The server is asked to close or
     * open the camera first, and the local stream is changed only when the reply data is true.
     * Opening sends the inverse of the view's reverse flag.
     */
    @Override
    public void onBtnDetailCameraClick(boolean mute) {
        if (!MeetingScreenUtils.allowScreenContentSwitch("1")) {
            return;
        }
        if (mute) {
            TTApi.getApi().oneCallOneCloseCamera(getView().getCompositeDisposable(), meetingId, new NetSubscriber<BooleanResponse>() {
                @Override
                public void onSuccess(BooleanResponse response) {
                    if (response.getData()) {
                        muteLocalVideoStream(true);
                    }
                }
            });
        } else {
            TTApi.getApi().oneCallOneOpenCamera(getView().getCompositeDisposable(), meetingId,
                    !getView().isDetailCameraReverse(), new NetSubscriber<BooleanResponse>() {
                        @Override
                        public void onSuccess(BooleanResponse response) {
                            if (response.getData()) {
                                muteLocalVideoStream(false);
                            }
                        }
                    });
        }
    }

    /**
     * The camera state is recorded and the view updated only when Agora reports success and the
     * requested value differs from the stored one. A repeated mute of the same value is therefore
     * a no-op.
     */
    private void muteLocalVideoStream(boolean mute) {
        OneToOneAgoraClient.getInstance().muteLocalVideoStream(mute, aBoolean -> {
            if (aBoolean != null && aBoolean
                    && (isMuteVideo == null || isMuteVideo != mute)) {
                handleDetailCamera(mute);
            }
        });
    }

    /**
     * The check and the update of isMuteAudio are done inside one lock on the presenter, so two
     * callbacks cannot both see the old value and update the button twice.
     */
    @Override
    public void onBtnMicrophoneClick(boolean mute) {
        OneToOneAgoraClient.getInstance().muteLocalAudioStream(mute, aBoolean -> {
            if (aBoolean != null && aBoolean) {
                synchronized (this) {
                    if (isMuteAudio == null || isMuteAudio != mute) {
                        isMuteAudio = mute;
                        getView().updateMicrophoneBtnStatus(mute);
                    }
                }
            }
        });
    }

    /**
     * When the sub-view at position 1 is showing in the DOUBLE layout, a toast asks the user to
     * enlarge the screen. Otherwise an orientation of 0 or no member on screen aborts silently. On
     * success the shown member's UUID is marked and the local user is recorded as the one who
     * turned marking on.
     */
    @Override
    public void onBtnMarkClick() {
        Integer position = meetingViewModel.getMeetingSubViewPosition().getValue();
        if (position != null && position == 1
                && meetingViewModel.getCurrentScreenType().getValue() == Constant.ScreenType.DOUBLE) {
            ToastUtil.showToast(getView().getContext(), getView().getContext().getString(R.string.please_enlarge_screen_to_mark));
        } else {
            int orientation = getView().getScreenOrientation();
            if (orientation == 0) {
                return;
            }
            MeetingMember meetingMember = getView().getScreenMeetingMember();
            if (meetingMember == null) {
                return;
            }
            String userUUId = meetingMember.getUserUUId();
            getModel().startMark(getView().getCompositeDisposable(), meetingId, userUUId, orientation, false, new NetSubscriber<EmptyResponse>() {
                @Override
                public void onSuccess(EmptyResponse response) {
                    handleMarkInfo(true, userUUId, orientation, userInfo.getUserUUId());
                }
            });
        }
    }

    /**
     * Needs a permitted content switch and a known local member. If sharing is not already
     * attached, a token is requested for the member's screen-sharing id; the capture starts in the
     * callback and the camera is then closed.
     */
    @Override
    public void onBtnScreenShareClick(String screenContentType) {
        if (!MeetingScreenUtils.oneCallOneAllowScreenContentSwitch(screenContentType)) {
            return;
        }
        MeetingMember meetingMemberSelf = meetingViewModel.getSelfMeetingMember().getValue();
        if (meetingMemberSelf == null) {
            return;
        }
        if (!ScreenShareManager.getInstance().isAttach()) {
            int screenSharingId = meetingMemberSelf.getScreenSharingId();
            AgoraTokenManager.getInstance().provider(getView().getCompositeDisposable(), screenSharingId, meetingId, info -> {
                startScreenSharing(info, screenSharingId);
            });
        } else {
            ToastUtil.showToast(getView().getContext(), getView().getContext().getString(R.string.already_screen_sharing));
        }
    }

    private void startScreenSharing(AgoraTokenInfo info, int screenSharingId) {
        OneToOneAgoraClient.getInstance().startScreenCapture(info.getToken(), meetingId, screenSharingId);
        deactivateCamera();
    }

    /**
     * The server mirror flag is sent as the inverse of reverse. The camera is switched only when
     * the server agrees, and the button changes only when Agora reports the switch succeeded.
     */
    @Override
    public void onBtnReverseCameraClick(boolean reverse) {
        TTApi.getApi().personalDeviceChangeMirror(
                getView().getCompositeDisposable(), meetingId, userInfo.getUserUUId(), userInfo.getUserUUId(), !reverse,
                new NetSubscriber<BooleanResponse>() {
                    @Override
                    public void onSuccess(BooleanResponse response) {
                        if (response.getData()) {
                            OneToOneAgoraClient.getInstance().switchCamera(aBoolean -> {
                                if (aBoolean != null && aBoolean) {
                                    getView().updateReverseCameraBtnStatus(reverse);
                                }
                            });
                        }
                    }
                });
    }

    @Override
    public void muteMicrophone(boolean mute) {
        onBtnMicrophoneClick(mute);
    }

    @Override
    public void muteDetailCamera(boolean mute) {
        onBtnDetailCameraClick(mute);
    }

    @Override
    public void enableMicrophone() {
        OneToOneAgoraClient.getInstance().enableLocalAudio(true);
        getView().updateMicrophoneBtnStatus(false);
    }

    /**
     * Local video is enabled only after the server confirms the open. The camera is then recorded
     * as unmuted, which also updates the camera button.
     */
    @Override
    public void enableDetailCamera() {
        TTApi.getApi().oneCallOneOpenCamera(getView().getCompositeDisposable(), meetingId,
                !getView().isDetailCameraReverse(), new NetSubscriber<BooleanResponse>() {
                    @Override
                    public void onSuccess(BooleanResponse response) {
                        if (response.getData()) {
                            OneToOneAgoraClient.getInstance().enableLocalVideo(true);
                            handleDetailCamera(false);
                        }
                    }
                });
    }

    @Override
    public void disableMicrophone() {
        OneToOneAgoraClient.getInstance().enableLocalAudio(false);
    }

    /**
     * Unlike enableDetailCamera, no server call is made. Local video is turned off and the muted
     * state is recorded at once.
     */
    @Override
    public void disableDetailCamera() {
        OneToOneAgoraClient.getInstance().enableLocalVideo(false);
        handleDetailCamera(true);
    }

    @Override
    public void reverseCamera(boolean reverse) {
        onBtnReverseCameraClick(reverse);
    }

    /**
     * The material is set in use on the server first. On a true reply, the camera is closed, the
     * material is published as a syncArMaterial screen-sync message, and the event is posted under
     * channel "1".
     */
    @Override
    public void activateArMaterial(ArMaterialListVo vo) {
        ArMaterialDto arMaterial = ArMaterialDto.of(vo);
        TTApi.getApi().arMaterialSetInUse(getView().getCompositeDisposable(),
                meetingId,
                userInfo.getUserUUId(),
                arMaterial,
                new NetSubscriber<BooleanResponse>() {
                    @Override
                    public void onSuccess(BooleanResponse response) {
                        if (response.getData()) {
                            deactivateCamera();
                            MqttUtils.publishScreenSyncMessage(meetingId, userInfo.getUserUUId(), "syncArMaterial", JsonUtil.obj2String(arMaterial));
                            meetingViewModel.postActivatedArMaterialEvent("1", Event.getActivatedArMaterialEvent(userInfo.getUserUUId(), arMaterial));
                        }
                    }
                });
    }

    /**
     * The finally block detaches the share manager even when stopScreenCapture throws or no share
     * was attached. The camera is reopened only when a share was active and skipActivateCamera is
     * false.
     */
    @Override
    public void endScreenShare(boolean skipActivateCamera) {
        try {
            if (ScreenShareManager.getInstance().isAttach()) {
                OneToOneAgoraClient.getInstance().stopScreenCapture();
                if (!skipActivateCamera) {
                    activateCamera();
                }
            }
        } finally {
            ScreenShareManager.getInstance().detach();
        }
    }

    /**
     * Reopens the camera only if deactivateCamera had not seen it muted. For example, if the
     * camera was off before sharing, deactivateCamera saves true and this call leaves it off. With
     * camera permission missing, nothing happens.
     */
    @Override
    public void activateCamera() {
        if (getView().hasCameraPermission()) {
            if (isMuteVideoTemp == null || !isMuteVideoTemp) {
                enableDetailCamera();
            }
        }
    }

    /**
     * After the server closes the camera, the current mute state is saved so activateCamera can
     * restore it. Local video is disabled only if it was not already muted.
     */
    @Override
    public void deactivateCamera() {
        if (getView().hasCameraPermission()) {
            TTApi.getApi().oneCallOneCloseCamera(getView().getCompositeDisposable(), meetingId, new NetSubscriber<BooleanResponse>() {
                @Override
                public void onSuccess(BooleanResponse response) {
                    isMuteVideoTemp = isMuteVideo;
                    if (isMuteVideoTemp == null || !isMuteVideoTemp) {
                        disableDetailCamera();
                    }
                }
            });
        }
    }

    @Override
    public String downloadResource(ArMaterialDto arMaterial) {
        FileDownloadUtil.FileInfo fileInfo = FileDownloadUtil.getFileInfo(arMaterial);
        File file = fileInfo.getFile();
        if (file.exists() && file.length() > 0L) {
            return "file://" + file.getPath();
        } else {
            String arName = arMaterial.getName();
            String dirPath = fileInfo.getFilePath();
            String fileName = fileInfo.getFileName();
            ArMaterialTypeDto arMaterialType = ArMaterialTypeDto.of(arMaterial);
            DownloadSnapshot.getInstance().startOrResume(arMaterialType, arName, dirPath, fileName);
            if (!arMaterial.panoramaFlag()) {
                OssClient.getInstance().asyncResumableDownload(arMaterialType, arName, dirPath, fileName);
            }
            return arMaterial.getLink();
        }
    }

    /**
     * If a lock with a non-empty channel is already known, the resources open with no request.
     * Otherwise the same enlarge-screen and zero-orientation checks as marking apply. The lock is
     * then requested for the event's channel, and on success the local lock info is posted before
     * the resources open.
     */
    @Override
    public void cameraARLock(Event.CameraARLockEvent event) {
        CameraARLockInfoVo cameraARLockInfoVo = meetingViewModel.getCameraARLockEvent().getValue();
        if (cameraARLockInfoVo != null && !TextUtils.isEmpty(cameraARLockInfoVo.getChannelNum())) {
            getView().openHolographicResources();
        } else {
            Integer position = meetingViewModel.getMeetingSubViewPosition().getValue();
            Constant.ScreenType screenType = meetingViewModel.getCurrentScreenType().getValue();
            if (Objects.equals(position, Integer.valueOf(1))
                    && Objects.equals(Constant.ScreenType.DOUBLE, screenType)) {
                getView().showToast(getView().getContext().getString(R.string.please_enlarge_screen_to_camera_ar));
                return;
            }
            int orientation = getView().getScreenOrientation();
            if (orientation == 0) {
                return;
            }
            String channelNum = event.channelNum;
            CameraARLockInfoRequest request = CameraARLockInfoRequest.builder()
                    .channelNum(channelNum)
                    .userUUId(event.userUUId)
                    .deviceSerial(event.deviceSerial)
                    .orientation(orientation)
                    .build();
            TTApi.getApi().cameraARLock(getView().getCompositeDisposable(), meetingId, request, new NetSubscriber<BooleanResponse>() {
                @Override
                public void onSuccess(BooleanResponse response) {
                    meetingViewModel.postCameraARLockEvent(new CameraARLockInfoVo(userInfo.getUserId(), channelNum, orientation));
                    getView().openHolographicResources();
                }
            });
        }
    }

    /**
     * When the network is unavailable, the resources are closed locally without calling the
     * server. Otherwise they close only after the server confirms the unlock.
     */
    @Override
    public void cameraARUnLock() {
        if (!NetworkUtils.isNetworkAvailable(false)) {
            getView().closeHolographicResources();
            return;
        }

        TTApi.getApi().cameraARUnLock(getView().getCompositeDisposable(), meetingId, new NetSubscriber<BooleanResponse>() {
            @Override
            public void onSuccess(BooleanResponse response) {
                getView().closeHolographicResources();

            }

        });
    }

    /**
     * Applies only to the material active on channel "1" that has the bgBoardFlag set. A missing
     * event or material, another material kind, or a param equal to the current one returns with
     * no request.
     */
    @Override
    public void updateActivateArMaterialParam(String param) {
        Event.ActivatedArMaterialEvent arMaterialEvent = meetingViewModel.getActivatedArMaterialEvent("1").getValue();
        if (arMaterialEvent == null
                || arMaterialEvent.arMaterial == null
                || !arMaterialEvent.arMaterial.bgBoardFlag()
                || Objects.equals(arMaterialEvent.arMaterial.getParam(), param)) {
            return;
        }
        updateArMaterialParam(arMaterialEvent.userUUId, param, "syncBgColor");
    }

    /**
     * The MQTT sync is published only after the server accepts the new param, so other clients
     * never see a value the server rejected.
     */
    private void updateArMaterialParam(String userUUID, String param, String syncType) {
        TTApi.getApi().arMaterialUpdateParam(getView().getCompositeDisposable(), meetingId, userUUID, param, new NetSubscriber<EmptyResponse>() {
            @Override
            public void onSuccess(EmptyResponse response) {
                MqttUtils.publishScreenSyncMessage(meetingId, userUUID, syncType, param);
            }
        });
    }

    /**
     * Each entry's key is the user UUID that owns the material and is turned into its channel. A
     * failed request is issued again at once, as with the camera AR lock fetch.
     */
    private void getMeetingArMaterial() {
        TTApi.getApi().arMaterialGetInUse(getView().getCompositeDisposable(), meetingId, new NetSubscriber<ArMaterialGetInUseResponse>() {
            @Override
            public void onSuccess(ArMaterialGetInUseResponse response) {
                if (response.getData() != null) {
                    for (Map.Entry<String, ArMaterialDto> entry : response.getData().entrySet()) {
                        handleArMaterial(entry.getKey(), entry.getValue());
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorInfo) {
                super.onFailure(errorCode, errorInfo);
                getMeetingArMaterial();
            }
        });
    }

    private void handleArMaterial(String userUUID, ArMaterialDto arMaterial) {
        meetingViewModel.postActivatedArMaterialEvent(OneToOneUtil.userUUIdToChannelNum(userUUID),
                Event.getActivatedArMaterialEvent(userUUID, arMaterial));
    }

    /**
     * Posting the user-offline event for the local uid on mute makes subscribers treat the local
     * video as gone. Unmuting only records the state and updates the button.
     */
    private void handleDetailCamera(boolean mute) {
        this.isMuteVideo = mute;
        if (mute) {
            EventBusManager.getInstance().post(Event.getAgoraOnUserOfflineEvent(userId, 0));
        }
        getView().updateCameraBtnStatus(mute);
    }

    /**
     * The heartbeat JSON is serialized once, and the same string is published right away and then
     * every 10 seconds until stopHeartbeat cancels the task.
     */
    private void sendMeetingHeartbeat() {
        String jsonMessage = JsonUtil.obj2String(new MeetingHeartBeat(userInfo.getUserUUId(), meetingId, Constant.MeetingType.ONE_TO_ONE.getCode()));
        meetingHeartbeatScheduledFuture = scheduledExecutor.scheduleAtFixedRate(() -> {
            MqttUtils.publishMeetingHeart(jsonMessage);
        }, 0L, 10L, TimeUnit.SECONDS);
    }

    /**
     * Each future is cancelled with interruption and cleared, so calling this twice or before any
     * heartbeat started is harmless.
     */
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
     * The pending camera start is removed first so it cannot run against a torn-down client.
     * Heartbeats stop and the meeting topic is unsubscribed before MQTT is unbound. super.detach
     * runs last, after the calls that still use getView().
     */
    @Override
    public void detach() {
        handler.removeCallbacks(enableDetailCameraRunnable);
        stopHeartbeat();
        MqttUtils.unsubscribeMeeting(meetingId);
        App.getInstance().release();
        MqttManager.getInstance().setMyServiceConnection(null);
        MqttManager.getInstance().unbindMqttService(getView().getContext());
        OneToOneAgoraClient.getInstance().stop(getView().getContext());
        MessageManager.getInstance().destroy();
        ArMaterialManager.getInstance().releaseAll();
        MarkManager.getInstance().destroy();
        ScreenShareManager.getInstance().detach();
        super.detach();
    }
}
