/*
 * Runs one in-meeting session on Android and ties together MQTT messaging, Agora audio and video,
 * Ezviz monitoring, USB cameras, AR materials, marking, chat and WeChat sharing. initComponents
 * binds the MQTT service, applies the join response and starts Agora, the Ezviz token check, the
 * meeting URL request and the USB camera client. Server calls go through TTApi or DataModel with
 * NetSubscriber callbacks tied to the view's composite disposable, and results are posted to the
 * shared MeetingViewModel or broadcast with EventBusManager. Incoming MQTT traffic enters through
 * handleReceive, and connection changes enter through onNetworkConnectStatusChanged, which
 * subscribes topics and starts heartbeats that repeat every 10 seconds. detach cancels those
 * tasks, unsubscribes the topics, releases the app-level managers and then runs the base detach.
 */
package com.dallatra.netmeeting.persenter.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.usb.UsbDevice;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.mqtt.MqttManager;
import com.fasterxml.jackson.core.type.TypeReference;
import com.jiangdg.ausbc.MultiCameraClient;
import com.jiangdg.ausbc.callback.IDeviceConnectCallBack;
import com.jiangdg.usb.USBMonitor;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.dallatra.netmeeting.App;
import com.dallatra.netmeeting.EventBusManager;
import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.base.BaseEnum;
import com.dallatra.netmeeting.constant.Constant;
import com.dallatra.netmeeting.contract.MeetingContract;
import com.dallatra.netmeeting.dto.ArMaterialDto;
import com.dallatra.netmeeting.dto.ArMaterialTypeDto;
import com.dallatra.netmeeting.entity.ARInfo;
import com.dallatra.netmeeting.entity.DeviceInfo;
import com.dallatra.netmeeting.entity.JoinMeetingVO;
import com.dallatra.netmeeting.entity.MeetingDetailVO;
import com.dallatra.netmeeting.entity.MeetingDevice;
import com.dallatra.netmeeting.entity.MeetingHeartBeat;
import com.dallatra.netmeeting.entity.MeetingMember;
import com.dallatra.netmeeting.entity.MeetingSettings;
import com.dallatra.netmeeting.entity.MeetingUserApply;
import com.dallatra.netmeeting.entity.PlanProjectEntity;
import com.dallatra.netmeeting.entity.UserHeartBeat;
import com.dallatra.netmeeting.entity.UserInfo;
import com.dallatra.netmeeting.event.Event;
import com.dallatra.netmeeting.messages.MessageManager;
import com.dallatra.netmeeting.messages.models.DefaultUser;
import com.dallatra.netmeeting.messages.models.MyMessage;
import com.dallatra.netmeeting.model.DataModel;
import com.dallatra.netmeeting.module.agora.AgoraClient;
import com.dallatra.netmeeting.module.agora.AgoraTokenManager;
import com.dallatra.netmeeting.module.ar.ArManager;
import com.dallatra.netmeeting.module.auth.AuthManager;
import com.dallatra.netmeeting.module.mark.MarkManager;
import com.dallatra.netmeeting.module.other.MemberCallingManager;
import com.dallatra.netmeeting.module.other.MemberInMeetingManager;
import com.dallatra.netmeeting.module.reslib.download.DownloadSnapshot;
import com.dallatra.netmeeting.module.reslib.download.FileDownloadUtil;
import com.dallatra.netmeeting.module.reslib.download.oss.OssClient;
import com.dallatra.netmeeting.module.reslib.ui.ArMaterialManager;
import com.dallatra.netmeeting.module.uvc.UsbDeviceManager;
import com.dallatra.netmeeting.persenter.BasePresenter;
import com.dallatra.netmeeting.server.NetSubscriber;
import com.dallatra.netmeeting.server.TTApi;
import com.dallatra.netmeeting.server.request.CameraARLockInfoRequest;
import com.dallatra.netmeeting.server.request.PersonalDeviceInfo;
import com.dallatra.netmeeting.server.response.AgoraTokenResponse;
import com.dallatra.netmeeting.server.response.AllMarkDataResponse;
import com.dallatra.netmeeting.server.response.ArMaterialGetInUseResponse;
import com.dallatra.netmeeting.server.response.BooleanResponse;
import com.dallatra.netmeeting.server.response.CameraARLockInfoResponse;
import com.dallatra.netmeeting.server.response.CheckStatusResponse;
import com.dallatra.netmeeting.server.response.DeviceGroupListResponse;
import com.dallatra.netmeeting.server.response.EmptyResponse;
import com.dallatra.netmeeting.server.response.GetMeetingApplyAuditMessageResponse;
import com.dallatra.netmeeting.server.response.GetMeetingUrlResponse;
import com.dallatra.netmeeting.server.response.GetModelBoundDeviceIdsResponse;
import com.dallatra.netmeeting.server.response.GetPlanLibraryListResponse;
import com.dallatra.netmeeting.server.response.GetPlanScriptResponse;
import com.dallatra.netmeeting.server.response.LoginJoinMeetingResponse;
import com.dallatra.netmeeting.server.response.MeetingMemberResponse;
import com.dallatra.netmeeting.server.response.OpenPersonalDeviceResponse;
import com.dallatra.netmeeting.server.response.PersonalDeviceResponse;
import com.dallatra.netmeeting.server.response.StringResponse;
import com.dallatra.netmeeting.server.response.WXShareResponse;
import com.dallatra.netmeeting.ui.meeting.MessageListActivity;
import com.dallatra.netmeeting.utils.BitmapUtils;
import com.dallatra.netmeeting.utils.CommonUtil;
import com.dallatra.netmeeting.utils.DateUtil;
import com.dallatra.netmeeting.utils.GlideHelper;
import com.dallatra.netmeeting.utils.JsonUtil;
import com.dallatra.netmeeting.utils.MeetingUtil;
import com.dallatra.netmeeting.utils.MqttUtils;
import com.dallatra.netmeeting.utils.NetworkUtils;
import com.dallatra.netmeeting.utils.SPUtil;
import com.dallatra.netmeeting.utils.ScreenUtils;
import com.dallatra.netmeeting.utils.ToastUtil;
import com.dallatra.netmeeting.viewmodel.MeetingViewModel;
import com.dallatra.netmeeting.vo.ArMaterialListVo;
import com.dallatra.netmeeting.vo.CameraARLockInfoVo;
import com.dallatra.netmeeting.vo.MarkAllData;
import com.dallatra.netmeeting.vo.MarkInfo;
import com.dallatra.netmeeting.vo.MeetingCallingVo;
import com.dallatra.netmeeting.vo.MeetingChatInfo;
import com.dallatra.netmeeting.vo.MeetingDeviceKey;
import com.dallatra.netmeeting.vo.MeetingUrlInfo;
import com.dallatra.netmeeting.vo.PhoneStateInfo;
import com.dallatra.netmeeting.vo.ScreenShotVo;
import com.dallatra.netmeeting.vo.SyncArSubViewVo;
import com.dallatra.netmeeting.vo.WXShareInfo;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.screencapture.ScreenShareClient;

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

import org.apache.commons.collections4.CollectionUtils;

import org.json.JSONObject;

/**
 * 会议presenter
 */
