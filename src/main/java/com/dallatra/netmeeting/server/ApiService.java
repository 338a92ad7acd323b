/*
 * Declares the HTTP endpoints the app calls on its backend through Retrofit. They cover sign-in,
 * the meeting lifecycle, device and preset control, annotation marks, sharing and call answer or
 * hang-up, and file upload. They also cover AR material selection, push binding, camera
 * integration and one-to-one calls. Each method maps to one request: @Path arguments fill the
 * braces in the path, @Query adds query parameters, @Body is serialized by the configured
 * converter, and @FieldMap sends form fields where @FormUrlEncoded is present. Nearly every method
 * returns an RxJava Observable, which sends the request only when subscribed. The two
 * material-list queries return a Call that must be executed or enqueued instead.
 */
package com.dallatra.netmeeting.server;

import com.dallatra.netmeeting.entity.UserInfo;
import com.dallatra.netmeeting.server.request.ApplyForAuthRequest;
import com.dallatra.netmeeting.server.request.CameraARLockInfoRequest;
import com.dallatra.netmeeting.server.request.MerchantsCallAnswerRequest;
import com.dallatra.netmeeting.server.request.OneCallOneAnswerRequest;
import com.dallatra.netmeeting.server.request.OneCallOneHangUpRequest;
import com.dallatra.netmeeting.server.request.PersonalDeviceInfo;
import com.dallatra.netmeeting.server.request.PushSetRequest;
import com.dallatra.netmeeting.server.request.UserBusinessCardCallAnswerRequest;
import com.dallatra.netmeeting.server.response.AgoraTokenResponse;
import com.dallatra.netmeeting.server.response.AllMarkDataResponse;
import com.dallatra.netmeeting.server.response.ArMaterialGetInUseResponse;
import com.dallatra.netmeeting.server.response.ArMaterialSetInUseResponse;
import com.dallatra.netmeeting.server.response.BooleanResponse;
import com.dallatra.netmeeting.server.response.CameraARLockInfoResponse;
import com.dallatra.netmeeting.server.response.CheckCallingExistsResponse;
import com.dallatra.netmeeting.server.response.CheckStatusResponse;
import com.dallatra.netmeeting.server.response.DeviceGroupListResponse;
import com.dallatra.netmeeting.server.response.EmptyResponse;
import com.dallatra.netmeeting.server.response.GetARInfoResponse;
import com.dallatra.netmeeting.server.response.GetAddressBookResponse;
import com.dallatra.netmeeting.server.response.GetDevicePresetResponse;
import com.dallatra.netmeeting.server.response.GetFrameResponse;
import com.dallatra.netmeeting.server.response.GetMeetingApplyAuditMessageResponse;
import com.dallatra.netmeeting.server.response.GetMeetingSettingsResponse;
import com.dallatra.netmeeting.server.response.GetMeetingUrlResponse;
import com.dallatra.netmeeting.server.response.GetModelBoundDeviceIdsResponse;
import com.dallatra.netmeeting.server.response.GetModuleResponse;
import com.dallatra.netmeeting.server.response.GetPlacementBindingInModelResponse;
import com.dallatra.netmeeting.server.response.GetPlanLibraryListResponse;
import com.dallatra.netmeeting.server.response.GetPlanScriptResponse;
import com.dallatra.netmeeting.server.response.GetUserJoinLeaveLogResponse;
import com.dallatra.netmeeting.server.response.HandleAllApplyResponse;
import com.dallatra.netmeeting.server.response.HandleApplyResponse;
import com.dallatra.netmeeting.server.response.JoinOneCallOneMeetingResponse;
import com.dallatra.netmeeting.server.response.LoginJoinMeetingResponse;
import com.dallatra.netmeeting.server.response.MarkDataResponse;
import com.dallatra.netmeeting.server.response.MeetingDeviceResponse;
import com.dallatra.netmeeting.server.response.MeetingMemberResponse;
import com.dallatra.netmeeting.server.response.NoLoginJoinMeetingResponse;
import com.dallatra.netmeeting.server.response.OpenPersonalDeviceResponse;
import com.dallatra.netmeeting.server.response.PersonalDeviceResponse;
import com.dallatra.netmeeting.server.response.QueryArMaterialResponse;
import com.dallatra.netmeeting.server.response.StartOneCallOneMeetingResponse;
import com.dallatra.netmeeting.server.response.StringResponse;
import com.dallatra.netmeeting.server.response.UploadFileResponse;
import com.dallatra.netmeeting.server.response.WXShareResponse;
import com.dallatra.netmeeting.vo.MeetingOrderManageUpdateVo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit builds the implementation at runtime from these annotations. Every path begins with a
 * slash, so Retrofit resolves it from the root of the base URL's host and drops any path the base
 * URL has. With a base path of /api/, login still posts to /blade-auth/oauth/token. Two names are
 * overloaded: meetingCallHangUp, with or without a userId segment, and arMaterialSetInUse, with
 * three path segments or with a map body. getMeetingQrCode and ysyMovePosition return an undecoded
 * ResponseBody, so callers read the raw bytes themselves.
 */
