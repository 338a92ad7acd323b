/*
 * Runs one meeting session for the meeting screen: it starts the session's services, turns server
 * and MQTT messages into view-model updates, bus events and view calls, and sends the user's
 * meeting actions to the server. initComponents binds the MQTT service, applies the join payload,
 * and starts the Ezviz token check, Agora audio/video, the meeting URL request and the USB camera
 * client. Incoming MQTT messages reach handleReceive, which branches on the message type; network
 * callbacks resubscribe topics, restart heartbeats and reload meeting state. The member map and
 * device map are rebuilt on asyncSingleExecutor and read elsewhere. detach must be the last call,
 * because it stops all of this and releases the shared managers.
 */
package com.dallatra.nesthope.meeting.persenter.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.usb.UsbDevice;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fasterxml.jackson.core.type.TypeReference;
import com.jiangdg.ausbc.MultiCameraClient;
import com.jiangdg.ausbc.callback.IDeviceConnectCallBack;
import com.jiangdg.usb.USBMonitor;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.videogo.openapi.EZOpenSDK;
import com.dallatra.nesthope.meeting.App;
import com.dallatra.nesthope.meeting.EventBusManager;
import com.dallatra.nesthope.meeting.MeetingBridge;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.base.BaseEnum;
import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.contract.MeetingContract;
import com.dallatra.nesthope.meeting.dto.ArMaterialDto;
import com.dallatra.nesthope.meeting.dto.ArMaterialTypeDto;
import com.dallatra.nesthope.meeting.entity.ARInfo;
import com.dallatra.nesthope.meeting.entity.DeviceInfo;
import com.dallatra.nesthope.meeting.entity.JoinMeetingVO;
import com.dallatra.nesthope.meeting.entity.MeetingDetailVO;
import com.dallatra.nesthope.meeting.entity.MeetingDevice;
import com.dallatra.nesthope.meeting.entity.MeetingHeartBeat;
import com.dallatra.nesthope.meeting.entity.MeetingMember;
import com.dallatra.nesthope.meeting.entity.MeetingSettings;
import com.dallatra.nesthope.meeting.entity.MeetingUserApply;
import com.dallatra.nesthope.meeting.entity.PlanProjectEntity;
import com.dallatra.nesthope.meeting.entity.UserHeartBeat;
import com.dallatra.nesthope.meeting.entity.UserInfo;
import com.dallatra.nesthope.meeting.event.Event;
import com.dallatra.nesthope.meeting.messages.MessageManager;
import com.dallatra.nesthope.meeting.messages.models.DefaultUser;
import com.dallatra.nesthope.meeting.messages.models.MyMessage;
import com.dallatra.nesthope.meeting.model.DataModel;
import com.dallatra.nesthope.meeting.module.agora.AgoraClient;
import com.dallatra.nesthope.meeting.module.agora.AgoraTokenManager;
import com.dallatra.nesthope.meeting.module.ar.ArManager;
import com.dallatra.nesthope.meeting.module.auth.AuthManager;
import com.dallatra.nesthope.meeting.module.detailcamera.DetailCameraManager;
import com.dallatra.nesthope.meeting.module.mark.MarkManager;
import com.dallatra.nesthope.meeting.module.other.MemberCallingManager;
import com.dallatra.nesthope.meeting.module.other.MemberInMeetingManager;
import com.dallatra.nesthope.meeting.module.reslib.download.DownloadSnapshot;
import com.dallatra.nesthope.meeting.module.reslib.download.FileDownloadUtil;
import com.dallatra.nesthope.meeting.module.reslib.download.oss.OssClient;
import com.dallatra.nesthope.meeting.module.reslib.ui.ArMaterialManager;
import com.dallatra.nesthope.meeting.module.uvc.UsbDeviceManager;
import com.dallatra.nesthope.meeting.persenter.BasePresenter;
import com.dallatra.nesthope.meeting.server.NetSubscriber;
import com.dallatra.nesthope.meeting.server.TTApi;
import com.dallatra.nesthope.meeting.server.request.CameraARLockInfoRequest;
import com.dallatra.nesthope.meeting.server.request.PersonalDeviceInfo;
import com.dallatra.nesthope.meeting.server.response.AgoraTokenResponse;
import com.dallatra.nesthope.meeting.server.response.AllMarkDataResponse;
import com.dallatra.nesthope.meeting.server.response.ArMaterialGetInUseResponse;
import com.dallatra.nesthope.meeting.server.response.BooleanResponse;
import com.dallatra.nesthope.meeting.server.response.CameraARLockInfoResponse;
import com.dallatra.nesthope.meeting.server.response.CheckStatusResponse;
import com.dallatra.nesthope.meeting.server.response.DeviceGroupListResponse;
import com.dallatra.nesthope.meeting.server.response.EmptyResponse;
import com.dallatra.nesthope.meeting.server.response.GetMeetingApplyAuditMessageResponse;
import com.dallatra.nesthope.meeting.server.response.GetMeetingUrlResponse;
import com.dallatra.nesthope.meeting.server.response.GetModelBoundDeviceIdsResponse;
import com.dallatra.nesthope.meeting.server.response.GetPlanLibraryListResponse;
import com.dallatra.nesthope.meeting.server.response.GetPlanScriptResponse;
import com.dallatra.nesthope.meeting.server.response.LoginJoinMeetingResponse;
import com.dallatra.nesthope.meeting.server.response.MeetingMemberResponse;
import com.dallatra.nesthope.meeting.server.response.OpenPersonalDeviceResponse;
import com.dallatra.nesthope.meeting.server.response.PersonalDeviceResponse;
import com.dallatra.nesthope.meeting.server.response.StringResponse;
import com.dallatra.nesthope.meeting.server.response.WXShareResponse;
import com.dallatra.nesthope.meeting.ui.meeting.MessageListActivity;
import com.dallatra.nesthope.meeting.utils.BitmapUtils;
import com.dallatra.nesthope.meeting.utils.CommonUtil;
import com.dallatra.nesthope.meeting.utils.DateUtil;
import com.dallatra.nesthope.meeting.utils.GlideHelper;
import com.dallatra.nesthope.meeting.utils.JsonUtil;
import com.dallatra.nesthope.meeting.utils.MeetingScreenUtils;
import com.dallatra.nesthope.meeting.utils.MeetingUtil;
import com.dallatra.nesthope.meeting.utils.MqttUtils;
import com.dallatra.nesthope.meeting.utils.NetworkUtils;
import com.dallatra.nesthope.meeting.utils.PropertiesUtils;
import com.dallatra.nesthope.meeting.utils.SPUtil;
import com.dallatra.nesthope.meeting.utils.ToastUtil;
import com.dallatra.nesthope.meeting.viewmodel.MeetingViewModel;
import com.dallatra.nesthope.meeting.vo.ArMaterialListVo;
import com.dallatra.nesthope.meeting.vo.CameraARLockInfoVo;
import com.dallatra.nesthope.meeting.vo.MarkAllData;
import com.dallatra.nesthope.meeting.vo.MarkInfo;
import com.dallatra.nesthope.meeting.vo.MeetingCallingVo;
import com.dallatra.nesthope.meeting.vo.MeetingChatInfo;
import com.dallatra.nesthope.meeting.vo.MeetingDeviceKey;
import com.dallatra.nesthope.meeting.vo.MeetingUrlInfo;
import com.dallatra.nesthope.meeting.vo.PhoneStateInfo;
import com.dallatra.nesthope.meeting.vo.ScreenShotVo;
import com.dallatra.nesthope.meeting.vo.SyncArSubViewVo;
import com.dallatra.nesthope.meeting.vo.WXShareInfo;
import com.dallatra.nesthope.mqtt.MqttManager;

import io.agora.rtc2.IRtcEngineEventHandler;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import okhttp3.ResponseBody;

import org.apache.commons.collections.CollectionUtils;
import org.json.JSONObject;

/**
 * 会议控制类
 */