public class MeetingPresenter extends BasePresenter<MeetingContract.IView, DataModel>
        implements MeetingContract.IPresenter, IDeviceConnectCallBack {
    /**
     * Edge length in pixels of the square share thumbnail. shareMeeting scales the downloaded
     * image to 150 by 150 before turning it into the message's thumbData bytes.
     */
    private static final int THUMB_SIZE = 150;
    /**
     * Used both to create the WeChat API handle and to register it in shareMeeting, so both calls
     * receive the same identifier.
     */
    private static final String APP_ID = "YOUR_WX_APP_ID";
    /**
     * Created on the first shareMeeting call and reused by later shares. detach unregisters it,
     * detaches it and sets it back to null.
     */
    private IWXAPI wxApi;
    /**
     * Handle of the repeating speaker refresh started by startSpeakerMonitor. stopSpeakerMonitor
     * cancels it with interruption and clears the field.
     */
    private ScheduledFuture<?> speakerScheduledFuture;
    /**
     * Set by sendPersonalHeartbeat, which runs only for meetings joined without login.
     * stopHeartbeat cancels it and sets it to null.
     */
    private ScheduledFuture<?> personalHeartbeatScheduledFuture;
    /**
     * Set by sendMeetingHeartbeat each time doWhenNetworkConnected runs. stopHeartbeat cancels it
     * when the connection drops or the presenter detaches.
     */
    private ScheduledFuture<?> meetingHeartbeatScheduledFuture;
    /**
     * Last microphone state that Agora confirmed. It stays null until the first successful mute
     * call, so the first confirmed state always reaches the microphone button.
     */
    private Boolean isMute;
    /**
     * Speaker text last built from volume events, or empty when nobody is speaking. refreshSpeaker
     * clears the view only when this is empty, and the field is written from the main executor and
     * read from the scheduled executor.
     */
    private String speaker;
    /**
     * Maps each member's Agora uid to that member's display name. handleMeetingMemberList builds a
     * fresh map and swaps it in with one volatile write, so a reader on another thread sees either
     * the old complete map or the new one.
     */
    private volatile Map<Integer, String> meetingMemberMap;
    /**
     * The user object reference is captured once when the presenter is created. meetingId and
     * joinMeetingType below are also read only once, so later changes in App are not seen here.
     */
    private final UserInfo userInfo = App.getInstance().getUserInfo();
    private final String meetingId = App.getInstance().getCurrentMeetingId();
    private final String joinMeetingType = App.getInstance().getJoinMeetingType();
    /**
     * Executors shared by the whole app. Member lists are processed one at a time on
     * asyncSingleExecutor, in the order they were submitted. Heartbeats and the speaker refresh
     * run on scheduledExecutor.
     */
    private final ExecutorService mainExecutor = App.getInstance().getMainExecutor();
    private final ExecutorService asyncSingleExecutor = App.getInstance().getAsyncSingleExecutor();
    private final ScheduledExecutorService scheduledExecutor = App.getInstance().getScheduledExecutor();
    /**
     * Process-wide view model through which this presenter publishes all meeting state. Background
     * paths use postValue; the few setValue calls are made from paths expected to run on the main
     * thread.
     */
    private final MeetingViewModel meetingViewModel = MeetingViewModel.getInstance();
    /**
     * Bound to the Looper of the thread that creates the presenter. It carries the delayed mirror
     * sync, the delayed download resume and the AR-lock callbacks, and detach clears it with
     * removeCallbacksAndMessages(null).
     */
    private final Handler handler = new Handler();
    /**
     * USB camera client that initUsbCameraClient registers with this presenter as its connect
     * callback. detach unregisters and destroys it.
     */
    private MultiCameraClient mCameraClient;
    /**
     * Makes the explicit member-list request in doWhenNetworkConnected happen only on the first
     * qualifying connection. Later member changes arrive as pushed 3006 messages.
     */
    private boolean firstRequestMeetingMember = true;
    /**
     * Devices currently in the meeting, keyed by owner uuid, serial and channel number.
     * handleDeviceList clears and refills this same instance and posts it again, so observers
     * holding the map also see later mutations.
     */
    private Map<MeetingDeviceKey, MeetingDevice> meetingCameraInfoMap;

    /**
     * 执行预案脚本，需要存在pc端的主持人或辅主持人且与自己同租户
     */
    @Override
    public void executePlanScript(PlanProjectEntity planProjectEntity) {
        // Snapshot of the current member list. A null or empty list leaves exist false and ends in
        // the toast asking for a PC vice emcee.
        List<MeetingMember> meetingMembers = meetingViewModel.getMeetingMembers().getValue();
        boolean exist = false; // 是否存在pc端的主持人或辅主持人
        boolean sameTenant = false; // 是否与自己同租户
        String viceEmceeUserUUid = null;
        if (CollectionUtils.isNotEmpty(meetingMembers)) {
            for (MeetingMember member : meetingMembers) {
                // The loop stops at the first PC member who is emcee or vice emcee. The tenant
                // check and the target uuid therefore come from that one member, even if a later
                // PC host shares the user's tenant.
                if ((member.isEmcee() || member.isViceEmcee()) && TextUtils.equals("pc", member.getClientType())) {
                    exist = true;
                    sameTenant = TextUtils.equals(userInfo.getTenantId(), member.getTenantId());
                    viceEmceeUserUUid = member.getUserUUId();
                    break;
                }
            }
        }
        if (!exist) {
            ToastUtil.showLongToast(getView().getContext(), R.string.please_set_a_pc_client_as_vice_emcee);
            return;
        }
        if (!sameTenant) {
            ToastUtil.showLongToast(getView().getContext(), R.string.script_execute_fail_please_correct_vice_emcee_tenant_the_same_as_you);
            return;
        }
        // Effectively final copy so that the anonymous subscriber below can capture it.
        String finalViceEmceeUserUUid = viceEmceeUserUUid;
        TTApi.getApi().startPlanScript(getView().getCompositeDisposable(), meetingId, planProjectEntity.getId(),
                new NetSubscriber<GetPlanScriptResponse>() {
                    @Override
                    protected void onStart() {
                        // Touch-outside cancelling is turned off, so the loading dialog stays
                        // until a success or failure callback dismisses it.
                        getView().getLoadingDialog().setCanceledOnTouchOutside(false);
                        getView().getLoadingDialog().show();
                    }

                    @Override
                    public void onSuccess(GetPlanScriptResponse response) {
                        getView().getLoadingDialog().dismiss();
                        // Passes the PC host's uuid, the plan id and the script payload returned
                        // by the server to the view, which carries out the execution.
                        getView().executePlanScript(finalViceEmceeUserUUid, planProjectEntity.getId(), response.getData().getData());
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        getView().getLoadingDialog().dismiss();
                        // Only codes 1027 and 2001 get extra handling here: 1027 opens a dialog
                        // with the server message and 2001 shows that message as a toast. Other
                        // codes get only the base onFailure behaviour.
                        if (code == 1027) {
                            getView().showExecutePlanScriptFailDialog(msg);
                        } else if (code == 2001) {
                            ToastUtil.showLongToast(getView().getContext(), msg);
                        }
                    }
                });
    }

    @Override
    public void onBtnAddCameraClick(String userId, Date cameraStatusStartTime, Date cameraStatusEndTime) {
        // Only a user with the highest authority queries the camera message list for the time
        // range. Any other user gets the add-camera dialog with null data and no request is made.
        if (AuthManager.getInstance().isHighestAuth()) {
            // Both range bounds are formatted as yyyy-MM-dd HH:mm:ss in the zone whose id
            // ASIA_SHANGHAI provides, not in the device's own zone.
            String timeZoneId = Constant.TimeZoneEnum.ASIA_SHANGHAI.getCode();
            ((DataModel) getModel()).requestCameraMessageList(
                    getView().getCompositeDisposable(),
                    meetingId,
                    userId,
                    DateUtil.dateToString(cameraStatusStartTime, "yyyy-MM-dd HH:mm:ss", timeZoneId),
                    DateUtil.dateToString(cameraStatusEndTime, "yyyy-MM-dd HH:mm:ss", timeZoneId),
                    new NetSubscriber<DeviceGroupListResponse>() {
                        @Override
                        public void onSuccess(DeviceGroupListResponse response) {
                            getView().showAddCameraDialog(response.getData());
                        }
                    });
        } else {
            getView().showAddCameraDialog(null);
        }
    }

    /**
     * 网络连接后订阅主题、发送心跳并拉取会议状态
     */
    private void doWhenNetworkConnected(MeetingMember meetingMember, boolean useRequestSource) {
        // 未登录状态加入的会议
        if (TextUtils.equals(joinMeetingType, Constant.JoinMeetingType.NO_LOGIN_JOIN.getCode())) {
            // 订阅个人主题
            MqttUtils.subscribe("user_" + userInfo.getUserUUId());
            // The personal topics (prefixed user uuid, user id, and role id when detail exists)
            // are subscribed only for no-login joins. detach unsubscribes the same three topics
            // under the same condition.
            MqttUtils.subscribe(userInfo.getUserId());
            if (userInfo.getDetail() != null) {
                MqttUtils.subscribe(userInfo.getDetail().getRoleId());
            }
            // 发送个人心跳
            sendPersonalHeartbeat();
        }
        // Skipped when called with null, as on a plain connect from onNetworkConnectStatusChanged.
        // On reconnect the user returned by the rejoin decides whether the emcee topic is
        // subscribed again.
        if (meetingMember != null && meetingMember.hasHighestAuth()) {
            // 订阅主持人主题
            MqttUtils.subscribeEmcee(meetingId);
        }
        // 订阅会议主题
        MqttUtils.subscribeMeeting(meetingId);
        // 发起会议心跳
        sendMeetingHeartbeat();
        // 获取正在使用的物料
        getMeetingArMaterial();
        // 获取会议标刷所有的数据
        getMarkAllData();
        // 获取相机对齐信息
        getCameraARLockInfo();
        // The member list is fetched only when the caller asks for the request source, and only
        // once per presenter. The flag is cleared before the request is sent, so a failed request
        // is not repeated here.
        if (useRequestSource && firstRequestMeetingMember) {
            firstRequestMeetingMember = false;
            getMeetingMember();
        }
        // Removing the pending runnable first leaves at most one mirror sync queued when
        // connections arrive in quick succession. After 1000 ms, reverseCameraByViewState sends
        // the view's current mirror state to the server.
        handler.removeCallbacks(reverseCameraRunnable);
        handler.postDelayed(reverseCameraRunnable, 1000);
    }

    /**
     * Kept in a field so the same Runnable instance can be removed from the handler before it is
     * posted again.
     */
    private final Runnable reverseCameraRunnable = () -> reverseCameraByViewState();

    @Override
    public void becomeEmceeOrViceEmcee() {
        // Subscribes the emcee topic and tells other components through the event bus.
        // loseEmceeOrViceEmcee below is the exact inverse.
        MqttUtils.subscribeEmcee(meetingId);
        EventBusManager.getInstance().post(Event.getBecomeViceEmceeEvent());
    }

    @Override
    public void loseEmceeOrViceEmcee() {
        MqttUtils.unsubscribeEmcee(meetingId);
        EventBusManager.getInstance().post(Event.getLoseViceEmceeEvent());
    }

    @Override
    public void detach() {
        // The camera client and the WeChat handle are released first and set to null, so a
        // repeated detach skips them.
        if (mCameraClient != null) {
            mCameraClient.unRegister();
            mCameraClient.destroy();
            mCameraClient = null;
        }
        if (wxApi != null) {
            wxApi.unregisterApp();
            wxApi.detach();
            wxApi = null;
        }
        //清理已发送的定时任务和移除回调函数
        handler.removeCallbacksAndMessages(null);
        // Both heartbeats are cancelled before the topic unsubscriptions and the MQTT service
        // unbinding that follow.
        stopHeartbeat();
        //取消订阅
        MqttUtils.unsubscribeMeeting(meetingId);
        MqttUtils.unsubscribeEmcee(meetingId);
        // Mirrors the personal subscriptions that doWhenNetworkConnected makes for no-login joins.
        if (TextUtils.equals(joinMeetingType, Constant.JoinMeetingType.NO_LOGIN_JOIN.getCode())) {
            MqttUtils.unsubscribe("user_" + userInfo.getUserUUId());
            if (userInfo.getDetail() != null) {
                MqttUtils.unsubscribe(userInfo.getDetail().getRoleId());
            }
            MqttUtils.unsubscribe(userInfo.getUserId());
        }
        //释放app级别的变量
        App.getInstance().release();
        // 回退mqtt service
        MqttManager.getInstance().setMyServiceConnection(null);
        // Unbinding and the Agora stop both still need the view's context, so they run before the
        // base detach.
        MqttManager.getInstance().unbindMqttService(getView().getContext());
        AgoraClient.getInstance().stop(getView().getContext());
        // 清空消息管理器
        MessageManager.getInstance().destroy();
        // 回退已下载物料
        ArMaterialManager.getInstance().releaseAll();
        // 释放AR模块
        ArManager.getInstance().destroy();
        // 回退权限
        AuthManager.getInstance().recycle();
        // 回退usb设备
        UsbDeviceManager.getInstance().destroy();
        // 回退agora token
        AgoraTokenManager.getInstance().destroy();
        // 清空标刷
        MarkManager.getInstance().destroy();
        // 成员呼叫清理
        MemberCallingManager.getInstance().clear();
        // 会议中成员清理
        MemberInMeetingManager.getInstance().clear();
        // 停止屏幕共享
        try {
            // Wrapped in try/catch so that an exception from stopping screen share still lets
            // super.detach run.
            ScreenShareClient.getInstance().stop(getView().getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs last, after every call above that uses getView().
        super.detach();
    }

    @Override
    public void initComponents(JoinMeetingVO joinInfo, Runnable onMqttReady) {
        // 绑定mqtt service
        MqttManager.getInstance().bindMqttService(getView().getContext(), (name, iBinder) -> {
            // onMqttReady runs from the service-connection callback. That callback can arrive
            // after the calls below have started, and none of them wait for MQTT.
            if (onMqttReady != null) {
                onMqttReady.run();
            }
        });
        // 处理进入会议返回的信息
        handleJoinMeetingInfo(joinInfo);
        // 初始化萤石监控
        initEzviz();
        // 初始化agora
        initAgoraRtc();
        // 获取会议URL
        getMeetingUrl();
        // 初始化usb camera client
        initUsbCameraClient();

    }

    /**
     * Asks the server to make the material current on channelNum. Only when the server answers
     * true does it release the channel's camera, run consumer, broadcast syncArMaterial over MQTT,
     * post the material to the channel's LiveData and close the resource page. A false answer or a
     * failure changes nothing locally.
     */
    private void setArMaterialInUse(ArMaterialDto arMaterialDto,
                                    String channelNum,
                                    Consumer<Boolean> consumer) {
        TTApi.getApi().arMaterialSetInUse(getView().getCompositeDisposable(), meetingId, channelNum, arMaterialDto,
                new NetSubscriber<BooleanResponse>() {
                    @Override
                    public void onSuccess(BooleanResponse response) {
                        if (response.getData()) {
                            // The channel now shows the material, so any camera activated on it is
                            // deactivated on the server.
                            deactivatedCamera(channelNum);
                            // 执行回调函数
                            if (consumer != null) {
                                // consumer always receives true here, because this branch runs
                                // only on a true result.
                                consumer.accept(response.getData());
                            }
                            MqttUtils.publishScreenSyncMessage(meetingId, channelNum,
                                    "syncArMaterial", JsonUtil.obj2String(arMaterialDto));
                            meetingViewModel.getActivatedArMaterial(channelNum).postValue(arMaterialDto);
                            // 激活后关闭全息资源页
                            getView().closeHolographicResources();
                        }
                    }
                });
    }

    @Override
    public void activateArMaterial(ArMaterialListVo arMaterialListVo) {
        // Uses whichever channel is selected in the view model at the moment of the call.
        String channelNum = meetingViewModel.getCurrentSelectedChannel().getValue();
        // The second argument is true for non-background materials. When the switch is not
        // allowed, the method does nothing.
        if (ScreenUtils.allowScreenContentSwitch(channelNum, !arMaterialListVo.bgFlag(), false)) {
            ArMaterialDto arMaterialDto = ArMaterialDto.of(arMaterialListVo);
            // 自定义模型需要获取绑定的设备，激活AR后再让这些设备加入会议
            if (arMaterialDto.customizedModelFlag()) {
                // 获取模型绑定的设备
                TTApi.getApi().getModelBoundDeviceIds(getView().getCompositeDisposable(),
                        arMaterialDto.getId(), new NetSubscriber<GetModelBoundDeviceIdsResponse>() {
                            @Override
                            public void onSuccess(GetModelBoundDeviceIdsResponse boundDeviceIds) {
                                // 激活AR物料
                                setArMaterialInUse(arMaterialDto, channelNum, b -> activateCameraByModel(boundDeviceIds.getData()));
                            }
                        });
            } else {
                // 背景类型设置激活时方向
                if (arMaterialDto.bgFlag()) {
                    // 背景墙类型的id设为当前屏幕标识
                    if (arMaterialDto.bgBoardFlag()) {
                        // If a board is already active on this channel, the new board is not
                        // activated again. An equal param just closes the page; a different param
                        // only updates the color. For example, an active #FF0000 and a new #00FF00
                        // call updateArMaterialParam with #00FF00 and then return.
                        ArMaterialDto activated = meetingViewModel.getActivatedArMaterial(channelNum).getValue();
                        if (activated != null && activated.bgBoardFlag()) {
                            if (Objects.equals(arMaterialDto.getParam(), activated.getParam())) {
                                getView().closeHolographicResources();
                            } else {
                                updateArMaterialParam(channelNum, arMaterialDto.getParam(), "syncBgColor");
                            }
                            return;
                        }
                        // A new board takes the channel number as its id, so each channel has at
                        // most one board identity.
                        arMaterialDto.setId(channelNum);
                    }
                    // Background materials record the orientation that getScreenOrientation(1)
                    // returns. The mark and lock paths pass null instead.
                    arMaterialDto.setOrientation(getView().getScreenOrientation(1));
                }
                // 激活AR物料
                setArMaterialInUse(arMaterialDto, channelNum, null);
            }
        }
    }

    /**
     * 恢复所有下载任务
     */
    private void resumeAllDownload() {
        // Resumes after 2000 ms. Repeated network changes each post their own delayed resume.
        handler.postDelayed(() -> DownloadSnapshot.getInstance().resumeAll(), 2000);
    }

    @Override
    public void onNetworkChanged(int status) {
        // Status 0 shows the network-lost toast and resumes nothing. Statuses 3 to 6 resume
        // downloads and show the mobile-network toast. Any other value only resumes downloads.
        if (status == 0) {
            ToastUtil.showToast(App.getInstance().getApplicationContext(), getView().getContext().getString(R.string.network_lost));
        } else if (3 == status || 4 == status || 5 == status || 6 == status) {
            // 移动网络连接上后
            resumeAllDownload();
            ToastUtil.showLongToast(App.getInstance().getApplicationContext(), getView().getContext().getString(R.string.mobile_network_connect));
        } else {
            resumeAllDownload();
        }
    }

    /**
     * 网络连接状态变化，重连时检查会议状态并重新加入会议
     */
    @Override
    public void onNetworkConnectStatusChanged(boolean connect, boolean reconnect, boolean isUseRequestSource) {
        if (connect) {
            // 状态检查
            if (reconnect) {
                // On reconnect, the server is first asked whether the meeting and this user still
                // exist. Nothing is subscribed again until that answer arrives.
                TTApi.getApi().checkStatus(getView().getCompositeDisposable(), meetingId, userInfo.getUserUUId(),
                        new NetSubscriber<CheckStatusResponse>() {
                            @Override
                            public void onSuccess(CheckStatusResponse response) {
                                if (!response.getData().isMeetingExist()) {
                                    // 会议已结束不能重连
                                    EventBusManager.getInstance().post(Event.getMeetingAlreadyEndEvent(Constant.MeetingType.NORMAL.getCode()));
                                } else if (!response.getData().isMyExist()) {
                                    // The user is no longer a member, so the kicked-out event is
                                    // posted and no rejoin is attempted.
                                    EventBusManager.getInstance().post(Event.getAlreadyKickOutOfMeetingEvent());
                                } else {
                                    // 未登录状态加入的会议
                                    if (TextUtils.equals(joinMeetingType, Constant.JoinMeetingType.NO_LOGIN_JOIN.getCode())) {
                                        // No-login participants rejoin with name, uuid and id;
                                        // logged-in ones rejoin by uuid. Both paths then reapply
                                        // the join info and call doWhenNetworkConnected with the
                                        // returned user, so emcee rights decide the emcee
                                        // subscription.
                                        TTApi.getApi().reJoinMeeting(getView().getCompositeDisposable(), meetingId,
                                                userInfo.getUserName(), userInfo.getUserUUId(), userInfo.getUserName(), userInfo.getUserId(),
                                                new NetSubscriber<LoginJoinMeetingResponse>() {
                                                    @Override
                                                    public void onSuccess(LoginJoinMeetingResponse response) {
                                                        // 处理进入会议返回的信息
                                                        handleJoinMeetingInfo(response.getData());
                                                        doWhenNetworkConnected(response.getData().getUser(), isUseRequestSource);
                                                    }
                                                });
                                    } else {
                                        TTApi.getApi().loginJoinMeeting(getView().getCompositeDisposable(), meetingId, userInfo.getUserUUId(),
                                                new NetSubscriber<LoginJoinMeetingResponse>() {
                                                    @Override
                                                    public void onSuccess(LoginJoinMeetingResponse response) {
                                                        // 处理进入会议返回的信息
                                                        handleJoinMeetingInfo(response.getData());
                                                        doWhenNetworkConnected(response.getData().getUser(), isUseRequestSource);
                                                    }
                                                });
                                    }
                                }
                            }
                        });
            } else {
                // A plain connect skips the status check and passes null as the member.
                doWhenNetworkConnected(null, isUseRequestSource);
            }
        } else {
            // A disconnect only stops heartbeats. Subscriptions and view-model state are left in
            // place.
            stopHeartbeat();
        }
        // 更新mqtt连接状态
        meetingViewModel.getIsMqttConnected().postValue(connect);
        meetingViewModel.getIsMqttReConnected().postValue(reconnect);
    }

    @Override
    public void handleMeetingMember(List<MeetingMember> meetingMemberList) {
        // Null lists are ignored. Non-null lists are processed away from the caller's thread, one
        // at a time in submission order.
        if (meetingMemberList != null) {
            asyncSingleExecutor.execute(() -> handleMeetingMemberList(meetingMemberList));
        }
    }

    /**
     * Settings and detail are posted first. Then members and then devices and callings are queued
     * on the same single executor, so a non-null member list is processed before the devices.
     */
    private void handleJoinMeetingInfo(JoinMeetingVO result) {
        // 会议配置
        meetingViewModel.postMeetingSettings(result.getMeetingSettings());
        // 会议信息
        meetingViewModel.postMeetingDetail(result.getMeetingDetailVO());
        handleMeetingMember(result.getAllUsers());
        // 在子线程中处理设备和成员呼叫
        asyncSingleExecutor.execute(() -> handleJoinMeetingDevicesAndCallings(result));
    }

    private void handleJoinMeetingDevicesAndCallings(JoinMeetingVO result) {
        // 设备列表
        handleDeviceList(result.getMeetingDevices());
        // 成员呼叫关系
        handleMeetingCalling(result.getCallings());
    }

    /**
     * 刷新会议成员及与之相关的自己、画中画、正在查看、辅主持人成员
     */
    private void handleMeetingMemberList(List<MeetingMember> meetingMembers) {
        try {
            // Sorts the list in place by MeetingMember's natural ordering. This sorted list is the
            // one posted to the view model at the end.
            Collections.sort(meetingMembers);
            // The PiP member and the viewed member are read before the loop. Each is replaced by
            // the fresh object with the same uuid, so observers get current fields.
            MeetingMember microphoneEvent = meetingViewModel.getPipEvent().getValue();
            MeetingMember currentMeetingMember = meetingViewModel.getToViewMeetingMember().getValue();
            boolean keepMicEvent = false; // 画中画成员是否仍在会议中
            Map<Integer, String> memberMap = new HashMap<>(meetingMembers.size());
            // The set of member ids in the meeting is rebuilt from scratch from this list.
            MemberInMeetingManager.getInstance().clear();
            MeetingMember selfMeetingMember = null;
            MeetingMember toViewMeetingMember = null;
            MeetingMember viceEmceeMember = null;
            for (MeetingMember member : meetingMembers) {
                MemberInMeetingManager.getInstance().add(member.getId());
                // If two members map to the same Agora id, the later member's name in sorted order
                // is kept.
                memberMap.put(MeetingUtil.getAgoraIdByMeetingMember(member), member.getName());
                if (TextUtils.equals(member.getUserUUId(), userInfo.getUserUUId())) {
                    selfMeetingMember = member;
                }
                if (microphoneEvent != null && TextUtils.equals(microphoneEvent.getUserUUId(), member.getUserUUId())) {
                    keepMicEvent = true;
                    microphoneEvent = member;
                }
                // If several members are vice emcee, the last one in sorted order is posted.
                if (member.isViceEmcee()) {
                    viceEmceeMember = member;
                }
                if (currentMeetingMember != null && TextUtils.equals(currentMeetingMember.getUserUUId(), member.getUserUUId())) {
                    toViewMeetingMember = member;
                }
            }
            // The new name map is in place before the LiveData posts below.
            meetingMemberMap = memberMap;
            // 画中画成员已不在会议中时关闭画中画
            if (microphoneEvent != null && !keepMicEvent) {
                EventBusManager.getInstance().post(Event.getClosePipEvent(false));
            }
            // 自己对应的会议成员
            meetingViewModel.postSelfMeetingMember(selfMeetingMember);
            // 当前正在查看的会议成员
            meetingViewModel.postToViewMeetingMember(toViewMeetingMember);
            // 辅主持人
            meetingViewModel.postViceEmceeMeetingMember(viceEmceeMember);
            // 画中画成员
            meetingViewModel.getPipEvent().postValue(microphoneEvent);
            // 会议成员
            meetingViewModel.getMeetingMembers().postValue(meetingMembers);
            // 刷新成员呼叫事件
            EventBusManager.getInstance().post(Event.getRefreshMeetingCallingEvent());
        } catch (Exception e) {
            // An exception stops the rest of the refresh, but steps already done, such as swapping
            // meetingMemberMap, remain.
            e.printStackTrace();
        }
    }

    /**
     * 根据音量回调更新正在说话的成员
     */
    private void updateSpeakerFromVolume(Event.AgoraOnAudioVolumeIndicationEvent onAudioVolumeIndicationEvent) {
        List<String> speakList = new ArrayList<>();
        IRtcEngineEventHandler.AudioVolumeInfo[] audioVolumeInfos = onAudioVolumeIndicationEvent.audioVolumeInfos;
        for (int i = 0; i < audioVolumeInfos.length; i++) {
            // Entries with uid 0 or below are skipped, and uids missing from meetingMemberMap are
            // ignored.
            int agoraId = audioVolumeInfos[i].uid;
            if (agoraId > 0) {
                String speaker = meetingMemberMap.get(agoraId);
                if (speaker != null) {
                    speakList.add(speaker);
                }
            }
        }
        if (speakList.size() > 0) {
            // For speakers named X and Y the text becomes "X,Y:正在说话". The view is updated only
            // when someone is speaking; clearing is left to refreshSpeaker.
            this.speaker = TextUtils.join(",", speakList) + ":正在说话";
            getView().updateSpeaker(this.speaker);
        } else {
            this.speaker = "";
        }
    }

    @Override
    public void agoraOnAudioVolumeIndicationEvent(Event.AgoraOnAudioVolumeIndicationEvent event) {
        // With no member map or no volume entries, the speaker text is cleared directly. The next
        // refreshSpeaker tick then pushes the empty text to the view.
        if (meetingMemberMap != null && meetingMemberMap.size() > 0) {
            IRtcEngineEventHandler.AudioVolumeInfo[] audioVolumeInfos = event.audioVolumeInfos;
            if (audioVolumeInfos != null && audioVolumeInfos.length > 0) {
                // The lookup runs on the main executor. This event thread only decides whether
                // there is work to do.
                mainExecutor.execute(() -> updateSpeakerFromVolume(event));
                return;
            }
        }
        speaker = "";
    }

    @Override
    public void muteMicrophone(boolean mute) {
        // A user-initiated toggle goes straight to Agora, not through the MQTT member-management
        // message.
        muteMicrophone(mute, false);
    }

    private void updateMuteStatus(boolean mute, Boolean success) {
        // Only confirmed successes count. The button is updated only when the state actually
        // changes, so two confirmed mutes in a row update it once.
        if (success != null && success) {
            if (isMute == null || isMute != mute) {
                isMute = mute;
                getView().updateMicrophoneBtnStatus(mute);
            }
        }
    }

    @Override
    public void onBtnActivateDeviceClick(MeetingDevice meetingDevice) {
        String channelNum = meetingViewModel.getCurrentSelectedChannel().getValue();
        // When the current channel may not switch content, the click does nothing and no toast is
        // shown.
        if (!ScreenUtils.allowScreenContentSwitch(channelNum)) {
            return;
        }
        if (meetingDevice.isActivate()) {
            ToastUtil.showToast(getView().getContext(),
                    getView().getContext().getString(R.string.camera_already_activated));
            return;
        }
        String activatedChannelNum = meetingDevice.getChannelNum();
        String currentChannelNum = channelNum;
        // A device already bound to a different channel is refused with its name in the toast. A
        // device with no channel, or with the current channel, goes ahead.
        if (!TextUtils.isEmpty(activatedChannelNum) && !TextUtils.equals(activatedChannelNum, currentChannelNum)) {
            ToastUtil.showToast(getView().getContext(),
                    getView().getContext().getString(R.string.camera_already_used, meetingDevice.getDeviceName()));
            return;
        }
        // 释放当前屏幕
        EventBusManager.getInstance().post(Event.getReleaseChannelEvent(currentChannelNum));
        // 调用接口上报当前摄像机在哪个屏幕激活
        TTApi.getApi().activateDevice(getView().getCompositeDisposable(),
                meetingId, meetingDevice.getUserUUId(), meetingDevice.getDeviceSerial(),
                meetingDevice.getChannelNo(), currentChannelNum, new NetSubscriber<BooleanResponse>() {
                });
    }

    @Override
    public void onBtnCameraControlClick() {
        getView().showCameraControl();
    }

    @Override
    public void onBtnDeleteDeviceClick(MeetingDevice meetingDevice) {
        // Shared devices leave by their record id. Personal devices leave by owner uuid and
        // serial, with 0 as the extra argument.
        if (meetingDevice.nonPersonalDeviceFlag()) {
            TTApi.getApi().deviceLeaveMeeting(getView().getCompositeDisposable(), meetingDevice.getId(), new NetSubscriber<BooleanResponse>() {
            });
        } else {
            TTApi.getApi().personalDeviceLeaveMeeting(getView().getCompositeDisposable(), meetingId, meetingDevice.getUserUUId(),
                    meetingDevice.getDeviceSerial(), 0, new NetSubscriber<BooleanResponse>() {
                    });
        }
    }

    /**
     * 设备加入会议，个人设备无添加设备权限时先申请权限
     */
    @Override
    public void deviceJoinMeeting(Set<DeviceInfo> deviceInfos) {
        List<String> deviceIds = new ArrayList<>();
        List<PersonalDeviceInfo> personalDeviceInfos = new ArrayList<>();
        // Splits the selection: shared devices are collected by id, and personal devices are
        // turned into request objects.
        for (DeviceInfo deviceInfo : deviceInfos) {
            if (deviceInfo.nonPersonalDeviceFlag()) {
                deviceIds.add(deviceInfo.getId());
                continue;
            }
            PersonalDeviceInfo personalDeviceInfo = new PersonalDeviceInfo();
            personalDeviceInfo.setDeviceSerial(deviceInfo.getDeviceSerial());
            personalDeviceInfo.setDeviceName(deviceInfo.getLabel());
            personalDeviceInfo.setDeviceType(deviceInfo.getType());
            if (TextUtils.equals(Constant.DeviceType.APP_DETAIL_CAMERA.getCode(), deviceInfo.getType())) {
                // The detail camera's mirror flag is the inverse of the view's reverse state, as
                // in onBtnDetailCameraClick.
                personalDeviceInfo.setMirror(!getView().isDetailCameraReverse());
            }
            personalDeviceInfos.add(personalDeviceInfo);
        }
        Constant.Auth auth = Constant.Auth.ADD_DEVICE;
        // With ADD_DEVICE already granted, each non-empty list is sent. Without it, only personal
        // devices trigger an authority request that carries their JSON, and shared devices in the
        // selection are not sent.
        if (AuthManager.getInstance().alreadyObtainAuth(auth.getCode())) {
            if (CollectionUtils.isNotEmpty(deviceIds)) {
                TTApi.getApi().deviceJoinMeeting(getView().getCompositeDisposable(), meetingId, deviceIds,
                        new NetSubscriber<BooleanResponse>() {
                        });
            }
            if (CollectionUtils.isNotEmpty(personalDeviceInfos)) {
                TTApi.getApi().personalDeviceJoinMeeting(getView().getCompositeDisposable(), meetingId, personalDeviceInfos,
                        new NetSubscriber<PersonalDeviceResponse>() {
                        });
            }
        } else if (CollectionUtils.isNotEmpty(personalDeviceInfos)) {
            applyForAuth(auth, JsonUtil.obj2String(personalDeviceInfos));
        }
    }

    @Override
    public void personalDeviceChangeName(MeetingDevice meetingDevice, String deviceName) {
        TTApi.getApi().personalDeviceChangeName(getView().getCompositeDisposable(), meetingId, meetingDevice.getUserUUId(),
                meetingDevice.getDeviceSerial(), deviceName, new NetSubscriber<BooleanResponse>() {
                });
    }

    @Override
    public void onBtnScreenControlClick(Constant.ScreenType screenType) {
        getView().updateScreen(screenType, true);
    }

    @Override
    public void onBtnScreenShareClick(String channelNum) {
        EventBusManager.getInstance().post(Event.getStartScreenShareEvent(channelNum));
    }

    @Override
    public void onBtnQuitMeetingClick() {
        // 断网情况下直接本地离开会议
        if (!NetworkUtils.isNetworkAvailable(false)) {
            EventBusManager.getInstance().post(Event.getLeaveMeetingEvent());
            return;
        }
        TTApi.getApi().leaveMeeting(getView().getCompositeDisposable(), meetingId, userInfo.getUserUUId(), new NetSubscriber<EmptyResponse>() {
            @Override
            public void onSuccess(EmptyResponse response) {
                EventBusManager.getInstance().post(Event.getLeaveMeetingEvent());
            }
        });
    }

    @Override
    public void onBtnReverseCameraClick(boolean reverse) {
        // The server gets !reverse as the mirror flag first, and the local camera is switched only
        // after that succeeds.
        TTApi.getApi().personalDeviceChangeMirror(getView().getCompositeDisposable(),
                meetingId, userInfo.getUserUUId(), userInfo.getUserUUId(), !reverse,
                new NetSubscriber<BooleanResponse>() {
                    private void updateReverseCameraStatus(boolean reverse, Boolean switchResult) {
                        if (switchResult != null && switchResult) {
                            // The button shows !reverse only when the camera switch reports
                            // success. A failed switch leaves the button as it was, even though
                            // the server mirror flag has already changed.
                            getView().updateReverseCameraBtnStatus(!reverse);
                        }
                    }

                    @Override
                    public void onSuccess(BooleanResponse response) {
                        AgoraClient.getInstance().switchCamera(switchResult -> updateReverseCameraStatus(reverse, switchResult));
                    }
                });
    }

    @Override
    public void reverseCamera(boolean reverse) {
        // 同步个人摄像机镜像状态
        TTApi.getApi().personalDeviceChangeMirror(getView().getCompositeDisposable(),
                meetingId, userInfo.getUserUUId(), userInfo.getUserUUId(), !reverse, new NetSubscriber<BooleanResponse>() {
                });
    }

    @Override
    public void onBtnMarkClick() {
        Constant.ScreenType screenType = meetingViewModel.getCurrentScreenType().getValue();
        // Marking is refused in the DOUBLE layout and when getScreenOrientation returns 0, meaning
        // no orientation could be read.
        if (screenType == Constant.ScreenType.DOUBLE) {
            ToastUtil.showToast(getView().getContext(), getView().getContext().getString(R.string.please_enlarge_screen_to_mark));
            return;
        }
        int orientation = getView().getScreenOrientation(null);
        if (orientation == 0) {
            return;
        }
        boolean isScale = getView().isScale();
        // The mark channel is derived from the current screen type, not from the selected-channel
        // LiveData.
        String channelNum = ScreenUtils.getDataByScreenType(screenType);
        ((DataModel) getModel()).startMark(
                getView().getCompositeDisposable(), meetingId, channelNum, orientation, isScale,
                new NetSubscriber<EmptyResponse>() {
                    @Override
                    public void onSuccess(EmptyResponse response) {
                        // Local marking state is switched on only after the server accepts the
                        // start, with this user as the marker.
                        handleMarkInfo(true, channelNum, orientation, userInfo.getUserUUId(), isScale);
                    }
                });
    }

    @Override
    public void endMark() {
        TTApi.getApi().endMark(getView().getCompositeDisposable(), meetingId, new NetSubscriber<EmptyResponse>() {
            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                // Code 10301 only resets isOnMark to false, without the rest of the cleanup in
                // handleMarkInfo.
                if (code == 10301) {
                    meetingViewModel.getIsOnMark().postValue(false);
                }
            }

            @Override
            public void onSuccess(EmptyResponse response) {
                // Clears the local strokes and marks the finish as done by this user.
                handleMarkInfo(false, null, null, userInfo.getUserUUId(), null);
            }
        });
    }

    @Override
    public void onBtnDetailCameraClick(boolean deviceOpen) {
        // deviceOpen reports the current state: false opens the detail camera and true closes it.
        if (!deviceOpen) {
            TTApi.getApi().openPersonalDevice(getView().getCompositeDisposable(), meetingId,
                    Constant.DeviceType.APP_DETAIL_CAMERA.getCode(), userInfo.getUserUUId(),
                    !getView().isDetailCameraReverse(), new NetSubscriber<OpenPersonalDeviceResponse>() {
                        @Override
                        public void onSuccess(OpenPersonalDeviceResponse response) {
                            // Status 2 shows the device-limit toast. Any other status is silent.
                            if (Objects.equals(response.getData().getStatus(), 2)) {
                                ToastUtil.showLongToast(getView().getContext(), R.string.over_device_num_limit);
                            }
                        }
                    });
        } else {
            TTApi.getApi().closePersonalDevice(getView().getCompositeDisposable(), meetingId, new NetSubscriber<PersonalDeviceResponse>() {
            });
        }
    }

    @Override
    public void onBtnPlanLibraryClick() {
        TTApi.getApi().getPlanLibraryList(getView().getCompositeDisposable(),
                new NetSubscriber<GetPlanLibraryListResponse>() {
                    @Override
                    public void onSuccess(GetPlanLibraryListResponse response) {
                        getView().showPlanLibraryDialog(response.getData());
                    }
                });
    }

    @Override
    public void onCancelDev(UsbDevice device) {

    }

    @Override
    public void onAttachDev(UsbDevice device) {
        // Only asks for USB permission here. The camera record is created later in onConnectDev.
        if (device != null && mCameraClient != null) {
            mCameraClient.requestPermission(device);
        }
    }

    @Override
    public void onDetachDec(UsbDevice device) {
        if (device != null) {
            String deviceId = String.valueOf(device.getDeviceId());
            // The USB device id, as a string, is both the map key and the serial sent to the
            // server. Only cameras that UsbDeviceManager was tracking notify the view and leave
            // the meeting.
            MultiCameraClient.Camera removeCamera = UsbDeviceManager.getInstance().remove(deviceId);
            if (removeCamera != null) {
                getView().onUsbDeviceDisConnect(device);
                // The control block is dropped from the removed camera before the server is told
                // it left.
                removeCamera.setUsbControlBlock(null);
                TTApi.getApi().personalDeviceLeaveMeeting(getView().getCompositeDisposable(), meetingId,
                        userInfo.getUserUUId(), deviceId, 0, new NetSubscriber<BooleanResponse>() {
                        });
            }
        }
    }

    @Override
    public void onDisConnectDec(UsbDevice device, USBMonitor.UsbControlBlock ctrlBlock) {

    }

    @Override
    public void onConnectDev(UsbDevice device, USBMonitor.UsbControlBlock ctrlBlock) {
        if (device != null) {
            String deviceId = String.valueOf(device.getDeviceId());
            // A connect for an id that is already tracked is ignored, so the first control block
            // stays in use.
            if (!UsbDeviceManager.getInstance().contains(deviceId)) {
                MultiCameraClient.Camera camera = new MultiCameraClient.Camera(getView().getContext(), device);
                camera.setUsbControlBlock(ctrlBlock);
                UsbDeviceManager.getInstance().put(deviceId, camera);
                getView().onUsbDeviceConnect(device);
            }
        }
    }

    @Override
    public void endMeeting() {
        TTApi.getApi().endingMeeting(getView().getCompositeDisposable(), meetingId, new NetSubscriber<EmptyResponse>() {
        });
    }

    @Override
    public void shareMeeting() {
        // The WeChat handle is created and registered on the first share and reused afterwards.
        if (wxApi == null) {
            Context context = getView().getContext();
            wxApi = WXAPIFactory.createWXAPI(context, APP_ID, true);
            wxApi.registerApp(APP_ID);
        }
        TTApi.getApi().shareWX(getView().getCompositeDisposable(), meetingId, new NetSubscriber<WXShareResponse>() {
            // Runs on the main executor. Any exception, including a failed thumbnail download or
            // decode, is printed and no share is sent.
            private void sendShareMessage(WXShareResponse response) {
                try {
                    WXShareInfo wxShareInfo = response.getData();
                    WXWebpageObject webpageObject = new WXWebpageObject();
                    webpageObject.webpageUrl = wxShareInfo.getUrl();
                    // 用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
                    WXMediaMessage msg = new WXMediaMessage(webpageObject);
                    msg.title = wxShareInfo.getTitle();
                    msg.description = wxShareInfo.getContent();
                    // 下载缩略图并缩放
                    Bitmap thumb;
                    try (InputStream thumbStream = new URL("http://static.example/upload/share_thumb.jpg").openStream()) {
                        thumb = BitmapFactory.decodeStream(thumbStream);
                    }
                    // Scaled to a THUMB_SIZE square regardless of aspect ratio. The original
                    // bitmap is recycled right away because only the scaled copy is used.
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
                    thumb.recycle();
                    msg.thumbData = BitmapUtils.bmpToByteArray(thumbBmp, true);
                    // 构造一个Req
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // The current time in milliseconds gives each request its own transaction id.
                    req.transaction = String.valueOf(System.currentTimeMillis());
                    req.message = msg;
                    // WXSceneSession sends the link to a chat session.
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    // 调用api接口，发送数据到微信
                    wxApi.sendReq(req);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(WXShareResponse response) {
                mainExecutor.execute(() -> sendShareMessage(response));
            }
        });
    }

    @Override
    public void qrCodeShareMeeting(MeetingDetailVO meetingDetailVO) {
        Bitmap qrcodeBitmap = meetingViewModel.getMeetingQrcode().getValue();
        // A QR bitmap already in the view model is reused. Otherwise it is fetched and posted. The
        // dialog opens at once, so a freshly fetched image reaches it later through the LiveData.
        if (qrcodeBitmap == null) {
            TTApi.getApi().getMeetingQrCode(getView().getCompositeDisposable(), meetingId, new NetSubscriber<ResponseBody>() {
                @Override
                public void onSuccess(ResponseBody responseBody) {
                    try {
                        Bitmap qrcode = BitmapFactory.decodeStream(responseBody.byteStream());
                        meetingViewModel.getMeetingQrcode().postValue(qrcode);
                    } finally {
                        // The body is closed in finally, even when decoding throws.
                        responseBody.close();
                    }
                }
            });
        }
        getView().showShareMeetingQrCodeDialog();
    }

    @Override
    public void screenShot() {
        // One latch count per content window. The event carries the latch and the shared list that
        // the windows fill.
        int size = getView().getCurrentContentCount();
        if (size > 0) {
            CountDownLatch countDownLatch = new CountDownLatch(size);
            ScreenShotVo screenShotVo = new ScreenShotVo(new ArrayList<>(), countDownLatch);
            EventBusManager.getInstance().post(Event.getScreenShotEvent(screenShotVo));
            mainExecutor.execute(() -> {
                try {
                    // 最多等待3秒收集各窗口截图
                    countDownLatch.await(3, TimeUnit.SECONDS);
                    // Bitmaps are sorted by BitmapData's natural order before drawMulti joins
                    // them, so the layout does not depend on which window replied first.
                    Bitmap drawMulti = BitmapUtils.drawMulti(screenShotVo.getBitmapDataList().stream().sorted()
                            .map(ScreenShotVo.BitmapData::getBitmap).collect(Collectors.toList()));
                    BitmapUtils.saveBitmap(drawMulti);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } else {
            getView().showToast(getView().getContext().getString(R.string.has_no_content_in_window));
        }
    }

    @Override
    public void pipOn(MeetingMember member) {
        MeetingMember microphoneEvent = meetingViewModel.getPipEvent().getValue();
        // Only one PiP member is allowed at a time. A second request while one is active shows the
        // over-limit toast.
        if (microphoneEvent == null) {
            getView().showPipWindow();
            meetingViewModel.getPipEvent().postValue(member);
            ToastUtil.showToast(getView().getContext(), getView().getContext().getString(R.string.pip_start));
        } else {
            ToastUtil.showToast(getView().getContext(), getView().getContext().getString(R.string.pip_over_limit));
        }
    }

    @Override
    public void pipOff() {
        MeetingMember closePIPMember = meetingViewModel.getPipEvent().getValue();
        if (closePIPMember != null) {
            getView().closePipWindow();
            // Uses setValue, unlike the postValue calls elsewhere, so this path has to run on the
            // main thread.
            meetingViewModel.getPipEvent().setValue(null);
            ToastUtil.showToast(getView().getContext(), getView().getContext().getString(R.string.pip_cancel));
        }
    }

    @Override
    public void startSpeakerMonitor() {
        // Runs refreshSpeaker immediately and then every 3 seconds until stopSpeakerMonitor
        // cancels it.
        speakerScheduledFuture = scheduledExecutor.scheduleAtFixedRate(() -> refreshSpeaker(),
                0, 3, TimeUnit.SECONDS);
    }

    /**
     * 没有人说话时清空说话人显示
     */
    private void refreshSpeaker() {
        // Only pushes empty text; non-empty text was already sent by updateSpeakerFromVolume. So a
        // name line stays until a volume event clears speaker, and is blanked within 3 seconds
        // after that. Before any volume event speaker is null, which TextUtils.isEmpty treats as
        // empty.
        if (TextUtils.isEmpty(speaker)) {
            getView().updateSpeaker(speaker);
        }
    }

    private void initEzvizAccessToken() {
        // A new token is fetched only when the probe call fails.
        if (!checkAppKeyAndAccessToken()) {
            getYsyAccessToken();
        }
    }

    private boolean checkAppKeyAndAccessToken() {
        boolean isSuccess = true;
        try {
            // Validity is probed by listing one device from page 0. Any BaseException counts as
            // invalid. The call blocks, which is why initEzviz runs it on the main executor rather
            // than inline.
            EZOpenSDK.getInstance().getDeviceList(0, 1);
        } catch (BaseException e) {
            e.printStackTrace();
            isSuccess = false;
        }
        return isSuccess;
    }

    @Override
    public void stopSpeakerMonitor() {
        if (speakerScheduledFuture != null) {
            // cancel(true) also interrupts a refresh that is running at that moment.
            speakerScheduledFuture.cancel(true);
            speakerScheduledFuture = null;
        }
    }

    @Override
    public void microphoneOn() {
        // With the emcee flag true, the change goes out as an MQTT member-management message
        // instead of a direct Agora mute.
        muteMicrophone(false, true);
    }

    @Override
    public void microphoneOff() {
        // Same MQTT path as microphoneOn, with mute set to true.
        muteMicrophone(true, true);
    }

    /**
     * 处理mqtt消息
     *
     * @param context    context
     * @param intent     intent
     * @param method     消息类型
     * @param message    原消息
     * @param jsonObject 消息JSON
     * @throws Exception 统一抛出异常
     */
    @Override
    public void handleReceive(Context context, Intent intent, String method, String message, JSONObject jsonObject) throws Exception {
        // JSONObject get* calls throw on missing keys, and those exceptions propagate to the
        // caller. Only fields read with opt* or inside the try blocks are tolerant.
        switch (method) {
            case "preset_goto": {
                JSONObject content = jsonObject.getJSONObject("messageContent");
                EventBusManager.getInstance().post(Event.getPresetHitEvent(content.getString("deviceId"), content.getString("presetId")));
                break;
            }
            case "omMark": {
                JSONObject onMsg = jsonObject.getJSONObject("messageContent");
                // The user's own mark-start messages are ignored.
                if (!TextUtils.equals(userInfo.getUserUUId(), onMsg.getString("userUUId"))) {
                    String image = onMsg.optString("image");
                    // Without an image, only the mark type is posted. With an image, both type and
                    // bitmap are posted only if marking is still on when Glide delivers the
                    // bitmap.
                    if (TextUtils.isEmpty(image)) {
                        meetingViewModel.getMarkImageType().postValue(ScreenUtils.getMarkImageType(onMsg.optString("type")));
                    } else {
                        GlideHelper.loadUrl(getView().getContext(), image, new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                Boolean isOnMark = meetingViewModel.getIsOnMark().getValue();
                                if (isOnMark != null && isOnMark) {
                                    meetingViewModel.getMarkImageType().postValue(ScreenUtils.getMarkImageType(onMsg.optString("type")));
                                    meetingViewModel.getMarkOnBitmap().postValue(resource);
                                }
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                        });
                    }
                }
                break;
            }
            case "3003": {
                // 标刷笔迹
                if (!TextUtils.equals(userInfo.getUserUUId(), jsonObject.getString("fromUserUUId"))) {
                    JSONObject drawScreenMessage = jsonObject.getJSONObject("msgContent");
                    String channelNum = drawScreenMessage.getString("screenType");
                    String json = message;
                    try {
                        // Textbox strokes have their text Base64-encoded in place by
                        // CommonUtil.getBase64, and the whole message is serialized again. If any
                        // lookup in the coords path fails, the original message string is used
                        // unchanged.
                        JSONObject coordsJson = drawScreenMessage.getJSONObject("coords")
                                .getJSONObject("remoteCoords");
                        String type2 = coordsJson.getString("type");
                        if (TextUtils.equals("textbox", type2)) {
                            coordsJson.put("text", CommonUtil.getBase64(coordsJson.getString("text")));
                            json = jsonObject.toString();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // When MarkManager does not accept the stroke (returns false), the stroke is
                    // forwarded on the bus together with its channel.
                    if (!MarkManager.getInstance().addMarkStroke(json)) {
                        EventBusManager.getInstance().post(Event.getReceiveMarkStrokeEvent(channelNum, json));
                    }
                }
                break;
            }
            case "3005":
                // 会议设备列表
                handleDeviceList(JsonUtil.string2Obj(jsonObject.getString("msgContent"),
                        new TypeReference<List<MeetingDevice>>() {
                        }));
                break;
            case "3006":
                // 会议成员列表
                handleMeetingMember(JsonUtil.string2Obj(jsonObject.getString("msgContent"),
                        new TypeReference<List<MeetingMember>>() {
                        }));
                break;
            case "3007": {
                // 标刷开始或结束
                MarkInfo markInfo = JsonUtil.string2Obj(jsonObject.getString("msgContent"), MarkInfo.class);
                String fromUserUUId = jsonObject.getString("fromUserUUId");
                // The user's own start and stop are skipped because onBtnMarkClick and endMark
                // already applied them locally.
                if (!TextUtils.equals(fromUserUUId, userInfo.getUserUUId())) {
                    handleMarkInfo(markInfo.getMark(), markInfo.getData(), markInfo.getOrientation(), fromUserUUId, markInfo.getScale());
                }
                break;
            }
            case "3012": {
                // 聊天消息
                MeetingChatInfo meetingChatInfo = JsonUtil.string2Obj(jsonObject.getString("messageContent"),
                        MeetingChatInfo.class);
                MeetingChatInfo.User fromUser = meetingChatInfo.getFromUser();
                // The user's own chat messages are dropped, and messages for another meeting are
                // ignored.
                if (TextUtils.equals(fromUser.getUserUUId(), userInfo.getUserUUId())) return;
                if (TextUtils.equals(meetingId, meetingChatInfo.getMeetingId())) {
                    MeetingChatInfo.User toUser = meetingChatInfo.getToUser();
                    Date createTime = meetingChatInfo.getDate();
                    DefaultUser fromDefaultUser = new DefaultUser(fromUser.getUserUUId(), fromUser.getName());
                    // The recipient is shown as "我" when the message is addressed to this user;
                    // otherwise the sender-supplied name is used.
                    DefaultUser toDefaultUser = new DefaultUser(toUser.getUserUUId(),
                            TextUtils.equals(userInfo.getUserUUId(), toUser.getUserUUId()) ?
                                    "我" : toUser.getName());
                    MyMessage localMyMessage;
                    // Any type other than text and img is built as a file message with name, link
                    // and size.
                    switch (meetingChatInfo.getType()) {
                        case "text":
                            localMyMessage = MessageManager.getInstance().createSendTextMessage(false, meetingChatInfo.getText(),
                                    createTime, fromDefaultUser, toDefaultUser);
                            break;
                        case "img":
                            localMyMessage = MessageManager.getInstance().createSendImageMessage(false, meetingChatInfo.getLink(),
                                    createTime, fromDefaultUser, toDefaultUser);
                            break;
                        default:
                            localMyMessage = MessageManager.getInstance().createSendFileMessage(false, meetingChatInfo.getFileName(),
                                    meetingChatInfo.getLink(), createTime, meetingChatInfo.getFileSize(), fromDefaultUser, toDefaultUser);
                            break;
                    }
                    // The message is stored in both cases. Only the notification differs: a bus
                    // event when the chat list is on top, otherwise an unread-badge update.
                    MessageManager.getInstance().getMessages().add(localMyMessage);
                    if (App.getInstance().topActivity(MessageListActivity.class)) {
                        EventBusManager.getInstance().post(Event.getNewMeetingChatInfoEvent(false, localMyMessage));
                    } else {
                        getView().updateUnreadMessages();
                    }
                }
                break;
            }
            case "3013": {
                // 屏幕同步
                if (!TextUtils.equals(userInfo.getUserUUId(), jsonObject.getString("fromUserUUId"))) {
                    JSONObject screenMessage = new JSONObject(jsonObject.getString("msgContent"));
                    String type = screenMessage.getString("type");
                    // 切换屏幕
                    if (TextUtils.equals("screen", type)) {
                        String data = screenMessage.getString("data");
                        getView().updateScreen(ScreenUtils.getScreenTypeByData(data), false);
                    }
                    // 激活AR物料
                    else if (TextUtils.equals("syncArMaterial", type)) {
                        // The material is posted to its channel's LiveData, the same way as on the
                        // initial fetch in getMeetingArMaterial.
                        ArMaterialDto arMaterialDto = JsonUtil.string2Obj(screenMessage.getString("data"), ArMaterialDto.class);
                        handleArMaterial(screenMessage.getString("channelNum"), arMaterialDto);
                    }
                    // 结束AR物料
                    else if (TextUtils.equals("endArMaterial", type)) {
                        String channelNum = screenMessage.getString("channelNum");
                        EventBusManager.getInstance().post(Event.getScreenSyncEvent(type, channelNum, null));
                    }
                    else if (TextUtils.equals("location", type)) {
                        String channelNum = screenMessage.getString("channelNum");
                        Object data = screenMessage.get("data");
                        EventBusManager.getInstance().post(Event.getScreenSyncEvent(type, channelNum, data));
                    }
                    // 切换房间
                    else if (TextUtils.equals("syncRoomSelect", type)) {
                        String channelNum = screenMessage.getString("channelNum");
                        Object data = screenMessage.get("data");
                        EventBusManager.getInstance().post(Event.getScreenSyncEvent(type, channelNum, data));
                    }
                    // 背景墙颜色同步
                    else if (TextUtils.equals("syncBgColor", type)) {
                        String channelNum = screenMessage.getString("channelNum");
                        Object data = screenMessage.get("data");
                        EventBusManager.getInstance().post(Event.getScreenSyncEvent(type, channelNum, data));
                    }
                    // 跳转预设点
                    else if (TextUtils.equals("presetId", type)) {
                        // From the data object only presetId is forwarded.
                        JSONObject data = screenMessage.getJSONObject("data");
                        String presetId = data.getString("presetId");
                        String channelNum = screenMessage.getString("channelNum");
                        EventBusManager.getInstance().post(Event.getScreenSyncEvent(type, channelNum, presetId));
                    }
                }
                break;
            }
            case "3014": {
                // 手机方向状态
                JSONObject phoneMsgContent = jsonObject.getJSONObject("msgContent");
                // msgContent is read before the sender check, so a message without it throws even
                // when it came from this user.
                if (!TextUtils.equals(userInfo.getUserUUId(), jsonObject.getString("fromUserUUId"))) {
                    PhoneStateInfo phoneStateInfo = new PhoneStateInfo(phoneMsgContent.getString("channelNum"),
                            phoneMsgContent.getString("userUUId"), phoneMsgContent.getInt("orientation"));
                    EventBusManager.getInstance().post(phoneStateInfo);
                }
                break;
            }
            case "3015": {
                // 脚本状态同步
                JSONObject msgContent = jsonObject.getJSONObject("msgContent");
                String type2 = msgContent.getString("type");
                // Script state is applied without a sender filter, so the user's own updates are
                // also posted.
                if (TextUtils.equals("syncScriptState", type2)) {
                    EventBusManager.getInstance().post(Event.getSyncScriptStateEvent(msgContent.getInt("data")));
                } else if (TextUtils.equals("syncCurrentScript", type2)) {
                    EventBusManager.getInstance().post(Event.getSyncCurrentScriptEvent(msgContent.getInt("data")));
                }
                break;
            }
            case "3016": {
                // AR内容同步
                if (!TextUtils.equals(userInfo.getUserUUId(), jsonObject.getString("fromUserUUId"))) {
                    JSONObject messageContent = jsonObject.getJSONObject("msgContent");
                    String type2 = messageContent.getString("type");
                    if (TextUtils.equals("arPresetId", type2)) {
                        JSONObject jsonObject1 = messageContent.getJSONObject("data");
                        String presetId = jsonObject1.getString("presetId");
                        String channelNum = messageContent.getString("channelNum");
                        EventBusManager.getInstance().post(Event.getSyncARPresetIdEvent(channelNum, presetId));
                    } else if (TextUtils.equals("syncArSubView", type2)) {
                        JSONObject data = messageContent.getJSONObject("data");
                        SyncArSubViewVo syncArSubViewVo = JsonUtil.string2Obj(data.toString(), SyncArSubViewVo.class);
                        String channelNum = messageContent.getString("channelNum");
                        String id = syncArSubViewVo.getId();
                        int layoutLevel = syncArSubViewVo.getLayoutLevel();
                        Integer eventIndex = syncArSubViewVo.getEventIndex();
                        Integer urlSourceType = syncArSubViewVo.getType();
                        String sourceLink = syncArSubViewVo.getLink();
                        Double ratio = syncArSubViewVo.getRatio();
                        EventBusManager.getInstance().post(Event.getSyncOpenARSubViewEvent(channelNum, id, layoutLevel, eventIndex,
                                urlSourceType, sourceLink, ratio, true));
                    } else if (TextUtils.equals("closeArSubView", type2)) {
                        JSONObject data = messageContent.getJSONObject("data");
                        String id = data.getString("id");
                        int layoutLevel = data.getInt("layoutLevel");
                        String channelNum = messageContent.getString("channelNum");
                        // opt returns null for a missing key, so eventIndex can be null for
                        // closeArSubView, syncArSize, video and arLocation. syncArIframe and
                        // closeArIframe read it with getInt and require it.
                        Integer eventIndex = (Integer) data.opt("eventIndex");
                        EventBusManager.getInstance().post(Event.getSyncCloseARSubViewEvent(channelNum, id, layoutLevel, eventIndex, true));
                    } else if (TextUtils.equals("syncArIframe", type2)) {
                        JSONObject data = messageContent.getJSONObject("data");
                        String id = data.getString("id");
                        String channelNum = messageContent.getString("channelNum");
                        int eventIndex = data.getInt("eventIndex");
                        String sourceLink = data.getString("link");
                        EventBusManager.getInstance().post(Event.getSyncOpenARExternalLinkEvent(channelNum, id, eventIndex, sourceLink, true));
                    } else if (TextUtils.equals("closeArIframe", type2)) {
                        JSONObject data = messageContent.getJSONObject("data");
                        String id = data.getString("id");
                        String channelNum = messageContent.getString("channelNum");
                        int eventIndex = data.getInt("eventIndex");
                        EventBusManager.getInstance().post(Event.getSyncCloseARExternalLinkEvent(channelNum, id, eventIndex, true));
                    } else if (TextUtils.equals("syncArSize", type2)) {
                        JSONObject data = messageContent.getJSONObject("data");
                        String id = data.getString("id");
                        int layoutLevel = data.getInt("layoutLevel");
                        // Width, height and position are read as doubles and forwarded boxed,
                        // together with the layout level.
                        Double w = data.getDouble("w");
                        Double h = data.getDouble("h");
                        Double x = data.getDouble("x");
                        Double y = data.getDouble("y");
                        String channelNum = messageContent.getString("channelNum");
                        Integer eventIndex = (Integer) data.opt("eventIndex");
                        EventBusManager.getInstance().post(Event.getSyncARSizeEvent(channelNum, id, w, h, x, y, layoutLevel, eventIndex));
                    } else if (TextUtils.equals("syncArVideoPlayState", type2)) {
                        JSONObject data = messageContent.getJSONObject("data");
                        String id = data.getString("id");
                        int layoutLevel = data.getInt("layoutLevel");
                        int state = data.getInt("state");
                        String channelNum = messageContent.getString("channelNum");
                        Integer eventIndex = (Integer) data.opt("eventIndex");
                        EventBusManager.getInstance().post(Event.getSyncARVideoPlayStateEvent(channelNum, id, layoutLevel, state, eventIndex));
                    } else if (TextUtils.equals("syncArVideoSizeState", type2)) {
                        JSONObject data = messageContent.getJSONObject("data");
                        String id = data.getString("id");
                        int layoutLevel = data.getInt("layoutLevel");
                        int state = data.getInt("state");
                        String channelNum = messageContent.getString("channelNum");
                        Integer eventIndex = (Integer) data.opt("eventIndex");
                        EventBusManager.getInstance().post(Event.getSyncARVideoSizeStateEvent(channelNum, id, layoutLevel, state, eventIndex));
                    } else if (TextUtils.equals("syncArVideoProgress", type2)) {
                        JSONObject data = messageContent.getJSONObject("data");
                        String id = data.getString("id");
                        int layoutLevel = data.getInt("layoutLevel");
                        long value = data.getLong("value");
                        String channelNum = messageContent.getString("channelNum");
                        Integer eventIndex = (Integer) data.opt("eventIndex");
                        EventBusManager.getInstance().post(Event.getSyncARVideoProgressEvent(channelNum, id, layoutLevel, value, eventIndex));
                    } else if (TextUtils.equals("arLocation", type2)) {
                        JSONObject data = messageContent.getJSONObject("data");
                        String id = data.getString("id");
                        int layoutLevel = data.getInt("layoutLevel");
                        JSONObject locData = data.getJSONObject("locData");
                        String channelNum = messageContent.getString("channelNum");
                        Integer eventIndex = (Integer) data.opt("eventIndex");
                        EventBusManager.getInstance().post(Event.getArModelEvent(type2, locData, channelNum, id, layoutLevel, eventIndex));
                    } else if (TextUtils.equals("syncArInfoBox", type2)) {
                        // The info box goes through the view model rather than the event bus.
                        ARInfo.InfoBox infoBox = JsonUtil.string2Obj(messageContent.getString("data"), ARInfo.InfoBox.class);
                        meetingViewModel.getCameraArMaterialEvent().postValue(Event.getCameraArMaterialEvent(infoBox));
                    }
                }
                break;
            }
            case "6000": {
                // 会议配置更新
                MeetingSettings meetingSettings = JsonUtil.string2Obj(jsonObject.getString("msgContent"),
                        MeetingSettings.class);
                // Settings that fail to parse (null) are ignored.
                if (meetingSettings != null) {
                    meetingViewModel.postMeetingSettings(meetingSettings);
                }
                break;
            }
            case "6001": {
                // 相机AR对齐信息
                CameraARLockInfoVo cameraARLockInfoVo = JsonUtil.string2Obj(jsonObject.getString("messageContent"),
                        CameraARLockInfoVo.class);
                if (cameraARLockInfoVo != null) {
                    meetingViewModel.postCameraARLockEvent(cameraARLockInfoVo);
                }
                break;
            }
            case "7000":
                // 有新的权限申请待审核
                getMeetingApplyAuditMessage();
                break;
            case "7001": {
                // 权限申请审核结果
                JSONObject applyAuditResultMessage = new JSONObject(jsonObject.getString("msgContent"));
                // 只处理当前会议的审核结果
                if (TextUtils.equals(meetingId, applyAuditResultMessage.getString("meetingId"))) {
                    handleApply(applyAuditResultMessage.getInt("status"), applyAuditResultMessage.getInt("type"));
                }
                break;
            }
            case "7002": {
                // 会议信息更新
                MeetingDetailVO meetingDetail = JsonUtil.string2Obj(jsonObject.getString("messageContent"),
                        MeetingDetailVO.class);
                meetingViewModel.postMeetingDetail(meetingDetail);
                break;
            }
            case "7003": {
                // 成员呼叫关系更新
                List<MeetingCallingVo> meetingCalling = JsonUtil.string2Obj(jsonObject.getString("messageContent"),
                        new TypeReference<List<MeetingCallingVo>>() {
                        });
                handleMeetingCalling(meetingCalling);
                break;
            }
            case "8000": {
                // 主持人请求成员开麦、开摄像机或添加设备
                JSONObject emceeRequestMsgContent = jsonObject.getJSONObject("msgContent");
                // The meeting id is checked on the outer message, not inside msgContent.
                if (TextUtils.equals(meetingId, jsonObject.getString("meetingId"))) {
                    int type2 = emceeRequestMsgContent.getInt("type");
                    if (type2 == Constant.RequestMemberType.MICROPHONE.getCode()) {
                        EventBusManager.getInstance().post(Event.getEmceeRequestMicrophoneEvent(emceeRequestMsgContent.getString("name")));
                    } else if (type2 == Constant.RequestMemberType.DETAIL_CAMERA.getCode()) {
                        EventBusManager.getInstance().post(Event.getEmceeRequestDetailCameraEvent(emceeRequestMsgContent.getString("name")));
                    } else if (type2 == Constant.RequestMemberType.ADD_DEVICE.getCode()) {
                        // Unlike the other two request types, the add-device event also carries a
                        // localized request text.
                        EventBusManager.getInstance().post(Event.getEmceeRequestAddDeviceEvent(emceeRequestMsgContent.getString("name"),
                                getView().getContext().getString(R.string.request_for_add_device)));
                    }
                }
                break;
            }
            case "8001":
                // 强制结束屏幕共享
                EventBusManager.getInstance().post(Event.getScreenShareForceOffEvent(jsonObject.getJSONObject("msgContent").getString("channelNum")));
                break;
            case "popup": {
                // 成员进出会议提示
                JSONObject result = jsonObject.getJSONObject("result");
                // popup 1 announces a join. Any other value is shown as a leave.
                int popup = result.getInt("popup");
                if (popup == 1) {
                    getView().showToast(getView().getContext().getString(R.string.user_join_meeting, result.getString("userName")));
                } else {
                    getView().showToast(getView().getContext().getString(R.string.user_leave_meeting, result.getString("userName")));
                }
                break;
            }
            case "syncRobotState": {
                JSONObject messageContent = jsonObject.getJSONObject("messageContent");
                getView().updateRobotState(messageContent.getString("robotId"), messageContent.getInt("robotState"));
                break;
            }
            default:
                // Unknown methods are ignored.
                break;
        }
    }

    @Override
    public void muteDetailCamera(boolean detailCameraOn) {
        // Passes the flag straight through: true closes the detail camera and false opens it.
        onBtnDetailCameraClick(detailCameraOn);
    }

    @Override
    public void updateActivateArMaterialParam(String param) {
        String channelNum = meetingViewModel.getCurrentSelectedChannel().getValue();
        ArMaterialDto activated = meetingViewModel.getActivatedArMaterial(channelNum).getValue();
        // Only an active board whose param differs triggers an update. An equal param, or a
        // non-board material, is ignored.
        if (activated != null && activated.bgBoardFlag() && !Objects.equals(activated.getParam(), param)) {
            updateArMaterialParam(channelNum, param, "syncBgColor");
        }
    }

    @Override
    public String downloadResource(ArMaterialDto data) {
        FileDownloadUtil.FileInfo fileInfo = FileDownloadUtil.getFileInfo(data);
        File destFile = fileInfo.getFile();
        if (destFile.exists() && destFile.length() > 0) {
            return "file://" + destFile.getPath();
        }
        String arMaterialName = data.getName();
        String filePath = fileInfo.getFilePath();
        String fileName = fileInfo.getFileName();
        ArMaterialTypeDto type = ArMaterialTypeDto.of(data);
        // 全景图不下载，直接使用链接
        if (!data.panoramaFlag()) {
            DownloadSnapshot.getInstance().startOrResume(type, arMaterialName, filePath, fileName);
            OssClient.getInstance().asyncResumableDownload(type, arMaterialName, filePath, fileName);
        }
        return data.getLink();
    }

    @Override
    public void emceeRequestMicrophone() {
        // Goes through the MQTT member-management path like microphoneOn.
        muteMicrophone(false, true);
    }

    @Override
    public void enableMicrophone() {
        // Local audio is enabled again in Agora before the unmute request is published.
        AgoraClient.getInstance().enableLocalAudio(true);
        muteMicrophone(false, true);
    }

    @Override
    public void applyForAuth(Constant.Auth auth) {
        applyForAuth(auth, null);
    }

    @Override
    public void applyForAuth(Constant.Auth auth, String deviceJson) {
        // deviceJson is null for plain authority requests. For ADD_DEVICE it carries the personal
        // device list built in deviceJoinMeeting.
        TTApi.getApi().applyForAuth(getView().getCompositeDisposable(), meetingId, auth.getCode(), userInfo.getUserUUId(),
                userInfo.getUserName(), deviceJson, new NetSubscriber<BooleanResponse>() {
                    @Override
                    public void onSuccess(BooleanResponse response) {
                        // Only a true answer shows the success toast. A false answer is silent.
                        if (response.getData()) {
                            ToastUtil.showToast(getView().getContext(), getView().getContext().getString(R.string.apply_for_auth_success));
                        }
                    }
                });
    }

    @Override
    public void cameraARLock(Runnable cb) {
        CameraARLockInfoVo cameraARLockInfoVo = meetingViewModel.getCameraARLockEvent().getValue();
        // If a lock with a channel already exists, cb is posted right away and no request is made.
        if (cameraARLockInfoVo == null || TextUtils.isEmpty(cameraARLockInfoVo.getChannelNum())) {
            Constant.ScreenType curScreenType = meetingViewModel.getCurrentScreenType().getValue();
            if (Objects.equals(Constant.ScreenType.DOUBLE, curScreenType)) {
                getView().showToast(getView().getContext().getString(R.string.please_enlarge_screen_to_camera_ar));
                return;
            }
            String channelNum = meetingViewModel.getCurrentSelectedChannel().getValue();
            // An empty screen is treated as a background board, which skips the camera-AR support
            // check.
            boolean bgBoard = ScreenUtils.isEmptyScreen(channelNum);
            // 背景墙特殊处理
            if (!bgBoard) {
                if (!getView().supportCameraAR()) {
                    getView().showToast(getView().getContext().getString(R.string.camera_ar_not_support));
                    return;
                }
            }
            // 当时屏幕方向
            int orientation;
            // 无法获取屏幕方向时不发出对齐请求
            if ((orientation = getView().getScreenOrientation(null)) == 0) {
                return;
            }
            CameraARLockInfoRequest request = CameraARLockInfoRequest.builder()
                    .channelNum(channelNum).orientation(orientation).build();
            if (bgBoard) {
                // 背景墙需要传模型信息
                ArMaterialDto arMaterialDto = getView().getBgBoardArMaterial();
                if (arMaterialDto != null) {
                    // The board material takes the channel number as its id, matching
                    // activateArMaterial.
                    arMaterialDto.setId(channelNum);
                    request.setArMaterial(arMaterialDto);
                }
            } else {
                // For camera screens, the owner and serial of the camera activated on the channel
                // are included when there is one.
                MeetingDevice activatedMeetingDevice = meetingViewModel.getActivatedCamera(channelNum).getValue();
                if (activatedMeetingDevice != null) {
                    request.setUserUUId(activatedMeetingDevice.getUserUUId());
                    request.setDeviceSerial(activatedMeetingDevice.getDeviceSerial());
                }
            }
            TTApi.getApi().cameraARLock(getView().getCompositeDisposable(), meetingId, request,
                    new NetSubscriber<BooleanResponse>() {
                        @Override
                        public void onSuccess(BooleanResponse response) {
                            // The local lock record uses this user's id together with the channel
                            // and orientation captured before the request.
                            meetingViewModel.setCameraARLockEvent(new CameraARLockInfoVo(userInfo.getUserId(), channelNum, orientation));
                            if (request.getArMaterial() != null) {
                                // 主动同步一份物料
                                MqttUtils.publishScreenSyncMessage(meetingId, channelNum,
                                        "syncArMaterial", JsonUtil.obj2String(request.getArMaterial()));
                                meetingViewModel.getActivatedArMaterial(channelNum).postValue(request.getArMaterial());
                            }
                            // cb is posted to the handler rather than run inline. If the request
                            // fails, cb never runs.
                            handler.post(cb);
                        }
                    });
        } else {
            handler.post(cb);
        }
    }

    @Override
    public void cameraARUnLock() {
        // 网络不可用时，也需要关闭资源页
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

    private void muteMicrophone(boolean mute, boolean clickByEmcee) {
        // The member is copied by a JSON round trip, so the view-model object stays unchanged
        // while the copy carries the new microphone state. Without a self member nothing happens.
        if (clickByEmcee) {
            MeetingMember selfMeetingMember = meetingViewModel.getSelfMeetingMember().getValue();
            if (selfMeetingMember != null) {
                MeetingMember meetingMember = JsonUtil.string2Obj(JsonUtil.obj2String(selfMeetingMember),
                        MeetingMember.class);
                meetingMember.setMicrophoneOn(!mute);
                MqttUtils.publishMeetingMemberManageMessage(meetingMember);
            }
        } else {
            // The direct path mutes the Agora stream, and updateMuteStatus updates the button when
            // the callback reports success.
            AgoraClient.getInstance().muteLocalAudioStream(mute, success -> updateMuteStatus(mute, success));
        }
    }

    private void getCameraARLockInfo() {
        TTApi.getApi().getCameraARLockInfo(getView().getCompositeDisposable(), meetingId,
                new NetSubscriber<CameraARLockInfoResponse>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        // Each failure immediately sends the request again, with no delay and no
                        // limit.
                        getCameraARLockInfo();
                    }

                    @Override
                    public void onSuccess(CameraARLockInfoResponse response) {
                        meetingViewModel.postCameraARLockEvent(response.getData());
                    }
                });
    }

    private void getMeetingApplyAuditMessage() {
        TTApi.getApi().getMeetingApplyAuditMessage(getView().getCompositeDisposable(), meetingId,
                new NetSubscriber<GetMeetingApplyAuditMessageResponse>() {
                    @Override
                    public void onSuccess(GetMeetingApplyAuditMessageResponse response) {
                        List<MeetingUserApply> data = response.getData();
                        // Posts the applications only when the list is not empty.
                        if (CollectionUtils.isNotEmpty(data)) {
                            EventBusManager.getInstance().post(Event.getMeetingUserApplyEvent(data));
                        }
                    }
                });
    }

    private void getMarkAllData() {
        TTApi.getApi().getMarkAllData(getView().getCompositeDisposable(), meetingId, new NetSubscriber<AllMarkDataResponse>() {
            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                // Retries at once on every failure, like getCameraARLockInfo.
                getMarkAllData();
            }

            @Override
            public void onSuccess(AllMarkDataResponse response) {
                handleMarkAllData(response.getData());
            }
        });
    }

    /**
     * 获取各屏幕正在使用的AR物料，失败时重试
     */
    private void getMeetingArMaterial() {
        TTApi.getApi().arMaterialGetInUse(getView().getCompositeDisposable(), meetingId,
                new NetSubscriber<ArMaterialGetInUseResponse>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        // Retries at once on every failure.
                        getMeetingArMaterial();
                    }

                    @Override
                    public void onSuccess(ArMaterialGetInUseResponse response) {
                        if (response.getData() != null) {
                            // Each channel in the response gets its material posted. Channels
                            // missing from the map are not cleared.
                            for (Map.Entry<String, ArMaterialDto> entry : response.getData().entrySet()) {
                                handleArMaterial(entry.getKey(), entry.getValue());
                            }
                        }
                    }
                });
    }

    private void getMeetingMember() {
        TTApi.getApi().getMeetingMember(getView().getCompositeDisposable(), meetingId,
                new NetSubscriber<MeetingMemberResponse>() {
                    @Override
                    public void onSuccess(MeetingMemberResponse response) {
                        // The result goes through the same async member queue as pushed lists.
                        handleMeetingMember(response.getData());
                    }
                });
    }

    private void sendPersonalHeartbeat() {
        UserHeartBeat userHeartBeat = new UserHeartBeat();
        userHeartBeat.setLoginTime(userInfo.getLoginTime());
        userHeartBeat.setUserUUId(userInfo.getUserUUId());
        userHeartBeat.setClientType("app");
        // The JSON is built once, so every tick from delay 0, repeating every 10 seconds, sends
        // the same login time and uuid.
        final String heartJson = JsonUtil.obj2String(userHeartBeat);
        personalHeartbeatScheduledFuture = scheduledExecutor.scheduleAtFixedRate(() -> MqttUtils.publishHeartPush(heartJson),
                0, 10, TimeUnit.SECONDS);
    }

    private void sendMeetingHeartbeat() {
        MeetingHeartBeat meetingHeartBeat = new MeetingHeartBeat(userInfo.getUserUUId(),
                meetingId, Constant.MeetingType.NORMAL.getCode());
        // Same 10-second schedule as the personal heartbeat. The payload carries uuid, meeting id
        // and the NORMAL meeting type.
        final String heartJson = JsonUtil.obj2String(meetingHeartBeat);
        meetingHeartbeatScheduledFuture = scheduledExecutor.scheduleAtFixedRate(() -> MqttUtils.publishMeetingHeart(heartJson),
                0, 10, TimeUnit.SECONDS);
    }

    private void stopHeartbeat() {
        if (personalHeartbeatScheduledFuture != null) {
            // Each future is cancelled with interruption and set to null, so calling this twice is
            // harmless.
            personalHeartbeatScheduledFuture.cancel(true);
            personalHeartbeatScheduledFuture = null;
        }
        if (meetingHeartbeatScheduledFuture != null) {
            meetingHeartbeatScheduledFuture.cancel(true);
            meetingHeartbeatScheduledFuture = null;
        }
    }

    private void handleMarkAllData(MarkAllData markAllData) {
        // A null or false mark means no marking is in progress, and nothing is applied.
        if (markAllData.getMark() == null || !markAllData.getMark()) {
            return;
        }
        // Marking with empty channel data also applies nothing.
        if (!TextUtils.isEmpty(markAllData.getData())) {
            getView().updateScreen(ScreenUtils.getScreenTypeByData(markAllData.getData()), false);
            MarkManager.getInstance().setChannelNum(markAllData.getData());
            // The marking user is cleared with setValue, which needs the main thread, while the
            // other fields are posted.
            meetingViewModel.getUserMark().setValue(null);
            meetingViewModel.getMarkOrientation().postValue(markAllData.getOrientation());
            meetingViewModel.getIsOnMark().postValue(markAllData.getMark());
            meetingViewModel.getMarkImageType().postValue(ScreenUtils.getMarkImageType(markAllData.getType()));
            String image = markAllData.getImageBase64();
            // The bitmap is posted only if marking is still on when Glide finishes loading.
            if (!TextUtils.isEmpty(image)) {
                GlideHelper.loadUrl(getView().getContext(), image, new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Boolean isOnMark = meetingViewModel.getIsOnMark().getValue();
                        if (isOnMark != null && isOnMark) {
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

    private void handleArMaterial(String channelNum, ArMaterialDto arMaterialDto) {
        meetingViewModel.postActivatedArMaterial(channelNum, arMaterialDto);
    }

    private void reverseCameraByViewState() {
        // Sends the view's current reverse state to the server as a mirror flag. The handler calls
        // this 1000 ms after each connect.
        reverseCamera(getView().isDetailCameraReverse());
    }

    private void getYsyAccessToken() {
        TTApi.getApi().getYsyAccessToken(getView().getCompositeDisposable(), new NetSubscriber<StringResponse>() {
            @Override
            public void onSuccess(StringResponse response) {
                // The token is saved to preferences and also set on the SDK, so both hold the same
                // value.
                SPUtil.putYsyAccessToken(getView().getContext(), response.getData());
                EZOpenSDK.getInstance().setAccessToken(response.getData());
            }
        });
    }

    private void initEzviz() {
        // The probe in checkAppKeyAndAccessToken blocks, so it runs on the main executor rather
        // than inline.
        mainExecutor.execute(() -> initEzvizAccessToken());
    }

    private void initAgoraRtc() {
        // The uid comes from the user id. The same value is used for the token request and for the
        // channel join, so the two match.
        final int agoraId = MeetingUtil.getAgoraUidByUserId(userInfo.getUserId());
        ((DataModel) getModel()).requestAgoraToken(getView().getCompositeDisposable(),
                String.valueOf(agoraId), meetingId, new NetSubscriber<AgoraTokenResponse>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        // Retries at once on every failure until a token arrives.
                        initAgoraRtc();
                    }

                    @Override
                    public void onSuccess(AgoraTokenResponse response) {
                        AgoraClient.getInstance().start(getView().getContext(), response.getData().getAppId(),
                                response.getData().getToken(), meetingId, agoraId);
                    }
                });
    }

    private void getMeetingUrl() {
        ((DataModel) getModel()).requestMeetingUrl(getView().getCompositeDisposable(), meetingId,
                new NetSubscriber<GetMeetingUrlResponse>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        // Retries at once on every failure.
                        getMeetingUrl();
                    }

                    @Override
                    public void onSuccess(GetMeetingUrlResponse response) {
                        MeetingUrlInfo url = response.getData();
                        // Query parameters are appended without encoding, e.g. base plus meetingId
                        // 12 and tenantId 3 gives base?meetingId=12&tenantId=3.
                        getView().updateMeetingUrl(url.getUrl() + "?meetingId=" + url.getMeetingId() + "&tenantId=" + url.getTenantId());
                    }
                });
    }

    private void updateArMaterialParam(String channelNum, String paramValue, String subTopic) {
        TTApi.getApi().arMaterialUpdateParam(getView().getCompositeDisposable(), meetingId, channelNum,
                paramValue, new NetSubscriber<EmptyResponse>() {
                    @Override
                    public void onSuccess(EmptyResponse response) {
                        // Color.parseColor throws IllegalArgumentException for text it cannot
                        // parse, such as anything other than a #RRGGBB-style value.
                        EventBusManager.getInstance().post(Event.getUpdateBgBoardColorEvent(channelNum, Color.parseColor(paramValue)));
                        ArMaterialDto arMaterialDto = meetingViewModel.getActivatedArMaterial(channelNum).getValue();
                        if (arMaterialDto != null) {
                            // The active material's param is changed in place, with no new
                            // LiveData post.
                            arMaterialDto.setParam(paramValue);
                        }
                        // Other clients receive the new param under the given subtopic.
                        MqttUtils.publishScreenSyncMessage(meetingId, channelNum, subTopic, paramValue);
                    }
                });
    }

    /**
     * 提示权限申请的审核结果
     */
    private void handleApply(int status, int type) {
        // Only REJECT and AGREE produce a toast, with type mapped to the Auth message. Other
        // statuses are ignored.
        if (status == Constant.ApplyStatus.REJECT.getCode()) {
            getView().showToast(getView().getContext().getString(R.string.emcee_reject_your_apply,
                    BaseEnum.getMessageByCode(Constant.Auth.class, type)));
        } else if (status == Constant.ApplyStatus.AGREE.getCode()) {
            getView().showToast(getView().getContext().getString(R.string.emcee_agree_your_apply,
                    BaseEnum.getMessageByCode(Constant.Auth.class, type)));
        }
    }

    private void handleMeetingCalling(List<MeetingCallingVo> meetingCallingVos) {
        // The calling set is rebuilt from scratch. Only calls made by this user are kept, stored
        // by target user id.
        MemberCallingManager.getInstance().clear();
        for (MeetingCallingVo meetingCallingVo : meetingCallingVos) {
            if (TextUtils.equals(userInfo.getUserId(), meetingCallingVo.getFromUserId())) {
                MemberCallingManager.getInstance().add(meetingCallingVo.getToUserId());
            }
        }
        // Listeners are told to refresh before the full list is posted to the view model.
        EventBusManager.getInstance().post(Event.getRefreshMeetingCallingEvent());
        meetingViewModel.getMeetingCallings().postValue(meetingCallingVos);
    }

    private void handleMarkInfo(boolean isMark, String channelNum, Integer orientation, String userUUId, Boolean isScale) {
        // isSelf decides whether the start or finish counts as this user's button press.
        boolean isSelf = TextUtils.equals(userUUId, userInfo.getUserUUId());
        if (isMark) {
            MarkManager.getInstance().setChannelNum(channelNum);
            // An empty channel still starts marking but leaves the screen layout alone.
            if (!TextUtils.isEmpty(channelNum)) {
                getView().updateScreen(ScreenUtils.getScreenTypeByData(channelNum), false);
            }
            meetingViewModel.getIsScaleMarkBitmap().postValue(isScale);
            meetingViewModel.getUserMark().postValue(userUUId);
            meetingViewModel.getIsClickMarkBtn().postValue(isSelf);
            meetingViewModel.getMarkOrientation().postValue(orientation);
        } else {
            // On finish the orientation is reset to null. The channel and user set on start are
            // not cleared here.
            MarkManager.getInstance().clearWhenMarkFinished();
            meetingViewModel.getIsClickMarkFinishBtn().postValue(isSelf);
            meetingViewModel.getMarkOrientation().postValue(null);
        }
        meetingViewModel.getIsOnMark().postValue(isMark);
    }

    /**
     * 取消激活屏幕上的摄像机
     */
    private void deactivatedCamera(String channelNum) {
        // Only a camera that the view model records as activated on the channel is deactivated.
        // Otherwise no request is sent.
        MeetingDevice meetingDevice = meetingViewModel.getActivatedCamera(channelNum).getValue();
        if (meetingDevice != null) {
            TTApi.getApi().deactivateDevice(getView().getCompositeDisposable(), meetingId, meetingDevice.getUserUUId(),
                    meetingDevice.getDeviceSerial(), meetingDevice.getChannelNo(),
                    channelNum, false, new NetSubscriber<BooleanResponse>() {});
        }
    }

    private void activateCameraByModel(List<String> meetingDeviceIds) {
        // An empty or null id list sends no request.
        if (CollectionUtils.isNotEmpty(meetingDeviceIds)) {
            TTApi.getApi().deviceJoinMeeting(getView().getCompositeDisposable(), meetingId, meetingDeviceIds,
                    new NetSubscriber<BooleanResponse>() {
                    });
        }
    }

    private void handleDeviceList(List<MeetingDevice> meetingDevices) {
        // A null list is handled as an empty one, which clears all device state.
        if (meetingDevices == null) {
            meetingDevices = new ArrayList<>();
        }
        if (meetingCameraInfoMap == null) {
            meetingCameraInfoMap = new HashMap<>();
        } else {
            meetingCameraInfoMap.clear();
        }
        Map<String, MeetingDevice> activeCameraMap = new HashMap<>();
        boolean hasPersonalCamera = false;
        for (MeetingDevice meetingDevice : meetingDevices) {
            // Only active devices with a channel go into the per-channel map. Two devices on the
            // same channel keep the later one.
            if (meetingDevice.isActivate() && !TextUtils.isEmpty(meetingDevice.getChannelNum())) {
                activeCameraMap.put(meetingDevice.getChannelNum(), meetingDevice);
            }
            // hasPersonalCamera is set when a device serial equals this user's uuid.
            if (TextUtils.equals(userInfo.getUserUUId(), meetingDevice.getDeviceSerial())) {
                hasPersonalCamera = true;
            }
            // 刷新在会议中的usb设备
            if (TextUtils.equals(Constant.DeviceType.APP_USB_CAMERA.getCode(), meetingDevice.getType())) {
                // USB cameras are recorded as in the meeting only when they belong to this user.
                if (TextUtils.equals(userInfo.getUserUUId(), meetingDevice.getUserUUId())) {
                    UsbDeviceManager.getInstance().addInMeeting(meetingDevice.getDeviceSerial());
                }
            }
            meetingCameraInfoMap.put(new MeetingDeviceKey(meetingDevice.getUserUUId(), meetingDevice.getDeviceSerial(),
                    meetingDevice.getChannelNo()), meetingDevice);
        }
        // 刷新在会议中的usb设备
        UsbDeviceManager.getInstance().retainAll(meetingCameraInfoMap.keySet());
        meetingViewModel.postActivatedCamera(activeCameraMap);
        meetingViewModel.postHasPersonalCamera(hasPersonalCamera);
        meetingViewModel.getMeetingCameraInfoMap().postValue(meetingCameraInfoMap);
        meetingViewModel.getMeetingCameraInfoList().postValue(meetingDevices);
    }

    private void initUsbCameraClient() {
        // Passing this makes the presenter receive the attach, connect and detach callbacks above.
        mCameraClient = new MultiCameraClient(getView().getContext(), this);
        mCameraClient.register();
    }
}