public interface ApiService {
    /**
     * 登录
     *
     * @param queryMap
     * @return
     */
    @FormUrlEncoded
    @POST("/blade-auth/oauth/token")
    Observable<UserInfo> login(@FieldMap Map<String, String> queryMap);

    /**
     * The map is sent as the request body through the converter, whereas endingMeeting puts
     * meetingId in the query string of a bodiless POST. The type fixes no keys, so each caller
     * must supply the fields the server expects. An EmptyResponse result means no payload beyond
     * the response wrapper is read.
     */
    @POST("/netmeeting-service/meeting-order-manage/leave-meeting")
    Observable<EmptyResponse> leaveMeeting(@Body Map<String, String> queryMap);

    /**
     * 更新会议
     *
     * @param updateVo
     * @return
     */
    @POST("/netmeeting-service/meeting-order-manage/update")
    Observable<EmptyResponse> updateMeeting(@Body MeetingOrderManageUpdateVo updateVo);

    /**
     * 获取用户的通讯录
     *
     * @return
     */
    @GET("/blade-system/address-book/facade/personal")
    Observable<GetAddressBookResponse> getAddressBook();

    /**
     * 获取设备分组列表
     *
     * @param hallId   展厅ID
     * @param queryMap
     * @return
     */
    @POST("/netmeeting-service/hall/device/category-list/{hallId}")
    Observable<DeviceGroupListResponse> getDeviceGroupList(@Path("hallId") String hallId,
                                                           @Body Map<String, Object> queryMap);

    /**
     * 获取通讯录租户模块
     *
     * @return
     */
    @GET("/blade-system/module-tenant/module-list")
    Observable<GetModuleResponse> getModuleList();

    /**
     * 获取租户下所有的通讯录
     *
     * @return
     */
    @GET("/blade-system/address-book/facade/tenant")
    Observable<GetAddressBookResponse> getTenantAddressBook();

    /**
     * 获取设备列表
     *
     * @param meetingId 会议id
     * @return
     */
    @GET("/netmeeting-service/device/list/{meetingId}")
    Observable<MeetingDeviceResponse> getMeetingCamera(@Path("meetingId") String meetingId);

    /**
     * 获取与会成员列表
     *
     * @param meetingId
     * @return
     */
    @GET("/netmeeting-service/meeting-member/list/{meetingId}")
    Observable<MeetingMemberResponse> getMeetingMember(@Path("meetingId") String meetingId);


    /**
     * 获取设备预置
     *
     * @param deviceId
     * @return
     */
    @GET("/netmeeting-service/device-preset/list/{deviceId}")
    Observable<GetDevicePresetResponse> getPresetByDeviceId(@Path("deviceId") String deviceId);

    /**
     * 设备加入会议
     *
     * @param meetingId 会议id
     * @return
     */
    @POST("/netmeeting-service/device/join-meeting/{meetingId}")
    Observable<BooleanResponse> deviceJoinMeeting(@Path("meetingId") String meetingId,
                                                  @Body List<String> deviceIds);