public class MeetingPresenter extends BasePresenter<MeetingContract.IView,
        DataModel> implements MeetingContract.IPresenter, IDeviceConnectCallBack {
    private static final String TAG = "MeetingPresenter";
    /**
     * The meeting id, join type and user are read from App once, when the presenter is built.
     * Every request, subscription and self-check in this class uses these copies of the
     * references.
     */
    private final String meetingId = App.getInstance().getCurrentMeetingId();
    private final String joinMeetingType = App.getInstance().getJoinMeetingType();
    private final UserInfo userInfo = App.getInstance().getUserInfo();
    /**
     * mainExecutor runs the speaker lookup, the Ezviz token check, screenshot stitching and share
     * preparation. asyncSingleExecutor runs member and device list handling one task at a time, in
     * order. scheduledExecutor drives the heartbeats and the speaker monitor.
     */
    private final ExecutorService mainExecutor = App.getInstance().getMainExecutor();
    private final ExecutorService asyncSingleExecutor = App.getInstance().getAsyncSingleExecutor();
    private final ScheduledExecutorService scheduledExecutor = App.getInstance().getScheduledExecutor();
    private final MeetingViewModel meetingViewModel = MeetingViewModel.getInstance();
    /**
     * These hold the running heartbeat tasks so that stopHeartbeat can cancel them. A null value
     * means that heartbeat is not scheduled.
     */
    private ScheduledFuture<?> meetingHeartbeatScheduledFuture;
    private ScheduledFuture<?> personalHeartbeatScheduledFuture;
    /**
     * Maps (userUUId, deviceSerial, channelNo) to the device. handleDeviceList clears and refills
     * this same map instance and posts it to the view model each time.
     */
    private Map<MeetingDeviceKey, MeetingDevice> meetingCameraInfoMap;
    /**
     * Maps the Agora uid to the member name, so volume reports can name who is talking.
     * handleMeetingMember replaces the whole map only after it is fully built, so readers see
     * either the old map or the complete new one.
     */
    private Map<Integer, String> meetingMemberMap;
    /**
     * Created without a looper argument, so it posts to the looper of the thread that builds the
     * presenter. It carries the delayed download resume, the delayed mirror request and the AR
     * lock callbacks, and detach removes everything still queued on it.
     */
    private final Handler handler = new Handler();
    /**
     * Holds the last speaker text shown. An empty string means nobody is speaking, which lets the
     * speaker monitor clear the display.
     */
    private String speaker;
    private ScheduledFuture<?> speakerScheduledFuture;
    /**
     * Holds the last mute state that Agora confirmed. It stays null until the first successful
     * mute call, and applyLocalMute uses it to skip button updates when the state has not changed.
     */
    private Boolean isMute;
    /**
     * Kept as a single instance so doWhenNetworkConnected can remove a pending run before posting
     * again. It reads the view's reverse flag when it runs, not when it is posted.
     */
    private final Runnable reverseCameraRunnable = () -> reverseCamera(this.getView().isDetailCameraReverse());

    /**
     * APP_ID is used both to create the WeChat API object and to register it. THUMB_SIZE is the
     * width and height, in pixels, of the square share thumbnail.
     */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static final int THUMB_SIZE = 150;
    /**
     * Makes doWhenNetworkConnected fetch the member list at most once per presenter, and only on a
     * call with handleCoHost set. After that, member updates arrive through the member-list MQTT
     * message.
     */
    private boolean firstRequestMeetingMember = true;
    /**
     * Created on the first shareMeeting call and released in detach.
     */
    private IWXAPI wxApi;
    /**
     * Stays null if USB setup failed before construction finished, so the USB callbacks and detach
     * check it first.
     */
    private MultiCameraClient mCameraClient;

    /**
     * Binds the MQTT service and runs the callback only when the binding reports a connection. The
     * other steps start at once and do not wait for it. The join payload is applied first so the
     * view model has settings, details and members before any async results arrive.
     */
    @Override
    public void initComponents(JoinMeetingVO joinMeetingVO, Runnable callback) {
        MqttManager.getInstance().bindMqttService(getView().getContext(), (name, service) -> {
            if (callback != null){
                callback.run();
            }
        });
        handleJoinMeetingInfo(joinMeetingVO);
        initEzviz();
        initAgoraRtc();
        getMeetingUrl();
        initUsbCameraClient();
    }

    /**
     * Code 0 shows only the lost-network toast and does not resume downloads. Codes 3 to 6 resume
     * downloads and show a long toast. Any other code resumes downloads quietly.
     */
    @Override
    public void onNetworkChanged(int networkCode) {
        if (networkCode == 0) {
            ToastUtil.showToast(getView().getContext(), getView().getContext().getString(R.string.network_lost));
        }else if (3 == networkCode || 4 == networkCode || 5 == networkCode || 6 == networkCode){
            // 移动网络：恢复下载并提示
            resumeAllDownload();
            ToastUtil.showLongToast(getView().getContext(), getView().getContext().getString(R.string.mobile_network_connect));
        }else {
            resumeAllDownload();
        }
    }

    /**
     * Each call posts its own resumeAll 2000 ms later on the handler. Two quick network changes
     * therefore trigger two resumes.
     */
    private void resumeAllDownload(){
        handler.postDelayed(() -> DownloadSnapshot.getInstance().resumeAll(), 2000);
    }

    /**
     * If there is no member map or no volume entry, the speaker text is cleared and nothing is
     * looked up. Otherwise each uid above 0 is mapped to a name, and uids missing from the map are
     * skipped. For example, entries for uids 0, 1001 and 1002, with only 1001 mapped to "A", give
     * "A:正在说话", which is pushed to the view. If no names match, the text is set to empty and the
     * monitor clears it.
     */
    @Override
    public void agoraOnAudioVolumeIndicationEvent(Event.AgoraOnAudioVolumeIndicationEvent agoraOnAudioVolumeIndicationEvent) {
        if (meetingMemberMap == null || meetingMemberMap.size() <= 0 || agoraOnAudioVolumeIndicationEvent.audioVolumeInfos == null || agoraOnAudioVolumeIndicationEvent.audioVolumeInfos.length <= 0){
            speaker = "";
            return;
        }
        mainExecutor.execute(() -> {
            List<String> speakers = new ArrayList<>();
            for (int i = 0; i < agoraOnAudioVolumeIndicationEvent.audioVolumeInfos.length; i++) {
                IRtcEngineEventHandler.AudioVolumeInfo info = agoraOnAudioVolumeIndicationEvent.audioVolumeInfos[i];
                if (info.uid > 0){
                    String userName = meetingMemberMap.get(info.uid);
                    if (userName != null){
                        speakers.add(userName);
                    }
                }
            }
            if (speakers.size() > 0){
                speaker = TextUtils.join(",", speakers) + ":正在说话";
                getView().updateSpeaker(speaker);
            }else {
                speaker = "";
            }
        });
    }

    /**
     * Runs at once and then every 3 seconds. It pushes the speaker text to the view only when the
     * text is empty, so a stale name is cleared once volume reports stop naming anyone. Non-empty
     * texts are pushed by the volume handler itself.
     */
    @Override
    public void startSpeakerMonitor() {
        speakerScheduledFuture = scheduledExecutor.scheduleAtFixedRate(() -> {
            if (TextUtils.isEmpty(speaker)){
                getView().updateSpeaker(speaker);
            }
        },0,3, TimeUnit.SECONDS);
    }

    @Override
    public void stopSpeakerMonitor() {
        // Cancels with interruption and drops the reference, so a later start creates a new task.
        if (speakerScheduledFuture != null){
            speakerScheduledFuture.cancel(true);
            speakerScheduledFuture = null;
        }
    }

    /**
     * On reconnect, the server is asked whether the meeting and this user still exist. If the
     * meeting is gone, an end event is posted; if the user was removed, a kick event is posted.
     * Otherwise the user rejoins: no-login joins call reJoinMeeting with name and ids, all other
     * joins call loginJoinMeeting. Both apply the returned join info and pass the returned user
     * on, so emcee rights are checked again. A first connect passes no user. A disconnect only
     * stops the heartbeats. Both flags are posted at the end, before any async result arrives.
     */
    @Override
    public void onNetworkConnectStatusChanged(boolean networkConnect, boolean reConnect, boolean handleCoHost) {
        if (networkConnect){
            if (reConnect){
                TTApi.getApi().checkStatus(getView().getCompositeDisposable(), meetingId, userInfo.getUserUUId(), new NetSubscriber<CheckStatusResponse>() {
                    @Override
                    public void onSuccess(CheckStatusResponse resp) {
                        if (!resp.getData().isMeetingExist()) {
                            EventBusManager.getInstance().post(Event.getMeetingAlreadyEndEvent(Constant.MeetingType.NORMAL.getCode()));
                        } else if (!resp.getData().isMyExist()) {
                            EventBusManager.getInstance().post(Event.getAlreadyKickOutOfMeetingEvent());
                        }else {
                            if (TextUtils.equals(joinMeetingType, Constant.JoinMeetingType.NO_LOGIN_JOIN.getCode())){
                                TTApi.getApi().reJoinMeeting(getView().getCompositeDisposable(), meetingId, userInfo.getUserName(), userInfo.getUserUUId(),
                                        userInfo.getUserName(), userInfo.getUserId(), new NetSubscriber<LoginJoinMeetingResponse>() {
                                            @Override
                                            public void onSuccess(LoginJoinMeetingResponse resp) {
                                                handleJoinMeetingInfo(resp.getData());
                                                doWhenNetworkConnected(resp.getData().getUser(), handleCoHost);
                                            }
                                        });
                            }else {
                                TTApi.getApi().loginJoinMeeting(getView().getCompositeDisposable(), meetingId, userInfo.getUserUUId(), new NetSubscriber<LoginJoinMeetingResponse>() {
                                    @Override
                                    public void onSuccess(LoginJoinMeetingResponse resp) {
                                        handleJoinMeetingInfo(resp.getData());
                                        doWhenNetworkConnected(resp.getData().getUser(), handleCoHost);
                                    }
                                });
                            }
                        }
                    }
                });
            }else {
                doWhenNetworkConnected(null, handleCoHost);
            }
        }else {
            stopHeartbeat();
        }
        meetingViewModel.getIsMqttConnected().postValue(networkConnect);
        meetingViewModel.getIsMqttReConnected().postValue(reConnect);
    }

    /**
     * Only no-login joins subscribe to their own user, id and role topics and send the personal
     * heartbeat. The emcee topic is kept only when the given member has the highest rights, so a
     * null member unsubscribes it. The meeting topic, the meeting heartbeat, AR materials, mark
     * data and AR lock info are then set up or reloaded on every call.
     */
    private void doWhenNetworkConnected(MeetingMember meetingMember, boolean handleCoHost){
        if (TextUtils.equals(joinMeetingType, Constant.JoinMeetingType.NO_LOGIN_JOIN.getCode())){
            // 订阅本人相关主题
            MqttUtils.subscribe("user_" + userInfo.getUserUUId());
            MqttUtils.subscribe(userInfo.getUserId());
            if (userInfo.getDetail() != null) {
                MqttUtils.subscribe(userInfo.getDetail().getRoleId());
            }
            sendPersonalHeartbeat();
        }
        if (meetingMember != null && meetingMember.hasHighestAuth()){
            MqttUtils.subscribeEmcee(meetingId);
        }else {
            MqttUtils.unsubscribeEmcee(meetingId);
        }
        MqttUtils.subscribeMeeting(meetingId);
        sendMeetingHeartbeat();
        getMeetingArMaterial();
        getMarkAllData();
        getCameraARLockInfo();
        if (handleCoHost && firstRequestMeetingMember){
            firstRequestMeetingMember = false;
            getMeetingMember();
        }
        // 延迟反转镜头
        handler.removeCallbacks(reverseCameraRunnable);
        handler.postDelayed(reverseCameraRunnable, 1000);
    }

    /**
     * Any missing key read with getString, getInt or getJSONObject throws out of this method,
     * except inside the caught textbox block. Most branches drop messages whose sender UUId is
     * this user, so the user's own actions echoed back by the broker are not applied twice.
     */
    @Override
    public void handleReceive(Context context, Intent intent, String messageType, String message, JSONObject msgObj) throws Exception{
        switch (messageType){
            // 接收他人标注图片
            case "omMark":
                JSONObject msgContent = msgObj.getJSONObject("messageContent");
                // With no image, only the mark type is posted. With an image, the bitmap and type
                // are applied only if mark mode is still on when Glide finishes loading, so a late
                // load after marking ends is discarded.
                if (!TextUtils.equals(userInfo.getUserUUId(), msgContent.getString("userUUId"))){
                    String imageUrl = msgContent.optString("image");
                    if (TextUtils.isEmpty(imageUrl)){
                        meetingViewModel.getMarkImageType().postValue(MeetingScreenUtils.getMarkImageType(msgContent.optString("type")));
                    }else {
                        GlideHelper.loadUrl(getView().getContext(), imageUrl, new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                Boolean isOnMark = meetingViewModel.getIsOnMark().getValue();
                                if (isOnMark != null && isOnMark){
                                    meetingViewModel.getMarkImageType().postValue(MeetingScreenUtils.getMarkImageType(msgContent.optString("type")));
                                    meetingViewModel.getMarkOnBitmap().postValue(bitmap);
                                }
                            }
                            @Override
                            public void onLoadCleared(@Nullable Drawable drawable) {
                            }
                        });
                    }
                }
                break;
            // 接收画布绘制数据
            case "3003":
                // Messages from this user are skipped, because the user's own strokes are already
                // drawn locally.
                if (!TextUtils.equals(userInfo.getUserUUId(), msgObj.getString("fromUserUUId"))){
                    JSONObject msgData = msgObj.getJSONObject("msgContent");
                    String screenType = msgData.getString("screenType");
                    boolean addStrokeSuccess;
                    try {
                        // For a textbox stroke, the text is replaced with its Base64 form inside
                        // msgObj itself, and message is rebuilt from msgObj, so MarkManager gets
                        // the encoded text. If any key is missing, the exception is printed and
                        // the original message is used.
                        JSONObject coords = msgData.getJSONObject("coords");
                        JSONObject remoteCords = coords.getJSONObject("remoteCoords");
                        String type = remoteCords.getString("type");
                        if (TextUtils.equals("textbox", type)){
                            final String text = remoteCords.getString("text");
                            remoteCords.put("text", CommonUtil.getBase64(text));
                            message = msgObj.toString();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // When MarkManager does not accept the stroke, it is passed on as an event
                    // together with its screenType for another receiver to handle.
                    addStrokeSuccess = MarkManager.getInstance().addMarkStroke(message);
                    if (!addStrokeSuccess) {
                        EventBusManager.getInstance().post(Event.getReceiveMarkStrokeEvent(screenType, message));
                    }
                }
                break;
            // 接收标注
            case "3007":
                // The mark info is parsed before the sender check. A message from this user is
                // ignored, because endMark and onBtnMarkClick already applied the change locally.
                MarkInfo markInfo = JsonUtil.string2Obj(msgObj.getString("msgContent"), MarkInfo.class);
                String userUUId = msgObj.getString("fromUserUUId");
                if (!TextUtils.equals(userUUId, userInfo.getUserUUId())){
                    handleMarkInfo(markInfo.getMark(), markInfo.getData(),
                            markInfo.getOrientation(), userUUId, markInfo.getScale());
                }
                break;
            // 新消息
            case "3012": {
                MeetingChatInfo chatInfo = JsonUtil.string2Obj(msgObj.getString("messageContent"), MeetingChatInfo.class);
                MeetingChatInfo.User fromUser = chatInfo.getFromUser();
                // Drops the user's own chat messages and messages that belong to another meeting.
                if (!TextUtils.equals(fromUser.getUserUUId(), userInfo.getUserUUId()) && TextUtils.equals(meetingId, chatInfo.getMeetingId())){
                    MeetingChatInfo.User toUser = chatInfo.getToUser();
                    Date date = chatInfo.getDate();
                    DefaultUser sender = new DefaultUser(fromUser.getUserUUId(), fromUser.getName());
                    // When this user is the receiver, the receiver is named "我"; otherwise the
                    // receiver keeps its own name.
                    DefaultUser receiver = new DefaultUser(toUser.getUserUUId(),
                            TextUtils.equals(userInfo.getUserUUId(), toUser.getUserUUId()) ? "我" : toUser.getName());
                    MyMessage chatMessage;
                    switch (chatInfo.getType()){
                        case "img":
                            chatMessage = MessageManager.getInstance().createSendImageMessage(false, chatInfo.getLink(), date, sender, receiver);
                            break;
                        case "text":
                            chatMessage = MessageManager.getInstance().createSendTextMessage(false, chatInfo.getText(), date, sender, receiver);
                            break;
                        // Any type other than "img" or "text" is built as a file message from the
                        // file name, link and size.
                        default:
                            chatMessage = MessageManager.getInstance().createSendFileMessage(false, chatInfo.getFileName(), chatInfo.getLink(), date,
                                    chatInfo.getFileSize(), sender, receiver);
                            break;
                    }
                    // The message is always stored. It is pushed as an event only while the chat
                    // screen is the top activity; otherwise only the unread count in the view is
                    // refreshed.
                    MessageManager.getInstance().getMessages().add(chatMessage);
                    if (App.getInstance().topActivity(MessageListActivity.class)){
                        EventBusManager.getInstance().post(Event.getNewMeetingChatInfoEvent(false, chatMessage));
                    }else {
                        getView().updateUnreadMessages();
                    }
                }
                break;
            }
            // 屏幕同步
            case "3013":
                if (!TextUtils.equals(userInfo.getUserUUId(), msgObj.getString("fromUserUUId"))) {
                    // Here msgContent is a string that holds JSON, so it is parsed again, unlike
                    // the branches that use getJSONObject.
                    JSONObject obj = new JSONObject(msgObj.getString("msgContent"));
                    String type = obj.getString("type");
                    if (TextUtils.equals("screen", type)){
                        String data = obj.getString("data");
                        // The false argument is the same one used when the screen is changed
                        // because of a remote message. Only onBtnScreenControlClick passes true.
                        getView().updateScreen(MeetingScreenUtils.getScreenTypeByData(data), false);
                    }else if (TextUtils.equals("syncArMaterial", type)){
                        ArMaterialDto arMaterial = JsonUtil.string2Obj(obj.getString("data"), ArMaterialDto.class);
                        handleArMaterial(obj.getString("channelNum"), arMaterial);
                    }else if(TextUtils.equals("endArMaterial", type)){
                        EventBusManager.getInstance().post(Event.getScreenSyncEvent(type, obj.getString("channelNum"), null));
                    }else if (TextUtils.equals("location", type) || TextUtils.equals("syncRoomSelect", type)
                    || TextUtils.equals("syncBgColor", type)){
                        // These three types pass the raw data value on, whether it is an object or
                        // a string. The presetId type instead takes the id out of its nested
                        // object.
                        EventBusManager.getInstance().post(Event.getScreenSyncEvent(type, obj.getString("channelNum"), obj.get("data")));
                    }else if (TextUtils.equals("presetId", type)){
                        JSONObject dataMessage = obj.getJSONObject("data");
                        String presetId = dataMessage.getString("presetId");
                        String channelNum = obj.getString("channelNum");
                        EventBusManager.getInstance().post(Event.getScreenSyncEvent(type, channelNum, presetId));
                    }
                }
                break;
            case "3014"://手机方向同步
                // The content is read before the sender check, so a message without msgContent
                // throws even when it comes from this user. The orientation is posted on the bus
                // as a PhoneStateInfo.
                JSONObject orientationContent = msgObj.getJSONObject("msgContent");
                if (!TextUtils.equals(userInfo.getUserUUId(), msgObj.getString("fromUserUUId"))){
                    EventBusManager.getInstance().post(new PhoneStateInfo(
                            orientationContent.getString("channelNum"),
                            orientationContent.getString("userUUId"),
                            orientationContent.getInt("orientation")
                    ));
                }
                break;
            // 脚本同步
            case "3015":
                // There is no sender filter here, so script state and the current script index
                // from any member, this user included, are posted. Other types are ignored.
                JSONObject scriptContent = msgObj.getJSONObject("msgContent");
                String type = scriptContent.getString("type");
                if (TextUtils.equals("syncScriptState", type)){
                    EventBusManager.getInstance().post(Event.getSyncScriptStateEvent(scriptContent.getInt("data")));
                }else if (TextUtils.equals("syncCurrentScript", type)){
                    EventBusManager.getInstance().post(Event.getSyncCurrentScriptEvent(scriptContent.getInt("data")));
                }
                break;
            // ar同步数据
            case "3016":
                // Each AR subtype reads channelNum from the outer content and its other fields
                // from data. Where eventIndex is read with opt and a cast, a missing key gives
                // null instead of throwing.
                if (!TextUtils.equals(userInfo.getUserUUId(), msgObj.getString("fromUserUUId"))){
                    JSONObject arContent = msgObj.getJSONObject("msgContent");
                    String arType = arContent.getString("type");
                    if (TextUtils.equals("arPresetId", arType)){
                        JSONObject dataMessage = arContent.getJSONObject("data");
                        String presetId = dataMessage.getString("presetId");
                        String channelNum = arContent.getString("channelNum");
                        EventBusManager.getInstance().post(Event.getSyncARPresetIdEvent(channelNum, presetId));
                    }else if (TextUtils.equals("syncArSubView", arType)){
                        // The data object is turned back into a string and mapped into
                        // SyncArSubViewVo, and its fields are then passed one by one.
                        SyncArSubViewVo subViewVo = JsonUtil.string2Obj(arContent.getJSONObject("data").toString(), SyncArSubViewVo.class);
                        String channelNum = arContent.getString("channelNum");
                        String id = subViewVo.getId();
                        int layoutLevel = subViewVo.getLayoutLevel();
                        Integer eventIndex = subViewVo.getEventIndex();
                        Integer subViewType = subViewVo.getType();
                        String link = subViewVo.getLink();
                        Double ratio = subViewVo.getRatio();
                        EventBusManager.getInstance().post(Event.getSyncOpenARSubViewEvent(channelNum, id, layoutLevel, eventIndex, subViewType, link, ratio, true));
                    }else if (TextUtils.equals("closeArSubView", arType)){
                        JSONObject data = arContent.getJSONObject("data");
                        String id = data.getString("id");
                        int layoutLevel = data.getInt("layoutLevel");
                        String channelNum = arContent.getString("channelNum");
                        Integer eventIndex = (Integer) data.opt("eventIndex");
                        EventBusManager.getInstance().post(Event.getSyncCloseARSubViewEvent(channelNum, id, layoutLevel, eventIndex, true));
                    }else if (TextUtils.equals("syncArIframe", arType)){
                        JSONObject data = arContent.getJSONObject("data");
                        String id = data.getString("id");
                        String channelNum = arContent.getString("channelNum");
                        int eventIndex = data.getInt("eventIndex");
                        String link = data.getString("link");
                        EventBusManager.getInstance().post(Event.getSyncOpenARExternalLinkEvent(channelNum, id, eventIndex, link, true));
                    }else if (TextUtils.equals("closeArIframe", arType)){
                        JSONObject data = arContent.getJSONObject("data");
                        String id = data.getString("id");
                        String channelNum = arContent.getString("channelNum");
                        int eventIndex = data.getInt("eventIndex");
                        EventBusManager.getInstance().post(Event.getSyncCloseARExternalLinkEvent(channelNum, id, eventIndex, true));
                    }else if (TextUtils.equals("syncArSize", arType)){
                        JSONObject data = arContent.getJSONObject("data");
                        String id = data.getString("id");
                        int layoutLevel = data.getInt("layoutLevel");
                        Double w = data.getDouble("w");
                        Double h = data.getDouble("h");
                        Double x = data.getDouble("x");
                        Double y = data.getDouble("y");
                        String channelNum = arContent.getString("channelNum");
                        Integer eventIndex = (Integer) data.opt("eventIndex");
                        EventBusManager.getInstance().post(Event.getSyncARSizeEvent(channelNum, id, w, h, x, y, layoutLevel, eventIndex));
                    }else if (TextUtils.equals("syncArVideoPlayState", arType)){
                        JSONObject data = arContent.getJSONObject("data");
                        String id = data.getString("id");
                        int layoutLevel = data.getInt("layoutLevel");
                        int playState = data.getInt("state");
                        String channelNum = arContent.getString("channelNum");
                        Integer eventIndex = (Integer) data.opt("eventIndex");
                        EventBusManager.getInstance().post(Event.getSyncARVideoPlayStateEvent(channelNum, id, layoutLevel, playState, eventIndex));
                    }else if (TextUtils.equals("syncArVideoSizeState", arType)){
                        JSONObject data = arContent.getJSONObject("data");
                        String id = data.getString("id");
                        int layoutLevel = data.getInt("layoutLevel");
                        int playSizeState = data.getInt("state");
                        String channelNum = arContent.getString("channelNum");
                        Integer eventIndex = (Integer) data.opt("eventIndex");
                        EventBusManager.getInstance().post(Event.getSyncARVideoSizeStateEvent(channelNum, id, layoutLevel, playSizeState, eventIndex));
                    }else if (TextUtils.equals("syncArVideoProgress", arType)){
                        JSONObject data = arContent.getJSONObject("data");
                        String id = data.getString("id");
                        int layoutLevel = data.getInt("layoutLevel");
                        long progressValue = data.getLong("value");
                        String channelNum = arContent.getString("channelNum");
                        Integer eventIndex = (Integer) data.opt("eventIndex");
                        EventBusManager.getInstance().post(Event.getSyncARVideoProgressEvent(channelNum, id, layoutLevel, progressValue, eventIndex));
                    }else if (TextUtils.equals("arLocation", arType)){
                        JSONObject data = arContent.getJSONObject("data");
                        String id = data.getString("id");
                        int layoutLevel = data.getInt("layoutLevel");
                        JSONObject locData = data.getJSONObject("locData");
                        String channelNum = arContent.getString("channelNum");
                        Integer eventIndex = (Integer) data.opt("eventIndex");
                        EventBusManager.getInstance().post(Event.getArModelEvent("arLocation", locData, channelNum, id, layoutLevel, eventIndex));
                    }else if (TextUtils.equals("syncArInfoBox", arType)){
                        // Unlike the other AR subtypes, the info box goes to the view model and
                        // not to the event bus.
                        ARInfo.InfoBox infoBox = JsonUtil.string2Obj(arContent.getString("data"), ARInfo.InfoBox.class);
                        meetingViewModel.getCameraArMaterialEvent().postValue(Event.getCameraArMaterialEvent(infoBox));
                    }
                }
                break;
            // 会议设置
            case "6000":
                // A payload that maps to null is ignored, so it never clears the current settings.
                MeetingSettings meetingSettings = JsonUtil.string2Obj(msgObj.getString("msgContent"), MeetingSettings.class);
                if (meetingSettings != null){
                    meetingViewModel.postMeetingSettings(meetingSettings);
                }
                break;
            // 相机AR锁定
            case "6001":
                // This type reads messageContent, not msgContent, and also skips null results.
                CameraARLockInfoVo cameraARLockInfoVo = JsonUtil.string2Obj(msgObj.getString("messageContent"), CameraARLockInfoVo.class);
                if (cameraARLockInfoVo != null){
                    meetingViewModel.postCameraARLockEvent(cameraARLockInfoVo);
                }
                break;
            // 会议申请（主控接收）
            case "7000":
                // The payload is not read. The pending applications are fetched from the server
                // instead.
                getMeetingApplyAuditMessage();
                break;
            // 申请处理结果（申请人接收）
            case "7001":
                JSONObject applyResult = new JSONObject(msgObj.getString("msgContent"));
                // Results for another meeting are ignored. The status picks the toast, and the
                // type names the requested right.
                if (TextUtils.equals(meetingId, applyResult.getString("meetingId"))) {
                    handleApply(applyResult.getInt("status"), applyResult.getInt("type"));
                }
                break;
            // 会议信息变更
            case "7002":
                MeetingDetailVO meetingDetailVO = JsonUtil.string2Obj(msgObj.getString("messageContent"), MeetingDetailVO.class);
                meetingViewModel.postMeetingDetail(meetingDetailVO);
                break;
            // 会议呼叫
            case "7003":
                // A TypeReference keeps the generic list type, so Jackson builds MeetingCallingVo
                // items and not maps. The same holds for the member and device lists below.
                handleMeetingCalling(JsonUtil.string2Obj(msgObj.getString("messageContent"), new TypeReference<List<MeetingCallingVo>>() {}));
                break;
            // 会议成员列表变更
            case "3006":
                handleMeetingMember(JsonUtil.string2Obj(msgObj.getString("msgContent"), new TypeReference<List<MeetingMember>>() {
                }));
                break;
            // 设备列表变更
            case "3005":
                handleDeviceList(JsonUtil.string2Obj(msgObj.getString("msgContent"), new TypeReference<List<MeetingDevice>>() {
                }));
                break;
            // 接收预置点命中通知
            case "preset_goto":
                // Preset hits are posted without a sender or meeting check.
                JSONObject presetHit = msgObj.getJSONObject("messageContent");
                EventBusManager.getInstance().post(Event.getPresetHitEvent(presetHit.getString("deviceId"), presetHit.getString("presetId")));
                break;
            // emcee request
            case "8000":
                JSONObject emceeRequest = msgObj.getJSONObject("msgContent");
                // The meeting id is read from the outer message, not from msgContent. Request
                // types other than the three listed are ignored.
                if (TextUtils.equals(meetingId, msgObj.getString("meetingId"))){
                    int requestType = emceeRequest.getInt("type");
                    if (requestType == Constant.RequestMemberType.MICROPHONE.getCode()){
                        EventBusManager.getInstance().post(Event.getEmceeRequestMicrophoneEvent(emceeRequest.getString("name")));
                    }else if (requestType == Constant.RequestMemberType.DETAIL_CAMERA.getCode()){
                        EventBusManager.getInstance().post(Event.getEmceeRequestDetailCameraEvent(emceeRequest.getString("name")));
                    }else if (requestType == Constant.RequestMemberType.ADD_DEVICE.getCode()){
                        EventBusManager.getInstance().post(Event.getEmceeRequestAddDeviceEvent(emceeRequest.getString("name"), getView().getContext().getString(R.string.request_for_add_device)));
                    }
                }
                break;
            // 投屏端主动断开主控端投屏
            case "8001":
                JSONObject forceOffContent = msgObj.getJSONObject("msgContent");
                EventBusManager.getInstance().post(Event.getScreenShareForceOffEvent(forceOffContent.getString("channelNum")));
                break;
            // 其他人进入会议离开会议
            case "popup":
                JSONObject result = msgObj.getJSONObject("result");
                // A value of 1 shows the join toast; any other value shows the leave toast.
                if (result.getInt("popup") == 1){
                    getView().showToast(getView().getContext().getString(R.string.user_join_meeting, result.getString("userName")));
                }else {
                    getView().showToast(getView().getContext().getString(R.string.user_leave_meeting, result.getString("userName")));
                }
                break;
            // 同步机器人状态
            case "syncRobotState":
                JSONObject robotStateContent = msgObj.getJSONObject("messageContent");
                getView().updateRobotState(robotStateContent.getString("robotId"), robotStateContent.getInt("robotState"));
                break;
            default:
                break;
        }
    }

    // 获取加入会议申请消息
    private void getMeetingApplyAuditMessage(){
        // Posts the applications only when the list is non-null and non-empty.
        TTApi.getApi().getMeetingApplyAuditMessage(getView().getCompositeDisposable(), meetingId, new NetSubscriber<GetMeetingApplyAuditMessageResponse>() {
            @Override
            public void onSuccess(GetMeetingApplyAuditMessageResponse resp) {
                List<MeetingUserApply> meetingUserApplyList = resp.getData();
                if (CollectionUtils.isNotEmpty(meetingUserApplyList)){
                    EventBusManager.getInstance().post(Event.getMeetingUserApplyEvent(meetingUserApplyList));
                }
            }
        });
    }

    // 结束标注
    @Override
    public void endMark(){
        // Success clears the mark state as the acting user. On failure the default handler runs
        // first; code 10301 then also forces the local mark flag off.
        TTApi.getApi().endMark(getView().getCompositeDisposable(), meetingId, new NetSubscriber<EmptyResponse>() {
            @Override
            public void onSuccess(EmptyResponse resp) {
                handleMarkInfo(false, null, null, userInfo.getUserUUId(), null);
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                if (code == 10301){
                    meetingViewModel.getIsOnMark().postValue(false);
                }
            }
        });
    }

    @Override
    public void onBtnQuitMeetingClick() {
        if (NetworkUtils.isNetworkAvailable(false)){
            TTApi.getApi().leaveMeeting(getView().getCompositeDisposable(), meetingId, userInfo.getUserUUId(), new NetSubscriber<EmptyResponse>() {
                @Override
                public void onSuccess(EmptyResponse resp) {
                    EventBusManager.getInstance().post(Event.getLeaveMeetingEvent());
                }
            });
        }else {
            // 当前网络连接断开，避免无法退出会议界面
            EventBusManager.getInstance().post(Event.getLeaveMeetingEvent());
        }
    }

    @Override
    public void endMeeting() {
        // No callbacks are overridden, so the result is handled only by NetSubscriber's default
        // behavior.
        TTApi.getApi().endingMeeting(getView().getCompositeDisposable(), meetingId, new NetSubscriber<EmptyResponse>() {

        });
    }

    @Override
    public void onBtnAddCameraClick(String channelNum, Date startDate, Date endDate) {
        if (AuthManager.getInstance().isHighestAuth()){
            String timeZone = Constant.TimeZoneEnum.ASIA_SHANGHAI.getCode();
            getModel().requestCameraMessageList(getView().getCompositeDisposable(), meetingId, channelNum,
                    DateUtil.dateToString(startDate, "yyyy-MM-dd HH:mm:ss", timeZone),
                    DateUtil.dateToString(endDate, "yyyy-MM-dd HH:mm:ss", timeZone),
                    new NetSubscriber<DeviceGroupListResponse>() {
                        @Override
                        public void onSuccess(DeviceGroupListResponse resp) {
                            getView().showAddCameraDialog(resp.getData());
                        }
                    });
        }else {
            getView().showAddCameraDialog(null);
        }
    }

    /**
     * Waits until MeetingBridge reports the SDK ready, then runs the check on mainExecutor. Every
     * path ends in notifyEzvizTokenReady: at once if the token works, or after the token fetch
     * succeeds or fails.
     */
    private void initEzviz(){
        // AccessToken 无效时重新获取
        MeetingBridge.runOnMainWhenSdkReady(() -> mainExecutor.execute(() -> {
            boolean accessValid = checkAppKeyAndAccessToken();
            if (!accessValid){
                getYsyAccessToken();
            }else {
                MeetingBridge.notifyEzvizTokenReady();
            }
        }));
    }

    /**
     * Uses a one-item device list request as a probe. Any exception counts as an invalid key or
     * token, and a normal return counts as valid.
     */
    private boolean checkAppKeyAndAccessToken(){
        try {
            EZOpenSDK.getInstance().getDeviceList(0, 1);
            return true;
        }catch (Exception e){
            Log.e(TAG, "EZOpenSDK getDeviceList ERROR:", e);
            return false;
        }
    }

    /**
     * The token is set in the SDK and saved in preferences. The finally block sends the ready
     * notice even if either step throws.
     */
    private void getYsyAccessToken(){
        TTApi.getApi().getYsyAccessToken(getView().getCompositeDisposable(), new NetSubscriber<StringResponse>() {
            @Override
            public void onSuccess(StringResponse resp) {
                try {
                    EZOpenSDK.getInstance().setAccessToken(resp.getData());
                    SPUtil.putYsyAccessToken(getView().getContext(), resp.getData());
                }catch (Exception e){
                    Log.e(TAG, "EZOpenSDK setAccessToken ERROR:", e);
                } finally {
                    MeetingBridge.notifyEzvizTokenReady();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.e(TAG, "getYsyAccessToken failed: code=" + code + ", msg=" + msg);
                // 获取token失败也通知就绪，避免流程中断
                MeetingBridge.notifyEzvizTokenReady();
            }
        });
    }

    /**
     * Registers this presenter as the USB connection callback. A failure is logged and the meeting
     * continues without USB cameras.
     */
    private void initUsbCameraClient(){
        try {
            mCameraClient = new MultiCameraClient(getView().getContext(), this);
            mCameraClient.register();
        } catch (Exception e) {
            // 异常不应阻断会议流程
            Log.e(TAG, "USB camera init failed: " + e.getMessage());
        }
    }

    /**
     * The same derived uid is used for the token request and for joining, so the token matches the
     * uid Agora joins with. Agora starts only if the token request succeeds.
     */
    private void initAgoraRtc(){
        int uid = MeetingUtil.getAgoraUidByUserId(userInfo.getUserId());
        getModel().requestAgoraToken(getView().getCompositeDisposable(), String.valueOf(uid), meetingId, new NetSubscriber<AgoraTokenResponse>() {
            @Override
            public void onSuccess(AgoraTokenResponse resp) {
                AgoraClient.getInstance().start(getView().getContext(), resp.getData().getAppId(), resp.getData().getToken(), meetingId, uid);
            }
        });
    }

    // 获取会议已打开的资源
    private void getMeetingArMaterial(){
        // The result maps channelNum to the material open on that channel, and each entry is
        // posted to the view model.
        TTApi.getApi().arMaterialGetInUse(getView().getCompositeDisposable(), meetingId, new NetSubscriber<ArMaterialGetInUseResponse>() {
            @Override
            public void onSuccess(ArMaterialGetInUseResponse resp) {
                if (resp.getData() != null){
                    for (Map.Entry<String, ArMaterialDto> entry : resp.getData().entrySet()) {
                        handleArMaterial(entry.getKey(), entry.getValue());
                    }
                }
            }
        });
    }

    // 获取会议url
    private void getMeetingUrl(){
        // Appends the meeting id and tenant id as query parameters without encoding. For example,
        // base "U", id "12" and tenant "3" give "U?meetingId=12&tenantId=3".
        getModel().requestMeetingUrl(getView().getCompositeDisposable(), meetingId, new NetSubscriber<GetMeetingUrlResponse>() {
            @Override
            public void onSuccess(GetMeetingUrlResponse resp) {
                MeetingUrlInfo meetingUrlInfo = resp.getData();
                getView().updateMeetingUrl(meetingUrlInfo.getUrl() + "?meetingId=" + meetingUrlInfo.getMeetingId() + "&tenantId=" + meetingUrlInfo.getTenantId());
            }
        });
    }

    // 处理屏幕资源
    private void handleArMaterial(String channelNum, ArMaterialDto arMaterial){
        meetingViewModel.postActivatedArMaterial(channelNum, arMaterial);
    }

    // 处理标注的屏幕数据
    private void handleMarkAllData(MarkAllData markAllData){
        // Acts only when marking is on and a channel is set; otherwise nothing is reset. The mark
        // user is cleared with setValue, which LiveData only allows on the main thread.
        if (markAllData.getMark() != null && markAllData.getMark() && !TextUtils.isEmpty(markAllData.getData())){
            getView().updateScreen(MeetingScreenUtils.getScreenTypeByData(markAllData.getData()), false);
            MarkManager.getInstance().setChannelNum(markAllData.getData());
            meetingViewModel.getUserMark().setValue(null);
            meetingViewModel.getMarkOrientation().postValue(markAllData.getOrientation());
            meetingViewModel.getIsOnMark().postValue(markAllData.getMark());
            meetingViewModel.getMarkImageType().postValue(MeetingScreenUtils.getMarkImageType(markAllData.getType()));
            String imageBase64 = markAllData.getImageBase64();
            if (!TextUtils.isEmpty(imageBase64)){
                // The stored mark image is loaded, and the bitmap is applied only if mark mode is
                // on when the load finishes.
                GlideHelper.loadUrl(getView().getContext(), imageBase64, new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        Boolean isOnMark = meetingViewModel.getIsOnMark().getValue();
                        if (isOnMark != null && isOnMark){
                            meetingViewModel.getMarkOnBitmap().postValue(bitmap);
                        }
                    }
                    @Override
                    public void onLoadCleared(@Nullable Drawable drawable) {
                    }
                });
            }
        }
    }

    /**
     * operateUser is true when the acting user is this user, and it decides which button flag the
     * view sees. Starting a mark sets the channel, switches the screen when a channel is given,
     * and posts scale, user and orientation. Ending a mark clears MarkManager and resets
     * orientation to null. The on/off flag is posted last in both cases.
     */
    private void handleMarkInfo(boolean onMarkNow, String channelNum, Integer orientation, String userUUId, Boolean isScale){
        boolean operateUser = TextUtils.equals(userUUId, userInfo.getUserUUId());
        if (onMarkNow){
            MarkManager.getInstance().setChannelNum(channelNum);
            if (!TextUtils.isEmpty(channelNum)){
                getView().updateScreen(MeetingScreenUtils.getScreenTypeByData(channelNum), false);
            }
            meetingViewModel.getIsScaleMarkBitmap().postValue(isScale);
            meetingViewModel.getUserMark().postValue(userUUId);
            meetingViewModel.getIsClickMarkBtn().postValue(operateUser);
            meetingViewModel.getMarkOrientation().postValue(orientation);
        }else {
            MarkManager.getInstance().clearWhenMarkFinished();
            meetingViewModel.getIsClickMarkFinishBtn().postValue(operateUser);
            meetingViewModel.getMarkOrientation().postValue(null);
        }
        meetingViewModel.getIsOnMark().postValue(onMarkNow);
    }

    // 处理申请结果
    private void handleApply(int status, int auth){
        // Only the reject and agree statuses show a toast; other statuses are ignored. The right's
        // display text is looked up from its code in Constant.Auth.
        if (status == Constant.ApplyStatus.REJECT.getCode()){
            getView().showToast(getView().getContext().getString(R.string.emcee_reject_your_apply, BaseEnum.getMessageByCode(Constant.Auth.class, auth)));
        }else if (status == Constant.ApplyStatus.AGREE.getCode()){
            getView().showToast(getView().getContext().getString(R.string.emcee_agree_your_apply, BaseEnum.getMessageByCode(Constant.Auth.class, auth)));
        }
    }

    /**
     * A null list is ignored and leaves the current state alone. Otherwise the work runs on the
     * single async executor, so lists are handled one at a time in arrival order. Any exception is
     * printed and the update is dropped.
     */
    @Override
    public void handleMeetingMember(List<MeetingMember> meetingMembers){
        if (meetingMembers != null){
            asyncSingleExecutor.execute(() -> {
                try {
                    // Sorts the given list in place using MeetingMember's natural order, so the
                    // caller's list is reordered too.
                    Collections.sort(meetingMembers);
                    MeetingMember pipMeetingMember = meetingViewModel.getPipEvent().getValue();
                    MeetingMember currentToViewMeetingMember = meetingViewModel.getToViewMeetingMember().getValue();
                    boolean inMeetingMember = false;
                    MeetingMember selfMeetingMember = null;
                    MeetingMember toViewMeetingMember = null;
                    MeetingMember viceEmceeMeetingMember = null;
                    // Each pass rebuilds MemberInMeetingManager and a new uid-to-name map. It also
                    // finds this user, swaps in the fresh copies of the PIP member and the viewed
                    // member, and keeps the last vice emcee in sorted order.
                    Map<Integer, String> newMeetingMemberMap = new HashMap<>(meetingMembers.size());
                    MemberInMeetingManager.getInstance().clear();
                    for (MeetingMember meetingMember : meetingMembers) {
                        MemberInMeetingManager.getInstance().add(meetingMember.getId());
                        newMeetingMemberMap.put(MeetingUtil.getAgoraIdByMeetingMember(meetingMember), meetingMember.getName());
                        if (TextUtils.equals(meetingMember.getUserUUId(), userInfo.getUserUUId())){
                            selfMeetingMember = meetingMember;
                        }
                        if (pipMeetingMember != null && TextUtils.equals(pipMeetingMember.getUserUUId(), meetingMember.getUserUUId())) {
                            pipMeetingMember = meetingMember;
                            inMeetingMember = true;
                        }
                        if (meetingMember.isViceEmcee()){
                            viceEmceeMeetingMember = meetingMember;
                        }
                        if (currentToViewMeetingMember != null && TextUtils.equals(currentToViewMeetingMember.getUserUUId(), meetingMember.getUserUUId())){
                            toViewMeetingMember = meetingMember;
                        }
                    }
                    meetingMemberMap = newMeetingMemberMap;
                    // If the PIP member is no longer in the list, the PIP window is closed. If the
                    // member is still present, the fresh copy is posted so the window shows
                    // current data.
                    if (pipMeetingMember != null && !inMeetingMember){
                        // 取消PIP
                        EventBusManager.getInstance().post(Event.getClosePipEvent(false));
                    }
                    meetingViewModel.postSelfMeetingMember(selfMeetingMember);
                    meetingViewModel.postToViewMeetingMember(toViewMeetingMember);
                    meetingViewModel.postViceEmceeMeetingMember(viceEmceeMeetingMember);
                    if (inMeetingMember) {
                        meetingViewModel.getPipEvent().postValue(pipMeetingMember);
                    }
                    meetingViewModel.getMeetingMembers().postValue(meetingMembers);
                    EventBusManager.getInstance().post(Event.getRefreshMeetingCallingEvent());
                }catch (Exception e){
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * When the camera is closed, an open request is sent with mirror set to the opposite of the
     * view's reverse flag, and a status of 2 shows the device-limit toast. When it is open, it is
     * closed.
     */
    @Override
    public void onBtnDetailCameraClick(boolean isOpened) {
        if (!isOpened){
            TTApi.getApi().openPersonalDevice(getView().getCompositeDisposable(), meetingId, Constant.DeviceType.APP_DETAIL_CAMERA.getCode(), userInfo.getUserUUId(), !getView().isDetailCameraReverse(), new NetSubscriber<OpenPersonalDeviceResponse>() {
                @Override
                public void onSuccess(OpenPersonalDeviceResponse resp) {
                        if (Objects.equals(resp.getData().getStatus(), 2)){
                            ToastUtil.showLongToast(getView().getContext(), R.string.over_device_num_limit);
                        }
                }
            });
        }else {
            TTApi.getApi().closePersonalDevice(getView().getCompositeDisposable(), meetingId, new NetSubscriber<PersonalDeviceResponse>() {
            });
        }
    }

    /**
     * These three go through muteMicrophone with sync on, so the member's microphone state is also
     * published to the meeting.
     */
    @Override
    public void emceeRequestMicrophone() {
        muteMicrophone(false, true);
    }

    @Override
    public void microphoneOn() {
        muteMicrophone(false, true);
    }

    @Override
    public void microphoneOff() {
        muteMicrophone(true, true);
    }

    /**
     * Local audio capture is turned on before unmuting, so the unmute has an audio track to send.
     */
    @Override
    public void enableMicrophone() {
        AgoraClient.getInstance().enableLocalAudio(true);
        muteMicrophone(false, true);
    }

    @Override
    public void onBtnMarkClick() {
        Constant.ScreenType currentScreenType = meetingViewModel.getCurrentScreenType().getValue();
        if (currentScreenType == Constant.ScreenType.DOUBLE){
            ToastUtil.showToast(getView().getContext(), getView().getContext().getString(R.string.please_enlarge_screen_to_mark));
            return;
        }
        int orientation = getView().getScreenOrientation(null);
        if (orientation == 0){
            return;
        }
        boolean isScale = getView().isScale();
        final String channelNum = MeetingScreenUtils.getDataByScreenType(currentScreenType);
        getModel().startMark(getView().getCompositeDisposable(), meetingId, channelNum, orientation, isScale, new NetSubscriber<EmptyResponse>() {
            @Override
            public void onSuccess(EmptyResponse resp) {
                handleMarkInfo(true, channelNum, orientation, userInfo.getUserUUId(), isScale);
            }
        });
    }

    @Override
    public void onBtnCameraControlClick() {
        getView().showCameraControl();
    }

    @Override
    public void onBtnScreenControlClick(Constant.ScreenType currentScreenType) {
        getView().updateScreen(currentScreenType, true);
    }

    @Override
    public void onBtnScreenShareClick(String channelNum) {
        EventBusManager.getInstance().post(Event.getStartScreenShareEvent(channelNum));
    }

    /**
     * The mirror value sent is the opposite of isReverse. Agora switches the camera only after the
     * server accepts, and the button changes only if the switch reports true.
     */
    @Override
    public void onBtnReverseCameraClick(boolean isReverse) {
        TTApi.getApi().personalDeviceChangeMirror(getView().getCompositeDisposable(), meetingId, userInfo.getUserUUId(), userInfo.getUserUUId(), !isReverse, new NetSubscriber<BooleanResponse>() {
            @Override
            public void onSuccess(BooleanResponse resp) {
                AgoraClient.getInstance().switchCamera((result) -> {
                    if (result != null && result) {
                        getView().updateReverseCameraBtnStatus(!isReverse);
                    }
                });
            }
        });
    }

    @Override
    public void onBtnActivateDeviceClick(MeetingDevice meetingDevice) {
        String currentChannel = meetingViewModel.getCurrentSelectedChannel().getValue();
        if (!MeetingScreenUtils.allowScreenContentSwitch(currentChannel)){
            return;
        }
        if (meetingDevice.isActivate()){
            ToastUtil.showToast(getView().getContext(), getView().getContext().getString(R.string.camera_already_activated));
            return;
        }
        if (!TextUtils.isEmpty(meetingDevice.getChannelNum()) && !TextUtils.equals(meetingDevice.getChannelNum(), currentChannel)){
            ToastUtil.showToast(getView().getContext(), getView().getContext().getString(R.string.camera_already_used, meetingDevice.getDeviceName()));
            return;
        }
        EventBusManager.getInstance().post(Event.getReleaseChannelEvent(currentChannel));
        TTApi.getApi().activateDevice(getView().getCompositeDisposable(), meetingId, meetingDevice.getUserUUId(), meetingDevice.getDeviceSerial(),
                meetingDevice.getChannelNo(), currentChannel, getView().hasCameraPermission(), new NetSubscriber<BooleanResponse>() {

                });
    }

    @Override
    public void onBtnDeleteDeviceClick(MeetingDevice meetingDevice) {
        if (meetingDevice.nonPersonalDeviceFlag()){
            TTApi.getApi().deviceLeaveMeeting(getView().getCompositeDisposable(), meetingDevice.getId(), new NetSubscriber<BooleanResponse>() {
            });
        }else {
            TTApi.getApi().personalDeviceLeaveMeeting(getView().getCompositeDisposable(), meetingId, meetingDevice.getUserUUId(), meetingDevice.getDeviceSerial(), 0, new NetSubscriber<BooleanResponse>() {
            });
        }
    }

    @Override
    public void applyForAuth(Constant.Auth auth) {
        applyForAuth(auth, null);
    }

    @Override
    public void applyForAuth(Constant.Auth auth, String remark) {
        TTApi.getApi().applyForAuth(getView().getCompositeDisposable(), meetingId, auth.getCode(), userInfo.getUserUUId(), userInfo.getUserName(), remark, new NetSubscriber<BooleanResponse>() {
            @Override
            public void onSuccess(BooleanResponse resp) {
                if (resp.getData()){
                    ToastUtil.showToast(getView().getContext(), getView().getContext().getString(R.string.apply_for_auth_success));
                }
            }
        });
    }

    @Override
    public void becomeEmceeOrViceEmcee() {
        MqttUtils.subscribeEmcee(meetingId);
        EventBusManager.getInstance().post(Event.getBecomeViceEmceeEvent());
    }

    @Override
    public void loseEmceeOrViceEmcee() {
        MqttUtils.unsubscribeEmcee(meetingId);
        EventBusManager.getInstance().post(Event.getLoseViceEmceeEvent());
    }

    @Override
    public void muteMicrophone(boolean isMute) {
        muteMicrophone(isMute, false);
    }

    @Override
    public void muteDetailCamera(boolean isMute) {
        onBtnDetailCameraClick(isMute);
    }

    @Override
    public void reverseCamera(boolean isReverse) {
        TTApi.getApi().personalDeviceChangeMirror(getView().getCompositeDisposable(), meetingId, userInfo.getUserUUId(), userInfo.getUserUUId(), !isReverse, new NetSubscriber<BooleanResponse>() {
        });
    }

    @Override
    public void pipOn(MeetingMember meetingMember) {
        MeetingMember pipMember = meetingViewModel.getPipEvent().getValue();
        if (pipMember == null){
            getView().showPipWindow();
            meetingViewModel.getPipEvent().postValue(meetingMember);
            ToastUtil.showToast(getView().getContext(), getView().getContext().getString(R.string.pip_start));
        }else {
            ToastUtil.showToast(getView().getContext(), getView().getContext().getString(R.string.pip_over_limit));
        }
    }

    @Override
    public void pipOff() {
        MeetingMember clickOpenPip = meetingViewModel.getPipEvent().getValue();
        if (clickOpenPip != null) {
            getView().closePipWindow();
            meetingViewModel.getPipEvent().setValue(null);
            ToastUtil.showToast(getView().getContext(), getView().getContext().getString(R.string.pip_cancel));
        }
    }

    @Override
    public void deviceJoinMeeting(Set<DeviceInfo> selectedDeviceInfoList) {
        List<String> deviceIdList = new ArrayList<>();
        List<PersonalDeviceInfo> personalDeviceInfoList = new ArrayList<>();
        for (DeviceInfo deviceInfo : selectedDeviceInfoList) {
            if (deviceInfo.nonPersonalDeviceFlag()){
                deviceIdList.add(deviceInfo.getId());
            }else {
                PersonalDeviceInfo personalDeviceInfo = new PersonalDeviceInfo();
                personalDeviceInfo.setDeviceSerial(deviceInfo.getDeviceSerial());
                personalDeviceInfo.setDeviceName(deviceInfo.getLabel());
                personalDeviceInfo.setDeviceType(deviceInfo.getType());
                if (TextUtils.equals(Constant.DeviceType.APP_DETAIL_CAMERA.getCode(), deviceInfo.getType())){
                    personalDeviceInfo.setMirror(!getView().isDetailCameraReverse());
                }
                personalDeviceInfoList.add(personalDeviceInfo);
            }
        }
        if (AuthManager.getInstance().alreadyObtainAuth(Constant.Auth.ADD_DEVICE.getCode())){
            if (CollectionUtils.isNotEmpty(deviceIdList)){
                TTApi.getApi().deviceJoinMeeting(getView().getCompositeDisposable(), meetingId, deviceIdList, new NetSubscriber<BooleanResponse>() {
                });
            }
            if (CollectionUtils.isNotEmpty(personalDeviceInfoList)){
                TTApi.getApi().personalDeviceJoinMeeting(getView().getCompositeDisposable(), meetingId, personalDeviceInfoList, new NetSubscriber<PersonalDeviceResponse>() {
                });
            }
        }else {
            if (CollectionUtils.isNotEmpty(personalDeviceInfoList)){
                applyForAuth(Constant.Auth.ADD_DEVICE, JsonUtil.obj2String(personalDeviceInfoList));
            }
        }
    }

    @Override
    public void personalDeviceChangeName(MeetingDevice meetingDevice, String name) {
        TTApi.getApi().personalDeviceChangeName(getView().getCompositeDisposable(), meetingId, meetingDevice.getUserUUId(), meetingDevice.getDeviceSerial(), name, new NetSubscriber<BooleanResponse>() {
        });
    }

    @Override
    public void onBtnPlanLibraryClick() {
        TTApi.getApi().getPlanLibraryList(getView().getCompositeDisposable(), new NetSubscriber<GetPlanLibraryListResponse>() {
            @Override
            public void onSuccess(GetPlanLibraryListResponse resp) {
                getView().showPlanLibraryDialog(resp.getData());
            }
        });
    }

    @Override
    public void executePlanScript(PlanProjectEntity planProjectEntity) {
        String sendUserUUId = null;
        boolean isFindEmcee = false, isDifferentTenant = false;
        List<MeetingMember> meetingMembers = meetingViewModel.getMeetingMembers().getValue();
        if (CollectionUtils.isNotEmpty(meetingMembers)){
            for (MeetingMember meetingMember : meetingMembers) {
                if ((meetingMember.isEmcee() || meetingMember.isViceEmcee()) && TextUtils.equals("pc", meetingMember.getClientType())){
                    isFindEmcee = true;
                    isDifferentTenant = TextUtils.equals(userInfo.getTenantId(), meetingMember.getTenantId());
                    sendUserUUId = meetingMember.getUserUUId();
                    break;
                }
            }
        }
        if (!isFindEmcee){
            ToastUtil.showLongToast(getView().getContext(), R.string.please_set_a_pc_client_as_vice_emcee);
            return;
        }
        if (!isDifferentTenant){
            ToastUtil.showLongToast(getView().getContext(), R.string.script_execute_fail_please_correct_vice_emcee_tenant_the_same_as_you);
            return;
        }
        String finalSendUserUUId = sendUserUUId;
        TTApi.getApi().startPlanScript(getView().getCompositeDisposable(), meetingId, planProjectEntity.getId(), new NetSubscriber<GetPlanScriptResponse>() {
            @Override
            protected void onStart() {
                getView().getLoadingDialog().setCanceledOnTouchOutside(false);
                getView().getLoadingDialog().show();
            }

            @Override
            public void onSuccess(GetPlanScriptResponse resp) {
                getView().getLoadingDialog().dismiss();
                getView().executePlanScript(finalSendUserUUId, planProjectEntity.getId(), resp.getData().getData());
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                getView().getLoadingDialog().dismiss();
                // After default handling, code 1027 shows a dialog and code 2001 shows a toast,
                // both with the server message. Other codes get no extra handling here.
                if (code == 1027){
                    getView().showExecutePlanScriptFailDialog(msg);
                }else if (code == 2001){
                    ToastUtil.showLongToast(getView().getContext(), msg);
                }
            }
        });

    }

    @Override
    public void screenShot() {
        // 1.发事件，获取当前所有的窗口截图信息
        // 2.拼接屏幕截图
        // 3.保存在本地
        int currentContentCount = getView().getCurrentContentCount();
        if (currentContentCount > 0){
            CountDownLatch countDownLatch = new CountDownLatch(currentContentCount);
            ScreenShotVo screenShotVo = new ScreenShotVo(new ArrayList<>(), countDownLatch);
            EventBusManager.getInstance().post(Event.getScreenShotEvent(screenShotVo));
            mainExecutor.execute(() -> {
                try {
                    countDownLatch.await(3000, TimeUnit.MILLISECONDS);
                    Bitmap bitmap = BitmapUtils.drawMulti(screenShotVo.getBitmapDataList().stream()
                            .sorted().map(ScreenShotVo.BitmapData::getBitmap).collect(Collectors.toList()));
                    BitmapUtils.saveBitmap(bitmap);
                }catch (Exception e){
                    e.printStackTrace();
                }
            });
        }else {
            getView().showToast(getView().getContext().getString(R.string.has_no_content_in_window));
        }
    }

    @Override
    public void shareMeeting() {
        if (wxApi == null){
            wxApi = WXAPIFactory.createWXAPI(getView().getContext(), APP_ID, true);
            wxApi.registerApp(APP_ID);
        }
        TTApi.getApi().shareWX(getView().getCompositeDisposable(), meetingId, new NetSubscriber<WXShareResponse>() {
            @Override
            public void onSuccess(WXShareResponse resp) {
                mainExecutor.execute(() -> {
                    try {
                        WXShareInfo shareInfo = resp.getData();
                        final WXWebpageObject webpage = new WXWebpageObject();
                        webpage.webpageUrl = shareInfo.getUrl();
                        final WXMediaMessage msg = new WXMediaMessage(webpage);
                        msg.title = shareInfo.getTitle();
                        msg.description = shareInfo.getContent();
                        final Bitmap originalThumbBitmap;
                        try (InputStream thumbStream = new URL(PropertiesUtils.getInstance().getProperty("OSS_BASE_PATH") + "upload/share_thumb.jpg").openStream()) {
                            originalThumbBitmap = BitmapFactory.decodeStream(thumbStream);
                        }
                        Bitmap thumbBitmap = Bitmap.createScaledBitmap(originalThumbBitmap, THUMB_SIZE, THUMB_SIZE, true);
                        originalThumbBitmap.recycle();
                        msg.thumbData = BitmapUtils.bmpToByteArray(thumbBitmap, true);
                        SendMessageToWX.Req shareMsg = new SendMessageToWX.Req();
                        shareMsg.transaction = String.valueOf(System.currentTimeMillis());
                        shareMsg.message = msg;
                        shareMsg.scene = SendMessageToWX.Req.WXSceneSession;
                        wxApi.sendReq(shareMsg);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                });
            }
        });
    }

    @Override
    public void qrCodeShareMeeting(MeetingDetailVO meetingDetailVO) {
        Bitmap bitmap = meetingViewModel.getMeetingQrcode().getValue();
        if (bitmap == null){
            TTApi.getApi().getMeetingQrCode(getView().getCompositeDisposable(), meetingId, new NetSubscriber<ResponseBody>() {
                @Override
                public void onSuccess(ResponseBody resp) {
                    try {
                        Bitmap bitmap = BitmapFactory.decodeStream(resp.byteStream());
                        meetingViewModel.getMeetingQrcode().postValue(bitmap);
                    } finally {
                        resp.close();
                    }
                }
            });
        }
        getView().showShareMeetingQrCodeDialog();
    }

    @Override
    public String downloadResource(ArMaterialDto item) {
        FileDownloadUtil.FileInfo info = FileDownloadUtil.getFileInfo(item);
        File file = info.getFile();
        if (!file.exists() || file.length() <= 0){
            String resourceId = item.getName();
            String arFilePath = info.getFilePath();
            String arFileName = info.getFileName();
            ArMaterialTypeDto arType = ArMaterialTypeDto.of(item);
            if (!item.panoramaFlag()) {
                // 任务下载控制：创建下载控制对象，等待连续下载
                DownloadSnapshot.getInstance().startOrResume(arType, resourceId, arFilePath, arFileName);
                // 分段异步下载
                OssClient.getInstance().asyncResumableDownload(arType, resourceId, arFilePath, arFileName);
            }
        }else {
            return "file://" + file.getPath();
        }
        return item.getLink();
    }

    @Override
    public void cameraARLock(Runnable runnable) {
        CameraARLockInfoVo cameraARLockInfoVo = meetingViewModel.getCameraARLockEvent().getValue();
        if (cameraARLockInfoVo == null || TextUtils.isEmpty(cameraARLockInfoVo.getChannelNum())){
            Constant.ScreenType currentScreenType = meetingViewModel.getCurrentScreenType().getValue();
            if (Objects.equals(Constant.ScreenType.DOUBLE, currentScreenType)){
                getView().showToast(getView().getContext().getString(R.string.please_enlarge_screen_to_camera_ar));
            }else {
                String channelNum = meetingViewModel.getCurrentSelectedChannel().getValue();
                boolean isScreen = MeetingScreenUtils.isEmptyScreen(channelNum);
                if (!isScreen && !getView().supportCameraAR()){
                    getView().showToast(getView().getContext().getString(R.string.camera_ar_not_support));
                    return;
                }
                int orientation = getView().getScreenOrientation(null);
                if (orientation != 0){
                    CameraARLockInfoRequest request = CameraARLockInfoRequest.builder().channelNum(channelNum).orientation(orientation).build();
                    if (isScreen){
                        ArMaterialDto bgArMaterial = getView().getBgBoardArMaterial();
                        if (bgArMaterial != null){
                            bgArMaterial.setId(channelNum);
                            request.setArMaterial(bgArMaterial);
                        }
                    }else {
                        MeetingDevice meetingDevice = meetingViewModel.getActivatedCamera(channelNum).getValue();
                        if (meetingDevice != null){
                            request.setUserUUId(meetingDevice.getUserUUId());
                            request.setDeviceSerial(meetingDevice.getDeviceSerial());
                        }
                    }
                    TTApi.getApi().cameraARLock(getView().getCompositeDisposable(),meetingId, request, new NetSubscriber<BooleanResponse>() {
                        @Override
                        public void onSuccess(BooleanResponse resp) {
                            // After success the lock is stored, a background material is synced to
                            // other members and posted locally, and only then is the runnable
                            // posted.
                            meetingViewModel.setCameraARLockEvent(new CameraARLockInfoVo(userInfo.getUserId(), channelNum, orientation));
                            if (request.getArMaterial() != null){
                                MqttUtils.publishScreenSyncMessage(meetingId, channelNum, "syncArMaterial", JsonUtil.obj2String(request.getArMaterial()));
                                meetingViewModel.postActivatedArMaterial(channelNum, request.getArMaterial());
                            }
                            handler.post(runnable);
                        }
                    });
                }
            }
        }else {
            handler.post(runnable);
        }
    }

    @Override
    public void cameraARUnLock() {
        if (NetworkUtils.isNetworkAvailable(false)){
            TTApi.getApi().cameraARUnLock(getView().getCompositeDisposable(),meetingId, new NetSubscriber<BooleanResponse>() {
                @Override
                public void onSuccess(BooleanResponse resp) {
                    getView().closeHolographicResources();
                }
            });
        }else {
            // 当前网络连接断开，直接关闭全息资源
            getView().closeHolographicResources();
        }
    }

    @Override
    public void activateArMaterial(ArMaterialListVo vo) {
        String channelNum = meetingViewModel.getCurrentSelectedChannel().getValue();
        if (MeetingScreenUtils.allowScreenContentSwitch(channelNum, vo.bgFlag() ? false : true, false)){
            ArMaterialDto arMaterial = ArMaterialDto.of(vo);
            if (arMaterial.customizedModelFlag()){
                TTApi.getApi().getModelBoundDeviceIds(getView().getCompositeDisposable(), arMaterial.getId(), new NetSubscriber<GetModelBoundDeviceIdsResponse>() {
                    @Override
                    public void onSuccess(GetModelBoundDeviceIdsResponse response) {
                        setArMaterialInUse(arMaterial, channelNum, result -> {
                            // 激活绑定模型的设备
                            activateCameraByModel(response.getData());
                        });
                    }
                });
            }else if (arMaterial.bgFlag()){
                // If a background board is already active on the channel, the same color
                // deactivates it and a different color only updates it, and no new activation
                // happens. A new board takes the channel number as its id.
                if (arMaterial.bgBoardFlag()){
                    // 当前已经是背景板了，则更新颜色
                    ArMaterialDto currentArMaterial = meetingViewModel.getActivatedArMaterial(channelNum).getValue();
                    if (currentArMaterial != null && currentArMaterial.bgBoardFlag()){
                        // 颜色相同直接取消激活
                        if (Objects.equals(arMaterial.getParam(), currentArMaterial.getParam())){
                            getView().closeHolographicResources();
                        }else {
                            updateArMaterialParam(channelNum, arMaterial.getParam(), "syncBgColor");
                        }
                        return;
                    }else {
                        arMaterial.setId(channelNum);
                    }
                }
                arMaterial.setOrientation(getView().getScreenOrientation(1));
                setArMaterialInUse(arMaterial, channelNum, null);
            }else {
                setArMaterialInUse(arMaterial, channelNum, null);
            }
        }
    }

    @Override
    public void updateActivateArMaterialParam(String param) {
        String channelNum = meetingViewModel.getCurrentSelectedChannel().getValue();
        ArMaterialDto arMaterialDto = meetingViewModel.getActivatedArMaterial(channelNum).getValue();
        if (arMaterialDto != null && arMaterialDto.bgBoardFlag() && !Objects.equals(arMaterialDto.getParam(), param)){
            updateArMaterialParam(channelNum, param, "syncBgColor");
        }
    }

    /**
     * Sends a deactivate request only when a camera is active on the channel.
     */
    private void deactivatedCamera(String channelNum){
        MeetingDevice activatedCamera = meetingViewModel.getActivatedCamera(channelNum).getValue();
        if (activatedCamera != null){
            TTApi.getApi().deactivateDevice(getView().getCompositeDisposable(), meetingId, activatedCamera.getUserUUId(),
                    activatedCamera.getDeviceSerial(), activatedCamera.getChannelNo(), channelNum, false, new NetSubscriber<BooleanResponse>() {

                    });
        }
    }

    // 激活绑定模型的设备
    private void activateCameraByModel(List<String> deviceIds){
        // Adds the devices bound to the model to the meeting; an empty or null list sends nothing.
        if (CollectionUtils.isNotEmpty(deviceIds)){
            TTApi.getApi().deviceJoinMeeting(getView().getCompositeDisposable(), meetingId, deviceIds, new NetSubscriber<BooleanResponse>() {

            });
        }
    }

    /**
     * Nothing changes locally unless the server returns true. Then the camera on the channel is
     * deactivated, the extra step runs, the material is published to members and posted locally,
     * and holographic resources are closed.
     */
    private void setArMaterialInUse(ArMaterialDto arMaterial, String channelNum, Consumer<Boolean> consumer){
        TTApi.getApi().arMaterialSetInUse(getView().getCompositeDisposable(), meetingId, channelNum, arMaterial, new NetSubscriber<BooleanResponse>() {
            @Override
            public void onSuccess(BooleanResponse resp) {
                if (resp.getData()){
                    deactivatedCamera(channelNum);
                    if (consumer != null){
                        consumer.accept(resp.getData());
                    }
                    MqttUtils.publishScreenSyncMessage(meetingId, channelNum, "syncArMaterial", JsonUtil.obj2String(arMaterial));
                    meetingViewModel.postActivatedArMaterial(channelNum, arMaterial);
                    getView().closeHolographicResources();
                }
            }
        });
    }

    // 修改会议当前的参数，这里是背景板颜色
    private void updateArMaterialParam(String channelNum, String param, String type){
        // After success, Color.parseColor turns the parameter into a color for the bus event; a
        // string it cannot parse throws. The stored material is changed in place without being
        // posted again, and the change is published under the given type.
        TTApi.getApi().arMaterialUpdateParam(getView().getCompositeDisposable(), meetingId, channelNum, param, new NetSubscriber<EmptyResponse>() {
            @Override
            public void onSuccess(EmptyResponse resp) {
                EventBusManager.getInstance().post(Event.getUpdateBgBoardColorEvent(channelNum, Color.parseColor(param)));
                ArMaterialDto arMaterialDto = meetingViewModel.getActivatedArMaterial(channelNum).getValue();
                if (arMaterialDto != null){
                    arMaterialDto.setParam(param);
                }
                MqttUtils.publishScreenSyncMessage(meetingId, channelNum, type, param);
            }
        });
    }

    /**
     * When syncing, the member is copied by a JSON round trip, so the view model's object is not
     * changed. The copy is published with microphoneOn as the opposite of isMute. Without a self
     * member, only the local change happens.
     */
    private void muteMicrophone(boolean isMute, boolean syncToMeeting){
        if (syncToMeeting){
            MeetingMember selfMeetingMember = meetingViewModel.getSelfMeetingMember().getValue();
            if (selfMeetingMember != null){
                MeetingMember member = JsonUtil.string2Obj(JsonUtil.obj2String(selfMeetingMember), MeetingMember.class);
                member.setMicrophoneOn(!isMute);
                MqttUtils.publishMeetingMemberManageMessage(member);
            }
            applyLocalMute(isMute);
        }else {
            applyLocalMute(isMute);
        }
    }

    /**
     * The button changes only when Agora reports true and the state differs from the last
     * confirmed one. For example, muting twice updates the button once.
     */
    private void applyLocalMute(boolean isMute){
        AgoraClient.getInstance().muteLocalAudioStream(isMute, result -> {
            if (result != null && result){
                if (this.isMute == null || this.isMute != isMute){
                    this.isMute = isMute;
                    getView().updateMicrophoneBtnStatus(isMute);
                }
            }
        });
    }

    // 获取会议全量标注信息
    private void getMarkAllData(){
        TTApi.getApi().getMarkAllData(getView().getCompositeDisposable(), meetingId, new NetSubscriber<AllMarkDataResponse>() {
            @Override
            public void onSuccess(AllMarkDataResponse resp) {
                handleMarkAllData(resp.getData());
            }
        });
    }

    // 获取相机AR锁定信息
    private void getCameraARLockInfo(){
        TTApi.getApi().getCameraARLockInfo(getView().getCompositeDisposable(), meetingId, new NetSubscriber<CameraARLockInfoResponse>() {
            @Override
            public void onSuccess(CameraARLockInfoResponse resp) {
                meetingViewModel.postCameraARLockEvent(resp.getData());
            }
        });
    }

    private void getMeetingMember(){
        TTApi.getApi().getMeetingMember(getView().getCompositeDisposable(), meetingId, new NetSubscriber<MeetingMemberResponse>() {
            @Override
            public void onSuccess(MeetingMemberResponse resp) {
                handleMeetingMember(resp.getData());
            }
        });
    }

    /**
     * Members are queued on asyncSingleExecutor before devices and callings, so the single thread
     * always handles the member list first.
     */
    private void handleJoinMeetingInfo(JoinMeetingVO joinMeetingVO){
        meetingViewModel.postMeetingSettings(joinMeetingVO.getMeetingSettings());
        meetingViewModel.postMeetingDetail(joinMeetingVO.getMeetingDetailVO());
        handleMeetingMember(joinMeetingVO.getAllUsers());
        asyncSingleExecutor.execute(() -> {
            handleDeviceList(joinMeetingVO.getMeetingDevices());
            handleMeetingCalling(joinMeetingVO.getCallings());
        });
    }

    /**
     * A null list counts as empty and clears the map. Activated cameras are keyed by channel, and
     * a later device on the same channel replaces an earlier one. A device whose serial equals
     * this user's UUId sets the personal-camera flag. This user's USB cameras are marked
     * in-meeting, and USB entries missing from the new keys are dropped.
     */
    private void handleDeviceList(List<MeetingDevice> meetingDevices){
        meetingDevices = meetingDevices == null ? new ArrayList<>() : meetingDevices;
        if (meetingCameraInfoMap == null){
            meetingCameraInfoMap = new HashMap<>();
        }else {
            meetingCameraInfoMap.clear();
        }
        boolean hasPersonalCamera = false;
        Map<String , MeetingDevice> activatedCameraMap = new HashMap<>();
        for (MeetingDevice meetingDevice : meetingDevices) {
            if (meetingDevice.isActivate() && !TextUtils.isEmpty(meetingDevice.getChannelNum())){
                activatedCameraMap.put(meetingDevice.getChannelNum(), meetingDevice);
            }
            if (TextUtils.equals(userInfo.getUserUUId(), meetingDevice.getDeviceSerial())){
                hasPersonalCamera = true;
            }
            if (TextUtils.equals(Constant.DeviceType.APP_USB_CAMERA.getCode(), meetingDevice.getType()) 
                && TextUtils.equals(userInfo.getUserUUId(),meetingDevice.getUserUUId())){
                UsbDeviceManager.getInstance().addInMeeting(meetingDevice.getDeviceSerial());
            }
            meetingCameraInfoMap.put(new MeetingDeviceKey(meetingDevice.getUserUUId(), meetingDevice.getDeviceSerial(), meetingDevice.getChannelNo()), meetingDevice);
        }
        UsbDeviceManager.getInstance().retainAll(meetingCameraInfoMap.keySet());
        meetingViewModel.postActivatedCamera(activatedCameraMap);
        meetingViewModel.postHasPersonalCamera(hasPersonalCamera);
        meetingViewModel.getMeetingCameraInfoMap().postValue(meetingCameraInfoMap);
        meetingViewModel.getMeetingCameraInfoList().postValue(meetingDevices);
    }

    /**
     * Rebuilds the called set from callings that this user started, then refreshes listeners and
     * posts the full list.
     */
    private void handleMeetingCalling(List<MeetingCallingVo> meetingCallingVoList){
        MemberCallingManager.getInstance().clear();
        for (MeetingCallingVo meetingCallingVo : meetingCallingVoList) {
            if (TextUtils.equals(userInfo.getUserId(), meetingCallingVo.getFromUserId())){
                MemberCallingManager.getInstance().add(meetingCallingVo.getToUserId());
            }
        }
        EventBusManager.getInstance().post(Event.getRefreshMeetingCallingEvent());
        meetingViewModel.getMeetingCallings().postValue(meetingCallingVoList);
    }

    /**
     * The message is built once, so every beat carries the same login time. It is published at
     * once and then 10 seconds after each previous run finishes.
     */
    private void sendPersonalHeartbeat(){
        UserHeartBeat userHeartBeat = new UserHeartBeat();
        userHeartBeat.setLoginTime(userInfo.getLoginTime());
        userHeartBeat.setUserUUId(userInfo.getUserUUId());
        userHeartBeat.setClientType("app");
        final String msg = JsonUtil.obj2String(userHeartBeat);
        personalHeartbeatScheduledFuture = scheduledExecutor.scheduleWithFixedDelay(() -> MqttUtils.publishHeartPush(msg), 0, 10, TimeUnit.SECONDS);
    }

    /**
     * Same schedule as the personal heartbeat: it starts at once and repeats 10 seconds after each
     * run ends.
     */
    private void sendMeetingHeartbeat(){
        final String msg = JsonUtil.obj2String(new MeetingHeartBeat(userInfo.getUserUUId(), meetingId, Constant.MeetingType.NORMAL.getCode()));
        meetingHeartbeatScheduledFuture = scheduledExecutor.scheduleWithFixedDelay(() -> MqttUtils.publishMeetingHeart(msg), 0, 10, TimeUnit.SECONDS);
    }

    private void stopHeartbeat(){
        if (personalHeartbeatScheduledFuture != null){
            personalHeartbeatScheduledFuture.cancel(true);
            personalHeartbeatScheduledFuture = null;
        }
        if (meetingHeartbeatScheduledFuture != null){
            meetingHeartbeatScheduledFuture.cancel(true);
            meetingHeartbeatScheduledFuture = null;
        }
    }

    @Override
    public void onAttachDev(UsbDevice device) {
        if (device != null && mCameraClient != null) {
            mCameraClient.requestPermission(device);
        }
    }

    @Override
    public void onConnectDev(UsbDevice device, USBMonitor.UsbControlBlock ctrlBlock) {
        if (device != null){
            String deviceId = String.valueOf(device.getDeviceId());
            if (!UsbDeviceManager.getInstance().contains(deviceId)){
                MultiCameraClient.Camera camera = new MultiCameraClient.Camera(getView().getContext(), device);
                camera.setUsbControlBlock(ctrlBlock);
                UsbDeviceManager.getInstance().put(deviceId, camera);
                getView().onUsbDeviceConnect(device);
            }
        }
    }

    @Override
    public void onDisConnectDec(UsbDevice device, USBMonitor.UsbControlBlock ctrlBlock) {
    }

    @Override
    public void onDetachDec(UsbDevice device) {
        if (device != null){
            String deviceId = String.valueOf(device.getDeviceId());
            MultiCameraClient.Camera camera = UsbDeviceManager.getInstance().remove(deviceId);
            if (camera != null){
                getView().onUsbDeviceDisConnect(device);
                camera.setUsbControlBlock(null);
                TTApi.getApi().personalDeviceLeaveMeeting(getView().getCompositeDisposable(), meetingId, userInfo.getUserUUId(),
                        deviceId, 0, new NetSubscriber<BooleanResponse>() {

                        });
            }
        }
    }

    @Override
    public void onCancelDev(UsbDevice device) {
    }

    @Override
    public void detach() {
        if (mCameraClient != null){
            mCameraClient.unRegister();
            mCameraClient.destroy();
            mCameraClient = null;
        }
        if (wxApi != null){
            wxApi.unregisterApp();
            wxApi.detach();
            wxApi = null;
        }
        handler.removeCallbacksAndMessages(null);
        stopHeartbeat();
        MqttUtils.unsubscribeMeeting(meetingId);
        MqttUtils.unsubscribeEmcee(meetingId);
        if (TextUtils.equals(joinMeetingType, Constant.JoinMeetingType.NO_LOGIN_JOIN.getCode())){
            MqttUtils.unsubscribe("user_" + userInfo.getUserUUId());
            if (userInfo.getDetail() != null) {
                MqttUtils.unsubscribe(userInfo.getDetail().getRoleId());
            }
            MqttUtils.unsubscribe(userInfo.getUserId());
        }
        App.getInstance().release();
        MqttManager.getInstance().setMyServiceConnection(null);
        MqttManager.getInstance().unbindMqttService(getView().getContext());
        AgoraClient.getInstance().stop(getView().getContext());
        MessageManager.getInstance().destroy();
        ArMaterialManager.getInstance().releaseAll();
        ArManager.getInstance().destroy();
        AuthManager.getInstance().recycle();
        UsbDeviceManager.getInstance().destroy();
        AgoraTokenManager.getInstance().destroy();
        MarkManager.getInstance().destroy();
        MemberCallingManager.getInstance().clear();
        MemberInMeetingManager.getInstance().clear();
        DetailCameraManager.getInstance().destroy();
        super.detach();
    }
}
