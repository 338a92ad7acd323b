/*
 * Turns app actions into meeting-server HTTP calls through a Retrofit-generated ApiService held by
 * a lazily created singleton. The constructor builds Retrofit once, with the base path from App,
 * the shared OkHttp client, Jackson for JSON and an RxJava2 call adapter. Most public methods put
 * their arguments into a HashMap or request object, get an Observable from the service and pass it
 * to warp. warp subscribes on the IO scheduler, delivers results on the Android main thread and
 * adds the subscription to the caller's CompositeDisposable, so clearing that container cancels
 * pending requests. The two AR material queries instead run synchronously and return the response
 * body directly, blocking the calling thread.
 */
package com.dallatra.nesthope.meeting.server;

import android.util.Log;

import com.dallatra.nesthope.meeting.App;
import com.dallatra.nesthope.meeting.dto.ArMaterialDto;
import com.dallatra.nesthope.meeting.dto.ArMaterialTypeDto;
import com.dallatra.nesthope.meeting.server.request.ApplyForAuthRequest;
import com.dallatra.nesthope.meeting.server.request.CameraARLockInfoRequest;
import com.dallatra.nesthope.meeting.server.request.MerchantsCallAnswerRequest;
import com.dallatra.nesthope.meeting.server.request.OneCallOneAnswerRequest;
import com.dallatra.nesthope.meeting.server.request.OneCallOneHangUpRequest;
import com.dallatra.nesthope.meeting.server.request.PersonalDeviceInfo;
import com.dallatra.nesthope.meeting.server.request.PushSetRequest;
import com.dallatra.nesthope.meeting.server.request.UserBusinessCardCallAnswerRequest;
import com.dallatra.nesthope.meeting.server.response.AgoraTokenResponse;
import com.dallatra.nesthope.meeting.server.response.AllMarkDataResponse;
import com.dallatra.nesthope.meeting.server.response.ArMaterialGetInUseResponse;
import com.dallatra.nesthope.meeting.server.response.ArMaterialSetInUseResponse;
import com.dallatra.nesthope.meeting.server.response.BooleanResponse;
import com.dallatra.nesthope.meeting.server.response.CameraARLockInfoResponse;
import com.dallatra.nesthope.meeting.server.response.CheckCallingExistsResponse;
import com.dallatra.nesthope.meeting.server.response.CheckStatusResponse;
import com.dallatra.nesthope.meeting.server.response.DeviceGroupListResponse;
import com.dallatra.nesthope.meeting.server.response.EmptyResponse;
import com.dallatra.nesthope.meeting.server.response.GetARInfoResponse;
import com.dallatra.nesthope.meeting.server.response.GetAddressBookResponse;
import com.dallatra.nesthope.meeting.server.response.GetDevicePresetResponse;
import com.dallatra.nesthope.meeting.server.response.GetFrameResponse;
import com.dallatra.nesthope.meeting.server.response.GetMeetingApplyAuditMessageResponse;
import com.dallatra.nesthope.meeting.server.response.GetMeetingSettingsResponse;
import com.dallatra.nesthope.meeting.server.response.GetMeetingUrlResponse;
import com.dallatra.nesthope.meeting.server.response.GetModelBoundDeviceIdsResponse;
import com.dallatra.nesthope.meeting.server.response.GetModuleResponse;
import com.dallatra.nesthope.meeting.server.response.GetPlacementBindingInModelResponse;
import com.dallatra.nesthope.meeting.server.response.GetPlanLibraryListResponse;
import com.dallatra.nesthope.meeting.server.response.GetPlanScriptResponse;
import com.dallatra.nesthope.meeting.server.response.GetUserJoinLeaveLogResponse;
import com.dallatra.nesthope.meeting.server.response.HandleAllApplyResponse;
import com.dallatra.nesthope.meeting.server.response.HandleApplyResponse;
import com.dallatra.nesthope.meeting.server.response.JoinOneCallOneMeetingResponse;
import com.dallatra.nesthope.meeting.server.response.LoginJoinMeetingResponse;
import com.dallatra.nesthope.meeting.server.response.MarkDataResponse;
import com.dallatra.nesthope.meeting.server.response.MeetingDeviceResponse;
import com.dallatra.nesthope.meeting.server.response.MeetingMemberResponse;
import com.dallatra.nesthope.meeting.server.response.NoLoginJoinMeetingResponse;
import com.dallatra.nesthope.meeting.server.response.OpenPersonalDeviceResponse;
import com.dallatra.nesthope.meeting.server.response.PersonalDeviceResponse;
import com.dallatra.nesthope.meeting.server.response.QueryArMaterialResponse;
import com.dallatra.nesthope.meeting.server.response.StartOneCallOneMeetingResponse;
import com.dallatra.nesthope.meeting.server.response.StringResponse;
import com.dallatra.nesthope.meeting.server.response.UploadFileResponse;
import com.dallatra.nesthope.meeting.server.response.WXShareResponse;
import com.dallatra.nesthope.meeting.server.response.YsyIoOutputStatusResponse;
import com.dallatra.nesthope.meeting.utils.OkHttpClientUtil;
import com.dallatra.nesthope.meeting.vo.MeetingOrderManageUpdateVo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class TTApi {
    private static final String TAG = "TTApi";
    public static final int DEFAULT_TAG = -1;
    /**
     * Shared instance, created on the first getApi call and reused afterward, so the base URL read
     * in the constructor stays fixed for the rest of the process.
     */
    private static TTApi api;
    /**
     * Stays null if building Retrofit threw, because the catch below only logs; every later call
     * on this instance would then fail with a NullPointerException where it dereferences service.
     */
    private ApiService service;

    /**
     * Returns the single instance, creating it only when none exists yet; callers never construct
     * TTApi themselves because the constructor is private.
     */
    public static TTApi getApi() {
        if (api == null) {
            api = new TTApi();
        }
        return api;
    }

    /**
     * Private so the only way in is getApi; any exception while building Retrofit is swallowed
     * rather than thrown to the caller.
     */
    private TTApi() {
        try {
            // Retrofit requires the base URL to end with a slash and throws
            // IllegalArgumentException otherwise, which lands in the catch and leaves service
            // unset.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(App.getInstance().getServerBasePath())
                    .client(OkHttpClientUtil.getInstance().getOkHttpClient())
                    .addConverterFactory(JacksonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            // Retrofit generates a proxy implementing ApiService whose methods return Observables
            // or Calls; no request goes out until one is subscribed or executed.
            service = retrofit.create(ApiService.class);
        } catch (Exception e) {
            // Only a fixed message is written to the log; the exception itself is not passed to
            // Log.e.
            Log.e(TAG, "初始化服务器出错");
        }
    }

    /**
     * 通用包装方法（在任务中处理）
     *
     * @param disposables 任务组
     * @param o           被观察者的任务
     * @param subscriber  这是个观察者的任务
     * @param <T>         泛型
     */
    private <T> void warp(CompositeDisposable disposables, Observable<T> o, NetSubscriber<T> subscriber) {
        // Retrofit Observables are cold, so when disposables is null nothing subscribes and the
        // request is never sent, and the subscriber gets no callback at all.
        if (disposables != null) {
            // subscribeOn puts the network call on the IO pool and observeOn moves callbacks to
            // the main thread so subscribers may touch views; subscribeWith returns the subscriber
            // itself, which CompositeDisposable.add accepts only because NetSubscriber is a
            // Disposable.
            disposables.add(o.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(subscriber));
        }
    }

    /**
     * 通用包装方法（不处理）
     *
     * @param disposables 任务组
     * @param o           被观察者的任务
     * @param <T>         泛型
     */
    private <T> void warp(CompositeDisposable disposables, Observable<T> o) {
        // Fire-and-forget form: the result is discarded and, because subscribe() gets no error
        // handler, a failure is routed by RxJava to RxJavaPlugins.onError.
        if (disposables != null) {
            disposables.add(o.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe());
        }
    }


    /**
     * 登录加入会议
     *
     * @param disposables
     * @param meetingId
     * @param accessToken
     * @param subscriber
     */
    public void loginJoinMeeting(CompositeDisposable disposables, String meetingId, String accessToken, NetSubscriber<LoginJoinMeetingResponse> subscriber) {
        // Passes the meeting id and access token to the service untouched; the subscriber receives
        // the same response type as reJoinMeeting and the call-answer methods.
        warp(disposables, service.loginJoinMeeting(meetingId, accessToken), subscriber);
    }

    /**
     * 重连会议
     *
     * @param disposables
     * @param meetingId
     * @param name
     * @param userUUId
     * @param realName
     * @param id
     * @param subscriber
     */
    public void reJoinMeeting(CompositeDisposable disposables, String meetingId, String name, String userUUId, String realName, String id, NetSubscriber<LoginJoinMeetingResponse> subscriber) {
        // Unlike loginJoinMeeting, the user's identity travels as data: the user fields go into a
        // nested "user" map that sits beside meetingId and the client type in the outer map.
        Map<String, Object> params = new HashMap<>();
        params.put("meetingId", meetingId);
        // The same fixed client type "app" is sent by noLoginJoinMeeting below.
        params.put("clientType", "app");
        Map<String, String> user = new HashMap<>();
        user.put("userUUId", userUUId);
        user.put("name", name);
        user.put("realName", realName);
        user.put("id", id);
        params.put("user", user);
        warp(disposables, service.reJoinMeeting(params), subscriber);
    }

    /**
     * 未登录加入会议
     *
     * @param disposables
     * @param meetingId
     * @param userName
     * @param subscriber
     */
    public void noLoginJoinMeeting(CompositeDisposable disposables, String meetingId, String userName, NetSubscriber<NoLoginJoinMeetingResponse> subscriber) {
        // The third argument is the fixed client type "app", matching the value reJoinMeeting puts
        // in its map.
        warp(disposables, service.noLoginJoinMeeting(meetingId, userName, "app"), subscriber);
    }

    /**
     * 更新用户状态
     */
    public void checkStatus(CompositeDisposable disposables, String meetingId, String accessToken, NetSubscriber<CheckStatusResponse> subscriber) {
        // Sends meetingId and accessToken as separate arguments; the response carries the server's
        // view of the user's status.
        warp(disposables, service.checkStatus(meetingId, accessToken), subscriber);
    }

    /**
     * 获取会议成员
     *
     * @param disposables
     * @param meetingId
     * @param subscriber
     */
    public void getMeetingMember(CompositeDisposable disposables, String meetingId, NetSubscriber<MeetingMemberResponse> subscriber) {
        warp(disposables, service.getMeetingMember(meetingId), subscriber);
    }


    /**
     * 获取会议设备
     *
     * @param disposables
     * @param meetingId
     * @param subscriber
     */
    public void getMeetingDevice(CompositeDisposable disposables, String meetingId, NetSubscriber<MeetingDeviceResponse> subscriber) {
        // Delegates to the service's getMeetingCamera endpoint even though this method's name
        // speaks of devices.
        warp(disposables, service.getMeetingCamera(meetingId), subscriber);
    }


    /**
     * 设备接入会议
     */
    public void activateDevice(CompositeDisposable disposables, String meetingId, String userUuid, String deviceSerial, Integer channelNo, String channelNum, Boolean openDetailCamera, NetSubscriber<BooleanResponse> subscriber) {
        // HashMap accepts null values, so a null channelNo or openDetailCamera is stored under its
        // key rather than left out, unlike queryArMaterial, which skips null filters.
        Map<String, Object> params = new HashMap<>();
        // The key is spelled "userUUId" here and in every other map in this class that carries a
        // user id.
        params.put("userUUId", userUuid);
        params.put("deviceSerial", deviceSerial);
        params.put("channelNo", channelNo);
        params.put("channelNum", channelNum);
        params.put("openDetailCamera", openDetailCamera);
        warp(disposables, service.activateDevice(meetingId, params), subscriber);
    }

    /**
     * 设备退出会议
     */
    public void deactivateDevice(CompositeDisposable disposables, String meetingId, String userUuid, String deviceSerial, Integer channelNo, String channelNum, NetSubscriber<BooleanResponse> subscriber) {
        // Convenience overload that always asks for unlockCameraAR = true; call the other overload
        // to leave the camera's AR lock in place.
        deactivateDevice(disposables, meetingId, userUuid, deviceSerial, channelNo, channelNum, true, subscriber);
    }

    /**
     * 设备退出会议
     */
    public void deactivateDevice(CompositeDisposable disposables, String meetingId, String userUuid, String deviceSerial, Integer channelNo, String channelNum, boolean unlockCameraAR, NetSubscriber<BooleanResponse> subscriber) {
        // Same keys as activateDevice except that openDetailCamera is replaced by the
        // unlockCameraAR flag.
        Map<String, Object> params = new HashMap<>();
        params.put("userUUId", userUuid);
        params.put("deviceSerial", deviceSerial);
        params.put("channelNo", channelNo);
        params.put("channelNum", channelNum);
        params.put("unlockCameraAR", unlockCameraAR);
        warp(disposables, service.deactivateDevice(meetingId, params), subscriber);
    }


    /**
     * 离开会议
     */
    public void leaveMeeting(CompositeDisposable disposables, String meetingId, String userId, NetSubscriber<EmptyResponse> subscriber) {
        // meetingId travels inside the map here, not as a separate service argument as in most
        // other methods.
        Map<String, String> params = new HashMap<>();
        params.put("meetingId", meetingId);
        params.put("userUUId", userId);
        warp(disposables, service.leaveMeeting(params), subscriber);
    }

    /**
     * 获取加入(预约)会议的设备组ID
     */
    public void getDeviceGroupList(CompositeDisposable disposables, String meetingId, String userUUId, String beginTime, String endTime, NetSubscriber<DeviceGroupListResponse> subscriber) {
        // userUUId goes as its own argument while the time window is renamed: beginTime is sent as
        // orderStartTime and endTime as orderEndTime, together with a fixed type of 1.
        Map<String, Object> params = new HashMap<>();
        params.put("meetingId", meetingId);
        params.put("orderStartTime", beginTime);
        params.put("orderEndTime", endTime);
        params.put("type", 1);
        warp(disposables, service.getDeviceGroupList(userUUId, params), subscriber);
    }


    /**
     * 硬件设备申请加入会议
     *
     * @param disposables
     * @param meetingId
     * @param deviceSerialList
     * @param subscriber
     */
    public void deviceJoinMeeting(CompositeDisposable disposables, String meetingId, List<String> deviceSerialList, NetSubscriber<BooleanResponse> subscriber) {
        // The serial list is handed over as given; an empty list is still sent.
        warp(disposables, service.deviceJoinMeeting(meetingId, deviceSerialList), subscriber);
    }


    /**
     * 硬件设备退出会议
     *
     * @param disposables
     * @param meetingId
     * @param subscriber
     */
    public void deviceLeaveMeeting(CompositeDisposable disposables, String meetingId, NetSubscriber<BooleanResponse> subscriber) {
        warp(disposables, service.deviceLeaveMeeting(meetingId), subscriber);
    }


    /**
     * 获取声网token
     */
    public void getAgoraToken(CompositeDisposable disposables, String userAccount, String channelName, NetSubscriber<AgoraTokenResponse> subscriber) {
        // All values are strings, including the fixed type "2"; the token is requested for the
        // given account and channel name.
        Map<String, String> params = new HashMap<>();
        params.put("type", "2");
        params.put("userAccount", userAccount);
        params.put("channelName", channelName);
        warp(disposables, service.getAgoraToken(params), subscriber);
    }

    /**
     * 个人设备加入会议
     */
    public void personalDeviceJoinMeeting(CompositeDisposable disposables, String meetingId, List<PersonalDeviceInfo> personalDeviceInfoList, NetSubscriber<PersonalDeviceResponse> subscriber) {
        // The list of PersonalDeviceInfo objects is passed straight to the service without copying
        // or checks.
        warp(disposables, service.personalDeviceJoinMeeting(meetingId, personalDeviceInfoList), subscriber);
    }

    /**
     * 个人设备退出会议
     */
    public void personalDeviceLeaveMeeting(CompositeDisposable disposables, String meetingId, String userUUId, String deviceSerial, int forceLeave, NetSubscriber<BooleanResponse> subscriber) {
        // forceLeave is sent as the raw int the caller supplies; this method applies no range
        // check.
        Map<String, Object> params = new HashMap<>();
        params.put("userUUId", userUUId);
        params.put("deviceSerial", deviceSerial);
        params.put("forceLeave", forceLeave);
        warp(disposables, service.personalDeviceLeaveMeeting(meetingId, params), subscriber);
    }

    /**
     * 开启个人设备端
     */
    public void openPersonalDevice(CompositeDisposable disposables, String meetingId, String deviceType, String deviceSerial, boolean mirror, NetSubscriber<OpenPersonalDeviceResponse> subscriber) {
        // mirror is sent as a boolean here, whereas oneCallOneOpenCamera converts its mirror flag
        // to 1 or 0.
        Map<String, Object> params = new HashMap<>();
        params.put("deviceType", deviceType);
        params.put("deviceSerial", deviceSerial);
        params.put("mirror", mirror);
        warp(disposables, service.openPersonalDevice(meetingId, params), subscriber);
    }

    /**
     * 关闭个人设备端
     */
    public void closePersonalDevice(CompositeDisposable disposables, String meetingId, NetSubscriber<PersonalDeviceResponse> subscriber) {
        // Needs only the meeting id; unlike openPersonalDevice it sends no serial or device type.
        warp(disposables, service.closePersonalDevice(meetingId), subscriber);
    }

    /**
     * 个人设备修改设备名称
     */
    public void personalDeviceChangeName(CompositeDisposable disposables, String meetingId, String userUUId, String deviceSerial, String name, NetSubscriber<BooleanResponse> subscriber) {
        // All three values are strings, so a Map<String, String> suffices.
        Map<String, String> params = new HashMap<>();
        params.put("userUUId", userUUId);
        params.put("deviceSerial", deviceSerial);
        params.put("name", name);
        warp(disposables, service.personalDeviceChangeName(meetingId, params), subscriber);
    }

    /**
     * 个人设备（未开启）
     * 发送标注图片
     */
    public void markOnImage(CompositeDisposable disposables, String meetingId, String imageBase64, String deviceType, NetSubscriber<BooleanResponse> subscriber) {
        // The image is sent inline as Base64 text next to meetingId, and the caller's deviceType
        // is stored under the key "type".
        Map<String, Object> params = new HashMap<>();
        params.put("meetingId", meetingId);
        params.put("imageBase64", imageBase64);
        params.put("type", deviceType);

        warp(disposables, service.markOnImage(params), subscriber);
    }

    /**
     * 个人设备（未开启）
     * 获取标注图片
     */
    public void getFrameByMeetingId(CompositeDisposable disposables, String meetingId, NetSubscriber<GetFrameResponse> subscriber) {
        // Reads back the frame for the meeting; pairs with markOnImage, which sends one.
        warp(disposables, service.getFrameByMeetingId(meetingId), subscriber);
    }


    /**
     * 个人设备修改镜像
     */
    public void personalDeviceChangeMirror(CompositeDisposable disposables, String meetingId, String userUUId, String deviceSerial, boolean mirror, NetSubscriber<BooleanResponse> subscriber) {
        // Same payload shape as personalDeviceChangeName, with the boolean mirror in place of
        // name.
        Map<String, Object> params = new HashMap<>();
        params.put("userUUId", userUUId);
        params.put("deviceSerial", deviceSerial);
        params.put("mirror", mirror);
        warp(disposables, service.personalDeviceChangeMirror(meetingId, params), subscriber);
    }


    /**
     * 全司设备获取标注数据
     */
    public void getMarkData(CompositeDisposable disposables, String meetingId, NetSubscriber<MarkDataResponse> subscriber) {
        // Returns MarkDataResponse, while getMarkAllData below uses AllMarkDataResponse for the
        // same meeting id.
        warp(disposables, service.getMarkData(meetingId), subscriber);
    }


    /**
     * 获取所有标注数据
     */
    public void getMarkAllData(CompositeDisposable disposables, String meetingId, NetSubscriber<AllMarkDataResponse> subscriber) {
        warp(disposables, service.getMarkAllData(meetingId), subscriber);
    }

    /**
     * 开始标注(打开标注)
     */
    public void startMark(CompositeDisposable disposables, String meetingId, String userUUId, Integer imageStreamType, boolean markStatus, NetSubscriber<EmptyResponse> subscriber) {
        // Four values go as separate service arguments rather than a map; imageStreamType is an
        // Integer and may be null.
        warp(disposables, service.startMark(meetingId, userUUId, imageStreamType, markStatus), subscriber);
    }


    /**
     * 结束标注(退出标注)
     */
    public void endMark(CompositeDisposable disposables, String meetingId, NetSubscriber<EmptyResponse> subscriber) {
        // Needs only the meeting id; nothing identifies which user ends marking.
        warp(disposables, service.endMark(meetingId), subscriber);
    }


    /**
     * 文件上传
     */
    public void uploadFile(CompositeDisposable disposables, RequestBody body, NetSubscriber<UploadFileResponse> subscriber) {
        // The caller builds the RequestBody, for example a multipart body, and it is forwarded
        // unchanged; uploadOrderFile uses the same shape against a different endpoint.
        warp(disposables, service.uploadFile(body), subscriber);
    }


    /**
     * 获取模块权限
     */
    public void getModuleList(CompositeDisposable disposables, NetSubscriber<GetModuleResponse> subscriber) {
        // Takes no arguments; what the server returns depends on the session the shared OkHttp
        // client sends.
        warp(disposables, service.getModuleList(), subscriber);
    }


    /**
     * 获取会议详情和会议链接
     */
    public void getMeetingUrl(CompositeDisposable disposables, String meetingId, NetSubscriber<GetMeetingUrlResponse> subscriber) {
        // The single response carries both the meeting details and its link.
        warp(disposables, service.getMeetingUrl(meetingId), subscriber);
    }

    /**
     * 获取二维码
     */
    public void getMeetingQrCode(CompositeDisposable disposables, String meetingId, NetSubscriber<ResponseBody> subscriber) {
        // The subscriber receives the raw OkHttp ResponseBody, so reading the image bytes and
        // closing the body are its job.
        warp(disposables, service.getMeetingQrCode(meetingId), subscriber);
    }


    /**
     * 多端在线模式各端确认会议结束
     */
    public void endingMeeting(CompositeDisposable disposables, String meetingId, NetSubscriber<EmptyResponse> subscriber) {
        // Sends only the meeting id; the server records this client's confirmation that the
        // meeting ended.
        warp(disposables, service.endingMeeting(meetingId), subscriber);
    }

    /**
     * 根据模型ID获取摆位绑定
     */
    public void getPlacementBindingByModelId(CompositeDisposable disposables, String modelId, NetSubscriber<GetPlacementBindingInModelResponse> subscriber) {
        // Looks up placement bindings for one model id.
        warp(disposables, service.getPlacementBindingByModelId(modelId), subscriber);
    }


    /**
     * 根据设备ID获取预置位
     */
    public void getPresetByDeviceId(CompositeDisposable disposables, String deviceId, NetSubscriber<GetDevicePresetResponse> subscriber) {
        // Lists the presets stored for one device id.
        warp(disposables, service.getPresetByDeviceId(deviceId), subscriber);
    }


    /**
     * 预置位设备调用
     */
    public void presetsActionsMove(CompositeDisposable disposables, String deviceId, String preId, NetSubscriber<BooleanResponse> subscriber) {
        // Sends both the device id and the preset id; the BooleanResponse reports the outcome of
        // the move.
        warp(disposables, service.presetsActionsMove(deviceId, preId), subscriber);
    }


    /**
     * 通讯录
     */
    public void getAddressBook(CompositeDisposable disposables, NetSubscriber<GetAddressBookResponse> subscriber) {
        // Takes no arguments and returns the same response type as getTenantAddressBook, so one
        // subscriber type can serve both.
        warp(disposables, service.getAddressBook(), subscriber);
    }


    /**
     * 获取租户通讯录
     */
    public void getTenantAddressBook(CompositeDisposable disposables, NetSubscriber<GetAddressBookResponse> subscriber) {
        // Reaches the tenant-wide address book instead of the personal one above.
        warp(disposables, service.getTenantAddressBook(), subscriber);
    }


    /**
     * 会议邀请成员
     */
    public void meetingShare(CompositeDisposable disposables, String meetingId, Set<String> userUUIdList, NetSubscriber<EmptyResponse> subscriber) {
        // A Set is used, so a user id listed twice is invited only once.
        warp(disposables, service.meetingShare(meetingId, userUUIdList), subscriber);
    }

    /**
     * 呼叫用户
     */
    public void meetingCall(CompositeDisposable disposables, String meetingId, String calledUserUUId, NetSubscriber<EmptyResponse> subscriber) {
        // Targets one called user inside the meeting; meetingCallHangUp with the same two
        // arguments cancels it.
        warp(disposables, service.meetingCall(meetingId, calledUserUUId), subscriber);
    }


    /**
     * 取消呼叫
     */
    public void meetingCallHangUp(CompositeDisposable disposables, String meetingId, String calledUserUUId, NetSubscriber<EmptyResponse> subscriber) {
        // This overload names the called user, and Java picks it over the two-argument one below
        // by argument count.
        warp(disposables, service.meetingCallHangUp(meetingId, calledUserUUId), subscriber);
    }


    /**
     * 应答接入
     */
    public void meetingCallAnswer(CompositeDisposable disposables, String meetingId, NetSubscriber<LoginJoinMeetingResponse> subscriber) {
        // Answering returns a LoginJoinMeetingResponse, the same join result as loginJoinMeeting.
        warp(disposables, service.meetingCallAnswer(meetingId), subscriber);
    }


    /**
     * 挂断呼叫
     */
    public void meetingCallHangUp(CompositeDisposable disposables, String meetingId, NetSubscriber<EmptyResponse> subscriber) {
        // The overload without a user id hangs up the call for the meeting as a whole.
        warp(disposables, service.meetingCallHangUp(meetingId), subscriber);
    }


    /**
     * 商家端呼叫应答
     */
    public void merchantsCallAnswer(CompositeDisposable disposables, MerchantsCallAnswerRequest params
            , NetSubscriber<LoginJoinMeetingResponse> subscriber) {
        // The request object is built by the caller and sent as is.
        warp(disposables, service.merchantsCallAnswer(params), subscriber);
    }


    /**
     * 商家端 取消呼叫
     */
    public void merchantsCallHangUp(CompositeDisposable disposables, NetSubscriber<EmptyResponse> subscriber) {
        // Takes no arguments; which call is cancelled is left to the server.
        warp(disposables, service.merchantsCallHangUp(), subscriber);
    }


    /**
     * 用户名片页呼叫应答
     */
    public void userBusinessCardCallAnswer(CompositeDisposable disposables, UserBusinessCardCallAnswerRequest params, NetSubscriber<LoginJoinMeetingResponse> subscriber) {
        // Answers with the same join response type as the merchant and in-meeting answer methods.
        warp(disposables, service.userBusinessCardCallAnswer(params), subscriber);
    }


    /**
     * 用户名片页取消呼叫
     */
    public void userBusinessCardCallHangUp(CompositeDisposable disposables, NetSubscriber<EmptyResponse> subscriber) {
        // Like merchantsCallHangUp, it carries no call identifier.
        warp(disposables, service.userBusinessCardCallHangUp(), subscriber);
    }

    /**
     * 检查是否存在呼叫
     */
    public void checkCallingExists(CompositeDisposable disposables, NetSubscriber<CheckCallingExistsResponse> subscriber) {
        // Lets the client ask whether a call is pending, with no arguments beyond the subscriber.
        warp(disposables, service.checkCallingExists(), subscriber);
    }

    /**
     * 获取用户会议进入退出日志
     */
    public void getUserJoinLeaveLog(CompositeDisposable disposables, String meetingId, NetSubscriber<GetUserJoinLeaveLogResponse> subscriber) {
        // Returns the join and leave log for a single meeting.
        warp(disposables, service.getUserJoinLeaveLog(meetingId), subscriber);
    }


    /**
     * 邀请好友，微信
     */
    public void shareWX(CompositeDisposable disposables, String url, NetSubscriber<WXShareResponse> subscriber) {
        // Forwards the page URL; the response holds whatever share data the server builds for it.
        warp(disposables, service.shareWX(url), subscriber);
    }

    /**
     * 订单上传文件
     */
    public void uploadOrderFile(CompositeDisposable disposables, RequestBody body, NetSubscriber<UploadFileResponse> subscriber) {
        // Same pass-through of a caller-built RequestBody as uploadFile, on a different service
        // method.
        warp(disposables, service.uploadOrderFile(body), subscriber);
    }

    /**
     * 根据预置位id获取绑定的ar设备列表
     */
    public void getARInfoByPresetId(CompositeDisposable disposables, String presetId, NetSubscriber<GetARInfoResponse>
            subscriber) {
        // Returns the AR info bound to one preset id.
        warp(disposables, service.getARInfoByPresetId(presetId), subscriber);
    }


    /**
     * 会议申请权限完成后获取会议申请权限消息
     */
    public void getMeetingApplyAuditMessage(CompositeDisposable disposables, String meetingId, NetSubscriber<GetMeetingApplyAuditMessageResponse> subscriber) {
        // Fetches the audit result messages for a meeting's permission applications.
        warp(disposables, service.getMeetingApplyAuditMessage(meetingId), subscriber);
    }

    /**
     * 获取会议权限与开关
     */
    public void getMeetingSettings(CompositeDisposable disposables, String meetingId, NetSubscriber<GetMeetingSettingsResponse> subscriber) {
        // Returns the meeting's permission and switch settings in one response.
        warp(disposables, service.getMeetingSettings(meetingId), subscriber);
    }

    /**
     * 申请会议权限
     */
    public void applyForAuth(CompositeDisposable disposables, String meetingId, Integer auth, String fromUserUUId, String
            name, String desc, NetSubscriber<BooleanResponse> subscriber) {
        // Caller arguments are renamed on the way: auth becomes type, name becomes fromUserName
        // and desc becomes attachment.
        ApplyForAuthRequest params = new ApplyForAuthRequest();
        params.setType(auth);
        params.setFromUserUUId(fromUserUUId);
        params.setFromUserName(name);
        params.setAttachment(desc);
        warp(disposables, service.applyForAuth(meetingId, params), subscriber);
    }

    /**
     * 主持人确认/拒绝申请
     */
    public void handleApply(CompositeDisposable disposables, String meetingId, Integer allow, Integer
            authType, String fromUserUUId,
                            NetSubscriber<HandleApplyResponse> subscriber) {
        // allow is sent as status and authType as type, and fromUserUUId names the applicant whose
        // request is decided.
        Map<String, Object> params = new HashMap<>();
        params.put("status", allow);
        params.put("type", authType);
        params.put("userUUId", fromUserUUId);
        warp(disposables, service.handleApply(meetingId, params), subscriber);
    }

    /**
     * 主持人统一处理所有申请
     */
    public void handleAllApply(CompositeDisposable disposables, String meetingId, Integer allow,
                               NetSubscriber<HandleAllApplyResponse> subscriber) {
        // Only the status is sent, so one decision applies to every pending application in the
        // meeting.
        Map<String, Object> params = new HashMap<>();
        params.put("status", allow);
        warp(disposables, service.handleAllApply(meetingId, params), subscriber);
    }

    /**
     * 一呼一APP呼叫
     */
    public void oneCallOneCall(CompositeDisposable disposables, String equipmentSerial, NetSubscriber<StartOneCallOneMeetingResponse> subscriber) {
        // Starts a call to the equipment with this serial; the response type differs from the
        // answer call's.
        warp(disposables, service.oneCallOneCall(equipmentSerial), subscriber);
    }

    /**
     * 一呼一APP取消呼叫
     */
    public void oneCallOneHangUp(CompositeDisposable disposables, OneCallOneHangUpRequest params, NetSubscriber<BooleanResponse> subscriber) {
        // Cancelling takes a caller-built request object rather than the equipment serial alone.
        warp(disposables, service.oneCallOneHangUp(params), subscriber);
    }

    /**
     * 一呼一APP应答
     */
    public void oneCallOneAnswer(CompositeDisposable disposables, OneCallOneAnswerRequest params, NetSubscriber<JoinOneCallOneMeetingResponse> subscriber) {
        // Answering returns a JoinOneCallOneMeetingResponse with the joined meeting's data.
        warp(disposables, service.oneCallOneAnswer(params), subscriber);
    }

    /**
     * 一呼一APP重连
     */
    public void oneCallOneRejoin(CompositeDisposable disposables, String equipmentSerial, NetSubscriber<BooleanResponse> subscriber) {
        // Reconnection needs only the equipment serial.
        warp(disposables, service.oneCallOneRejoin(equipmentSerial), subscriber);
    }

    /**
     * 一呼一APP开启通话
     */
    public void oneCallOneOpenCamera(CompositeDisposable disposables, String equipmentSerial, boolean mirror, NetSubscriber<BooleanResponse> subscriber) {
        Map<String, Object> params = new HashMap<>();
        // The flag is sent as an integer, so true becomes 1 and false becomes 0.
        params.put("mirror", mirror ? 1 : 0);
        warp(disposables, service.oneCallOneOpenCamera(equipmentSerial, params), subscriber);
    }

    /**
     * 一呼一APP关闭通话
     */
    public void oneCallOneCloseCamera(CompositeDisposable disposables, String equipmentSerial, NetSubscriber<BooleanResponse> subscriber) {
        // Closing takes only the serial; no mirror or other option is sent.
        warp(disposables, service.oneCallOneCloseCamera(equipmentSerial), subscriber);
    }


    /**
     * 获取方案库列表
     */
    public void getPlanLibraryList(CompositeDisposable disposables, NetSubscriber<GetPlanLibraryListResponse> subscriber) {
        // Takes no filter; the full plan library list comes back.
        warp(disposables, service.getPlanLibraryList(), subscriber);
    }

    /**
     * 选择话术
     */
    public void startPlanScript(CompositeDisposable disposables, String planId, Long scriptId, NetSubscriber<GetPlanScriptResponse> subscriber) {
        // scriptId is a Long and planId a String, both sent as separate arguments.
        warp(disposables, service.startPlanScript(planId, scriptId), subscriber);
    }


    /**
     * 获取萤石云accessToken
     */
    public void getYsyAccessToken(CompositeDisposable disposables, NetSubscriber<StringResponse> subscriber) {
        // The token arrives wrapped in a StringResponse.
        warp(disposables, service.getYsyAccessToken(), subscriber);
    }

    /**
     * 获取萤石云设备在线状态
     */
    public void getYsyDeviceOnlineStatus(CompositeDisposable disposables, String deviceSerial, NetSubscriber<BooleanResponse> subscriber) {
        // Returns the device's online state for one serial as a BooleanResponse.
        warp(disposables, service.getYsyDeviceOnlineStatus(deviceSerial), subscriber);
    }

    /**
     * 萤石云旋转云台
     */
    public void ysyMovePosition(CompositeDisposable disposables,
                                String deviceSerial,
                                Integer channelNo,
                                int startPositionX,
                                int startPositionY,
                                int endPositionX,
                                int endPositionY,
                                NetSubscriber<ResponseBody> subscriber) {
        // Start and end coordinates are sent as given; this method does not check their range or
        // order, and the subscriber gets the raw ResponseBody.
        Map<String, Object> params = new HashMap<>();
        params.put("deviceSerial", deviceSerial);
        params.put("channelNo", channelNo);
        params.put("startPositionX", startPositionX);
        params.put("startPositionY", startPositionY);
        params.put("endPositionX", endPositionX);
        params.put("endPositionY", endPositionY);
        warp(disposables, service.ysyMovePosition(params), subscriber);
    }

    /**
     * 萤石云IO指令（触发报警或复位）
     */
    public void ysyIoOutputTrigger(CompositeDisposable disposables, String deviceSerial, String status, NetSubscriber<BooleanResponse> subscriber) {
        // status is forwarded as a string exactly as the caller passes it.
        Map<String, Object> params = new HashMap<>();
        params.put("deviceSerial", deviceSerial);
        params.put("status", status);
        warp(disposables, service.ysyIoOutputTrigger(params), subscriber);
    }

    /**
     * 萤石云IO指令（检测设备IO）
     */
    public void ysyIoOutputStatus(CompositeDisposable disposables, String deviceSerial, NetSubscriber<YsyIoOutputStatusResponse> subscriber) {
        // Reads the current IO output status for one device serial.
        warp(disposables, service.ysyIoOutputStatus(deviceSerial), subscriber);
    }

    /**
     * base64文件上传
     */
    public void putBase64(CompositeDisposable disposables, String imageBase64, NetSubscriber<UploadFileResponse> subscriber) {
        // The Base64 text goes under the "imageBase64" key, the same key markOnImage uses.
        Map<String, Object> params = new HashMap<>();
        params.put("imageBase64", imageBase64);
        warp(disposables, service.putBase64(params), subscriber);
    }

    //以下几个使用同步接口
    public QueryArMaterialResponse queryArMaterial(Integer pageNum,
                                                   Integer pageSize,
                                                   List<ArMaterialTypeDto> typeList,
                                                   Integer status,
                                                   String parentId,
                                                   String materialName) throws IOException {
        // Only non-null filters enter the map; for example typeList = null, status = 1 and the
        // rest null yield just {status=1}, while pageNum and pageSize are always passed
        // separately.
        Map<String, Object> params = new HashMap<>();
        if (typeList != null)
            params.put("typeList", typeList);
        if (status != null)
            params.put("status", status);
        if (parentId != null)
            params.put("parentId", parentId);
        if (materialName != null)
            params.put("materialName", materialName);
        // execute() blocks the calling thread and throws IOException on a network failure; body()
        // is null when the server answers with a non-success status, so callers must handle a null
        // return.
        return service.queryArMaterial(pageNum, pageSize, params).execute().body();
    }

    /**
     * Same as queryArMaterial but without a status filter, and it calls the service's
     * public-material query.
     */
    public QueryArMaterialResponse queryArMaterialPublic(Integer pageNum,
                                                         Integer pageSize,
                                                         List<ArMaterialTypeDto> typeList,
                                                         String parentId,
                                                         String materialName) throws IOException {
        Map<String, Object> params = new HashMap<>();
        if (typeList != null)
            params.put("typeList", typeList);
        if (parentId != null)
            params.put("parentId", parentId);
        if (materialName != null)
            params.put("materialName", materialName);
        // Also blocks and may return null for a non-success response.
        return service.queryArMaterialPublic(pageNum, pageSize, params).execute().body();
    }

    /**
     * 配置AR
     */
    public void arMaterialSetInUse(CompositeDisposable disposables,
                                   String meetingId,
                                   String channelNum,
                                   String arMaterialId,
                                   NetSubscriber<ArMaterialSetInUseResponse> subscriber) {
        // This overload is chosen when the third argument is a String id; a bare null literal
        // there would not compile because it matches both overloads.
        warp(disposables, service.arMaterialSetInUse(meetingId, channelNum, arMaterialId), subscriber);
    }

    /**
     * 配置AR
     */
    public void arMaterialSetInUse(CompositeDisposable disposables,
                                   String meetingId,
                                   String channelNum,
                                   ArMaterialDto arMaterialDto,
                                   NetSubscriber<BooleanResponse> subscriber) {
        // The DTO overload puts the whole material under "arMaterial" beside channelNum and
        // reports a BooleanResponse instead of ArMaterialSetInUseResponse.
        Map<String, Object> params = new HashMap<>();
        params.put("channelNum", channelNum);
        params.put("arMaterial", arMaterialDto);
        warp(disposables, service.arMaterialSetInUse(meetingId, params), subscriber);
    }

    /**
     * 移除ar
     */
    public void arMaterialReleaseInUse(CompositeDisposable disposables,
                                       String meetingId,
                                       String channelNum,
                                       NetSubscriber<BooleanResponse> subscriber) {
        // Only the channel is sent, so the material in use on that channel of the meeting is
        // removed.
        Map<String, Object> params = new HashMap<>();
        params.put("channelNum", channelNum);
        warp(disposables, service.arMaterialReleaseInUse(meetingId, params), subscriber);
    }

    /**
     * 获取配置的AR
     */
    public void arMaterialGetInUse(CompositeDisposable disposables,
                                   String meetingId,
                                   NetSubscriber<ArMaterialGetInUseResponse> subscriber) {
        // Returns the AR configuration currently set for the meeting.
        warp(disposables, service.arMaterialGetInUse(meetingId), subscriber);
    }


    /**
     * ar参数更新
     */
    public void arMaterialUpdateParam(CompositeDisposable disposables,
                                      String meetingId,
                                      String channelNum,
                                      String param,
                                      NetSubscriber<EmptyResponse> subscriber) {
        // param is sent as an opaque string alongside the channel; this method does not parse it.
        Map<String, Object> params = new HashMap<>();
        params.put("channelNum", channelNum);
        params.put("param", param);
        warp(disposables, service.arMaterialUpdateParam(meetingId, params), subscriber);
    }

    /**
     * 获取AR锁定信息
     */
    public void getCameraARLockInfo(CompositeDisposable disposables, String deviceSerial, NetSubscriber<CameraARLockInfoResponse> subscriber) {
        // Reads lock state by device serial, matching the key used by cameraARLock and
        // cameraARUnLock.
        warp(disposables, service.getCameraARLockInfo(deviceSerial), subscriber);
    }

    /**
     * 设备使用AR锁定
     */
    public void cameraARLock(CompositeDisposable disposables, String deviceSerial, CameraARLockInfoRequest params, NetSubscriber<BooleanResponse> subscriber) {
        // The lock details come from a caller-built request object sent with the serial.
        warp(disposables, service.cameraARLock(deviceSerial, params), subscriber);
    }

    /**
     * 解除设备使用AR锁定
     */
    public void cameraARUnLock(CompositeDisposable disposables, String deviceSerial, NetSubscriber<BooleanResponse> subscriber) {
        // Needs only the serial; no lock details are sent.
        warp(disposables, service.cameraARUnLock(deviceSerial), subscriber);
    }

    /**
     * 根据模型id获取绑定的设备id列表
     */
    public void getModelBoundDeviceIds(CompositeDisposable disposables, String modelId, NetSubscriber<GetModelBoundDeviceIdsResponse> subscriber) {
        // Returns the device ids bound to one model id.
        warp(disposables, service.getModelBoundDeviceIds(modelId), subscriber);
    }

    /**
     * 编辑会议
     */
    public void updateMeeting(CompositeDisposable disposables, MeetingOrderManageUpdateVo params, NetSubscriber<EmptyResponse> subscriber) {
        // The update value object is sent whole; the result is an EmptyResponse.
        warp(disposables, service.updateMeeting(params), subscriber);
    }

    /**
     * 绑定推送通知id
     */
    public void bindPushId(CompositeDisposable disposables, String pushId, NetSubscriber<EmptyResponse> subscriber) {
        // The push id is stored in the request's token field before sending.
        PushSetRequest params = new PushSetRequest();
        params.setToken(pushId);
        warp(disposables, service.bindPushId(params), subscriber);
    }
}