    /**
     * 设备离开会议
     *
     * @param deviceId 设备id
     * @return
     */
    @POST("/netmeeting-service/device/leave-meeting/{deviceId}")
    Observable<BooleanResponse> deviceLeaveMeeting(@Path("deviceId") String deviceId);

    /**
     * 移动预置位
     *
     * @param meetingId 会议id
     * @param presetId  预置位id
     * @return
     */
    @POST("/netmeeting-service/device-preset/move/{meetingId}/{presetId}")
    Observable<BooleanResponse> presetsActionsMove(@Path("meetingId") String meetingId,
                                                   @Path("presetId") String presetId);

    /**
     * 启动设备
     *
     * @param meetingId 会议id
     * @param params
     * @return
     */
    @POST(value = "/netmeeting-service/device/activate/{meetingId}")
    Observable<BooleanResponse> activateDevice(@Path("meetingId") String meetingId,
                                               @Body Map<String, Object> params);

    /**
     * 关闭设备
     *
     * @param meetingId 会议id
     * @param params
     * @return
     */
    @POST(value = "/netmeeting-service/device/deactivate/{meetingId}")
    Observable<BooleanResponse> deactivateDevice(@Path("meetingId") String meetingId,
                                                 @Body Map<String, Object> params);

    /**
     * oss 上传图片
     *
     * @param file
     * @return
     */
    @POST("/blade-resource/oss/endpoint/put-file")
    Observable<UploadFileResponse> uploadFile(@Body RequestBody file);

    /**
     * 上传的文件
     *
     * @param file
     * @return
     */
    @POST("/blade-resource/oss/endpoint/put-order-file")
    Observable<UploadFileResponse> uploadOrderFile(@Body RequestBody file);

    /**
     * oss 上传图片
     *
     * @param data
     * @return
     */
    @POST("/blade-resource/oss/endpoint/put-base64")
    Observable<UploadFileResponse> putBase64(@Body Map<String, Object> data);

    /**
     * 批注标记开始
     *
     * @param meetingId
     * @param url
     * @return
     */
    @GET("/netmeeting-service/mark/startMark")
    Observable<EmptyResponse> startMark(@Query("meetingId") String meetingId,
                                        @Query("data") String url,
                                        @Query("orientation") Integer orientation,
                                        @Query("scale") boolean scale);

    /**
     * 批注结束
     *
     * @param meetingId
     * @return
     */
    @GET("/netmeeting-service/mark/endMark")
    Observable<EmptyResponse> endMark(@Query("meetingId") String meetingId);

    /**
     * 获取批注信息
     *
     * @param meetingId
     * @return
     */
    @GET("/netmeeting-service/mark/get/{meetingId}")
    Observable<GetFrameResponse> getFrameByMeetingId(@Path("meetingId") String meetingId);

    /**
     * 获取批注标注信息
     *
     * @param meetingId
     * @return
     */
    @GET("/netmeeting-service/mark/getData/{meetingId}")
    Observable<MarkDataResponse> getMarkData(@Path("meetingId") String meetingId);

    /**
     * 获取会议下所有的标注信息
     *
     * @param meetingId
     * @return
     */
    @GET("/netmeeting-service/mark/getAllData/{meetingId}")
    Observable<AllMarkDataResponse> getMarkAllData(@Path("meetingId") String meetingId);


    /**
     * 发起会议分享
     *
     * @param meetingId
     * @param userIds
     * @return
     */
    @POST("/netmeeting-service/share/push/{meetingId}")
    Observable<EmptyResponse> meetingShare(@Path("meetingId") String meetingId,
                                           @Body Set<String> userIds);

    /**
     * 分享设备呼叫
     *
     * @param meetingId 会议ID
     * @param userId    被分享者的 UUID
     * @return
     */
    @POST("/netmeeting-service/share/call/{meetingId}/{userId}")
    Observable<EmptyResponse> meetingCall(@Path("meetingId") String meetingId,
                                          @Path("userId") String userId);

    /**
     * 接听会议分享
     *
     * @param meetingId
     * @return
     */
    @POST("/netmeeting-service/share/answer/{meetingId}")
    Observable<LoginJoinMeetingResponse> meetingCallAnswer(@Path("meetingId") String meetingId);


    /**
     * 结束设备
     *
     * @param meetingId
     * @return
     */
    @POST("/netmeeting-service/share/hang-up/{meetingId}")
    Observable<EmptyResponse> meetingCallHangUp(@Path("meetingId") String meetingId);

    /**
     * 提前挂断-挂断一个共享设备
     *
     * @param meetingId 会议ID
     * @param userId    被分享者的 UUID
     * @return
     */
    @POST("/netmeeting-service/share/hang-up/{meetingId}/{userId}")
    Observable<EmptyResponse> meetingCallHangUp(@Path("meetingId") String meetingId,
                                                @Path("userId") String userId);


    /**
     * 获取当前用户的状态
     *
     * @param meetingId
     * @return
     */
    @GET("/netmeeting-service/get/my-status")
    Observable<CheckStatusResponse> checkStatus(@Query("meetingId") String meetingId,
                                                @Query("userUUId") String userUUId);

    /**
     * Carries no path, query or body parameter of its own, unlike checkStatus, which names the
     * meeting and user. The GET is therefore identical for every caller apart from whatever the
     * shared HTTP client adds to each request.
     */
    @GET("/netmeeting-service/check-calling-exists")
    Observable<CheckCallingExistsResponse> checkCallingExists();


    /**
     * 获取会议的二维码
     *
     * @param meetingId
     * @return
     */
    @GET("/netmeeting-service/meeting-url/generateQRCode")
    Observable<ResponseBody> getMeetingQrCode(@Query("meetingId") String meetingId);

    /**
     * 获取会议的H5链接
     *
     * @param meetingId
     * @return
     */
    @GET("/netmeeting-service/meeting-url/getUrl")
    Observable<GetMeetingUrlResponse> getMeetingUrl(@Query("meetingId") String meetingId);

    /**
     * 获取会议设置
     *
     * @param meetingId
     * @return
     */
    @GET("/netmeeting-service/meeting/control/getMeetingMore/{meetingId}")
    Observable<GetMeetingSettingsResponse> getMeetingSettings(@Path("meetingId") String meetingId);

    /**
     * h5链接加入会议（未登录状态 不知道会议的用户使用）
     *
     * @param nickname
     * @param meetingId
     * @param type
     * @return
     */
    @GET("/netmeeting-service/meeting-url/joinMeeting")
    Observable<NoLoginJoinMeetingResponse> noLoginJoinMeeting(@Query("name") String nickname,
                                                              @Query("meetingId") String meetingId,
                                                              @Query("clientType") String type);

    /**
     * 设备加入自己的会议窗口
     *
     * @param meetingId
     * @return
     */
    @POST("/netmeeting-service/device/personal-device-join-meeting/{meetingId}")
    Observable<PersonalDeviceResponse> personalDeviceJoinMeeting(@Path("meetingId") String meetingId,
                                                                 @Body List<PersonalDeviceInfo> deviceInfos);

    /**
     * 关闭自己的会议窗口
     *
     * @param meetingId
     * @return
     */
    @POST("/netmeeting-service/device/close-personal-device/{meetingId}")
    Observable<PersonalDeviceResponse> closePersonalDevice(@Path("meetingId") String meetingId);

    /**
     * 结束会议
     *
     * @param meetingId
     * @return
     */
    @POST("/netmeeting-service/meeting-order-manage/ending-meeting")
    Observable<EmptyResponse> endingMeeting(@Query("meetingId") String meetingId);

    /**
     * 微信分享
     *
     * @param meetingId
     * @return
     */
    @GET("/netmeeting-service/share/wx/{meetingId}")
    Observable<WXShareResponse> shareWX(@Path("meetingId") String meetingId);

    /**
     * 在图片上标注
     *
     * @param body
     * @return
     */
    @POST("/netmeeting-service/mark/on")
    Observable<BooleanResponse> markOnImage(@Body Map<String, Object> body);

    /**
     * 网页版登录后加入会议
     *
     * @param meetingId
     * @return
     */
    @GET("/netmeeting-service/meeting-order-manage/join-meeting")
    Observable<LoginJoinMeetingResponse> loginJoinMeeting(@Query("meetingId") String meetingId,
                                                          @Query("userUUID") String userUUID);


    /**
     * h5端重新加入会议
     *
     * @param body h5返回的加入会议数据
     * @return
     */
    @POST("/netmeeting-service/meeting-url/re-join-meeting")
    Observable<LoginJoinMeetingResponse> reJoinMeeting(@Body Map<String, Object> body);


    /**
     * 个人设备修改名称
     *
     * @param meetingId
     * @param name
     * @return
     */
    @POST("/netmeeting-service/device/personal-device-change-name/{meetingId}")
    Observable<BooleanResponse> personalDeviceChangeName(@Path("meetingId") String meetingId,
                                                         @Body Map<String, String> name);

    /**
     * 个人设备改变镜像
     *
     * @param meetingId
     * @return
     */
    @POST("/netmeeting-service/device/personal-device-change-mirror/{meetingId}")
    Observable<BooleanResponse> personalDeviceChangeMirror(@Path("meetingId") String meetingId,
                                                           @Body Map<String, Object> body);

    /**
     * 离开自己窗口内的会议
     *
     * @param deviceIds
     * @return
     */
    @POST("/netmeeting-service/device/personal-device-leave-meeting/{meetingId}")
    Observable<BooleanResponse> personalDeviceLeaveMeeting(@Path("meetingId") String meetingId,
                                                           @Body Map<String, Object> deviceIds);

    /**
     * 获取声网的token
     *
     * @param params
     * @return
     */
    @POST("/netmeeting-service/agora/get-token")
    Observable<AgoraTokenResponse> getAgoraToken(@Body Map<String, String> params);

    /**
     * 打开个人设备
     *
     * @param meetingId
     * @return
     */
    @POST("/netmeeting-service/device/open-personal-device/{meetingId}")
    Observable<OpenPersonalDeviceResponse> openPersonalDevice(@Path("meetingId") String meetingId,
                                                              @Body Map<String, Object> body);


    /**
     * 发送请求到管理员请求个人摄像头列表
     *
     * @param body
     * @return
     */
    @POST("/netmeeting-service/meeting/auth-manage/apply/{meetingId}")
    Observable<BooleanResponse> applyForAuth(@Path("meetingId") String meetingId,
                                             @Body ApplyForAuthRequest body);

    /**
     * 获取审核会议请求消息
     *
     * @param meetingId
     * @return
     */
    @GET("/netmeeting-service/meeting/auth-manage/list/{meetingId}")
    Observable<GetMeetingApplyAuditMessageResponse> getMeetingApplyAuditMessage(@Path("meetingId") String meetingId);

    /**
     * 是否同意改管理员的请求
     *
     * @param meetingId
     * @param body
     * @return
     */
    @POST("/netmeeting-service/meeting/auth-manage/handle/{meetingId}")
    Observable<HandleApplyResponse> handleApply(@Path("meetingId") String meetingId,
                                                @Body Map<String, Object> body);

    /**
     * 全部同意/拒绝同意管理员的请求
     *
     * @param meetingId
     * @return
     */
    @POST("/netmeeting-service/meeting/auth-manage/handle-all/{meetingId}")
    Observable<HandleAllApplyResponse> handleAllApply(@Path("meetingId") String meetingId,
                                                      @Body Map<String, Object> body);

    /**
     * 商户端发起通话(一对多直播建立通话)
     *
     * @return
     */
    @POST("/netmeeting-service/merchants-call/answer")
    Observable<LoginJoinMeetingResponse> merchantsCallAnswer(@Body MerchantsCallAnswerRequest bodyParam);


    /**
     * 用户端发起通话(自建组)
     *
     * @param bodyParam
     * @return
     */
    @POST("/netmeeting-service/user-business-card-call/answer")
    Observable<LoginJoinMeetingResponse> userBusinessCardCallAnswer(@Body UserBusinessCardCallAnswerRequest bodyParam);


    /**
     * 挂断商户端通话
     * @return
     */
    @POST("/netmeeting-service/merchants-call/hang-up")
    Observable<EmptyResponse> merchantsCallHangUp();


    /**
     * 挂断用户端通话
     * @return
     */
    @POST("/netmeeting-service/user-business-card-call/hang-up")
    Observable<EmptyResponse> userBusinessCardCallHangUp();


    /**
     * 获取某个模型下所有的绑定关系
     *
     * @param modelId
     * @return
     */
    @GET("/hv-cloud-resource-library/placement-binding/list/{modelId}")
    Observable<GetPlacementBindingInModelResponse> getPlacementBindingByModelId(@Path("modelId") String modelId);

    /**
     * 获取某个模型绑定的设备列表
     *
     * @param modelId
     * @return
     */
    @GET("/hv-cloud-resource-library/model/get-bound-device-ids/{modelId}")
    Observable<GetModelBoundDeviceIdsResponse> getModelBoundDeviceIds(@Path("modelId") String modelId);


    /**
     * 获取云劈材质列表
     *
     * @param current
     * @param size
     * @param filterObject
     * @return
     */
    @POST("/hv-cloud-resource-library/ar-material/list")
    Call<QueryArMaterialResponse> queryArMaterial(@Query("current") Integer current,
                                                  @Query("size") Integer size,
                                                  @Body Map<String, Object> filterObject);

    /**
     * 获取公共材质库
     *
     * @param current
     * @param size
     * @param filterObject
     * @return
     */
    @POST("/hv-cloud-resource-library/ar-material-public/list")
    Call<QueryArMaterialResponse> queryArMaterialPublic(@Query("current") Integer current,
                                                        @Query("size") Integer size,
                                                        @Body Map<String, Object> filterObject);

    /**
     * 云劈材质选中
     *
     * @param meetingId
     * @param channelNum   频道数
     * @param arMaterialId 材质id
     * @return
     */
    @POST("/hv-cloud-resource-library/ar-material/meeting/set-in-use/{meetingId}/{channelNum}/{arMaterialId}")
    Observable<ArMaterialSetInUseResponse> arMaterialSetInUse(@Path("meetingId") String meetingId,
                                                              @Path("channelNum") String channelNum, @Path("arMaterialId") String arMaterialId);

    /**
     * 云劈材质选中
     *
     * @param meetingId
     * @param request
     * @return
     */
    @POST("/hv-cloud-resource-library/ar-material/meeting/set-in-use/{meetingId}")
    Observable<BooleanResponse> arMaterialSetInUse(@Path("meetingId") String meetingId,
                                                   @Body Map<String, Object> request);

    /**
     * 获取云劈材质请求参数
     *
     * @param meetingId
     * @return
     */
    @GET("/hv-cloud-resource-library/ar-material/meeting/get-in-use/{meetingId}")
    Observable<ArMaterialGetInUseResponse> arMaterialGetInUse(@Path("meetingId") String meetingId);

    /**
     * 云劈更新请求参数
     *
     * @param meetingId
     * @param request
     * @return
     */
    @POST("/hv-cloud-resource-library/ar-material/meeting/update-param/{meetingId}")
    Observable<EmptyResponse> arMaterialUpdateParam(@Path("meetingId") String meetingId,
                                                    @Body Map<String, Object> request);

    /**
     * 取消选中时调用接口
     *
     * @param meetingId
     * @param request
     * @return
     */
    @POST("/hv-cloud-resource-library/ar-material/meeting/release-in-use/{meetingId}")
    Observable<BooleanResponse> arMaterialReleaseInUse(@Path("meetingId") String meetingId,
                                                       @Body Map<String, Object> request);

    /**
     * 绑定推送id
     *
     * @param pushSetRequest
     * @return
     */
    @POST("/hv-cloud-message/push/set")
    Observable<EmptyResponse> bindPushId(@Body PushSetRequest pushSetRequest);


    /**
     * 获取AR模块中是否存在该预置位的数据
     *
     * @param presetId
     * @return
     */
    @GET("/hv-cloud-resource-library/ar-edit-info/infoByPresetId")
    Observable<GetARInfoResponse> getARInfoByPresetId(@Query("presetId") String presetId);


    /**
     * 获取播放方案库list
     *
     * @return
     */
    @GET("/netmeeting-service/plan-project/getParentChildTree")
    Observable<GetPlanLibraryListResponse> getPlanLibraryList();

    /**
     * 执行剧本方案
     *
     * @return
     */
    @GET("/netmeeting-service/plan-project-association/startPlanScript")
    Observable<GetPlanScriptResponse> startPlanScript(@Query("meetingId") String meetingId,
                                                      @Query("projectId") Long projectId);

    /**
     * 萤石云相机移动位置
     */
    @POST("/hv-cloud-camera-protocol-integration/ysy-endpoint/move-position")
    Observable<ResponseBody> ysyMovePosition(@Body Map<String, Object> body);

    /**
     * 获取萤石云access token
     *
     * @return 萤石云access token
     */
    @GET("/hv-cloud-camera-protocol-integration/ysy-endpoint/get-access-token")
    Observable<StringResponse> getYsyAccessToken();

    /**
     * 获取萤石云设备在线状态
     *
     * @param deviceSerial 萤石云设备serial号
     * @return
     */
    @GET("/hv-cloud-camera-protocol-integration/ysy-endpoint/get-device-online-status")
    Observable<BooleanResponse> getYsyDeviceOnlineStatus(@Query("deviceSerial") String deviceSerial);

    /**
     * 设置摄像头AR位置锁定信息
     *
     * @param meetingId
     * @param request
     * @return
     */
    @POST("/netmeeting-service/camera-ar/lock/{meetingId}")
    Observable<BooleanResponse> cameraARLock(@Path("meetingId") String meetingId, @Body CameraARLockInfoRequest request);

    /**
     * 获取所有相机AR位置锁定信息
     *
     * @param meetingId
     * @return
     */
    @GET("/netmeeting-service/camera-ar/lock-info/{meetingId}")
    Observable<CameraARLockInfoResponse> getCameraARLockInfo(@Path("meetingId") String meetingId);

    /**
     * 取消摄像头AR位置锁定
     *
     * @param meetingId
     * @return
     */
    @POST("/netmeeting-service/camera-ar/unlock/{meetingId}")
    Observable<BooleanResponse> cameraARUnLock(@Path("meetingId") String meetingId);

    /**
     * 获取用户入群退群日志
     *
     * @param meetingId
     * @return
     */
    @GET("/netmeeting-service/get-user-join-leave-log")
    Observable<GetUserJoinLeaveLogResponse> getUserJoinLeaveLog(@Query("meetingId") String meetingId);


    /***
     * 发起一对一会议
     *
     * @param userId
     * @return
     */
    @POST("/netmeeting-service/one-call-one/call/{userId}")
    Observable<StartOneCallOneMeetingResponse> oneCallOneCall(@Path("userId") String userId);

    /***
     * 一对一通话应答（接听）
     *
     * @return
     */
    @POST("/netmeeting-service/one-call-one/answer")
    Observable<JoinOneCallOneMeetingResponse> oneCallOneAnswer(@Body OneCallOneAnswerRequest params);

    /***
     * 关闭一对一视频
     *
     * @param meetingId
     * @return
     */
    @POST("/netmeeting-service/one-call-one/close-camera/{meetingId}")
    Observable<BooleanResponse> oneCallOneCloseCamera(@Path("meetingId") String meetingId);

    /***
     * 开启一对一视频
     *
     * @param meetingId
     * @return
     */
    @FormUrlEncoded
    @POST("/netmeeting-service/one-call-one/open-camera/{meetingId}")
    Observable<BooleanResponse> oneCallOneOpenCamera(@Path("meetingId") String meetingId, @FieldMap Map<String, Object> matrix);

    /***
     * 一对一挂断
     *
     * @param params
     * @return
     */
    @POST("/netmeeting-service/one-call-one/hang-up")
    Observable<BooleanResponse> oneCallOneHangUp(@Body OneCallOneHangUpRequest params);

    /***
     * 重新加入一对一会议
     *
     * @param meetingId
     * @return
     */
    @POST("/netmeeting-service/one-call-one/rejoin/{meetingId}")
    Observable<BooleanResponse> oneCallOneRejoin(@Path("meetingId") String meetingId);
}
