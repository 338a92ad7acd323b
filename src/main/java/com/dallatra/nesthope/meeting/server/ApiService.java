/*
 * Declares the app's HTTP endpoints for Retrofit to implement at runtime, covering login,
 * meetings, calls, uploads, marking, devices, presets, AR materials and authorization requests.
 * Each method's annotations fix the verb and path: @Path values replace the braced segments,
 * @Query values are appended to the URL, @Body objects go through the configured converter, and
 * @FormUrlEncoded with @FieldMap sends form fields. Every path starts with a slash, so it resolves
 * from the host root of the base URL, not from the base URL's path. queryArMaterial and
 * queryArMaterialPublic return Call, which runs only on execute or enqueue; all other methods
 * return an RxJava Observable.
 */
package com.dallatra.nesthope.meeting.server;

import com.dallatra.nesthope.meeting.entity.UserInfo;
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
import com.dallatra.nesthope.meeting.vo.MeetingOrderManageUpdateVo;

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

public interface ApiService {
    /********************************OAuth********************************/

    /**
     * OAuth登陆接口
     *
     * @param map params
     * @return UserInfo
     */
    @FormUrlEncoded
    @POST("/blade-auth/oauth/token")
    Observable<UserInfo> login(@FieldMap Map<String, String> map);

    /********************************meeting********************************/

    /**
     * 根据ID获取会议签到二维码
     *
     * @param meetingId 会议ID
     * @return ResponseBody
     */
    @GET("/netmeeting-service/meeting-url/generateQRCode")
    Observable<ResponseBody> getMeetingQrCode(@Query("meetingId") String meetingId);

    /**
     * 查询会议信息
     *
     * @param meetingId 会议ID
     * @return getMeetingUrlResponse
     */
    @GET("/netmeeting-service/meeting-url/getUrl")
    Observable<GetMeetingUrlResponse> getMeetingUrl(@Query("meetingId") String meetingId);

    /**
     * 查询会议配置
     *
     * @param meetingId 会议ID
     * @return getMeetingSettingsResponse
     */
    @GET("/netmeeting-service/meeting/control/getMeetingMore/{meetingId}")
    Observable<GetMeetingSettingsResponse> getMeetingSettings(@Path("meetingId") String meetingId);

    /**
     * 查询当前用户在会议中的状态
     *
     * @param meetingId 会议ID
     * @param userUUId  用户UUID
     * @return checkStatusResponse
     */
    @GET("/netmeeting-service/get/my-status")
    Observable<CheckStatusResponse> checkStatus(@Query("meetingId") String meetingId, @Query("userUUId") String userUUId);

    /**
     * 登录用户使用会议ID加入会议
     *
     * @param meetingId    会议号
     * @param loginName 登录名
     * @return loginJoinMeetingResponse
     */
    @GET("/netmeeting-service/meeting-order-manage/join-meeting")
    Observable<LoginJoinMeetingResponse> loginJoinMeeting(@Query("meetingId") String meetingId, @Query("userUUID") String loginName);

    /**
     * 未登录用户使用会议ID加入会议
     *
     * @param username     username
     * @param meetingId    会议号
     * @param device_type device_type
     * @return noLoginJoinMeetingResponse
     */
    @GET("/netmeeting-service/meeting-url/joinMeeting")
    Observable<NoLoginJoinMeetingResponse> noLoginJoinMeeting(@Query("name") String username, @Query("meetingId") String meetingId, @Query("clientType") String device_type);

    /**
     * EMQ 替换设备id绑定成功后获取到的token信息(登录版，指定会议id)
     *
     * @param reqBody 参数
     * @return loginJoinMeetingResponse
     */
    @POST("/netmeeting-service/meeting-url/re-join-meeting")
    Observable<LoginJoinMeetingResponse> reJoinMeeting(@Body Map<String, Object> reqBody);

    /**
     * 更新会议
     *
     * @param meetingOrderManageUpdateVo meetingOrderManageUpdateVo
     * @return EmptyResponse
     */
    @POST("/netmeeting-service/meeting-order-manage/update")
    Observable<EmptyResponse> updateMeeting(@Body MeetingOrderManageUpdateVo meetingOrderManageUpdateVo);

    /**
     * 用户共享分享会议
     *
     * @param meetingId     会议号
     * @param targetUserIds 目标用户IDS
     * @return emptyResponse
     */
    @POST("/netmeeting-service/share/push/{meetingId}")
    Observable<EmptyResponse> meetingShare(@Path("meetingId") String meetingId, @Body Set<String> targetUserIds);

    /**
     * 微信分享会议邀请
     *
     * @param meetingId 会议ID
     * @return wxShareResponse
     */
    @GET("/netmeeting-service/share/wx/{meetingId}")
    Observable<WXShareResponse> shareWX(@Path("meetingId") String meetingId);

    /**
     * 调起业务员会议
     *
     * @param meetingId 会议ID
     * @param userId    用户ID
     * @return EmptyResponse
     */
    @POST("/netmeeting-service/share/call/{meetingId}/{userId}")
    Observable<EmptyResponse> meetingCall(@Path("meetingId") String meetingId, @Path("userId") String userId);

    /**
     * 业务员会议调起应答
     *
     * @param meetingId 会议ID
     * @return LoginJoinMeetingResponse
     */
    @POST("/netmeeting-service/share/answer/{meetingId}")
    Observable<LoginJoinMeetingResponse> meetingCallAnswer(@Path("meetingId") String meetingId);

    /**
     * 业务员会议调起挂断
     *
     * @param meetingId 会议ID
     * @param userId    用户ID
     * @return EmptyResponse
     */
    @POST("/netmeeting-service/share/hang-up/{meetingId}/{userId}")
    Observable<EmptyResponse> meetingCallHangUp(@Path("meetingId") String meetingId, @Path("userId") String userId);

    /**
     * 业务员会议调起挂断(挂断)
     *
     * @param meetingId 会议ID
     * @return EmptyResponse
     */
    @POST("/netmeeting-service/share/hang-up/{meetingId}")
    Observable<EmptyResponse> meetingCallHangUp(@Path("meetingId") String meetingId);

    /**
     * 业务员会议调起查询是否存在
     *
     * @return checkCallingExistsResponse
     */
    @GET("/netmeeting-service/check-calling-exists")
    Observable<CheckCallingExistsResponse> checkCallingExists();

    /**
     * 业务员会议调起
     *
     * @param userId 用户ID
     * @return startOneCallOneMeetingResponse
     */
    @POST("/netmeeting-service/one-call-one/call/{userId}")
    Observable<StartOneCallOneMeetingResponse> oneCallOneCall(@Path("userId") String userId);

    /**
     * 业务员会议调起应答
     *
     * @param oneCallOneAnswerRequest oneCallOneAnswerRequest
     * @return joinOneCallOneMeetingResponse
     */
    @POST("/netmeeting-service/one-call-one/answer")
    Observable<JoinOneCallOneMeetingResponse> oneCallOneAnswer(@Body OneCallOneAnswerRequest oneCallOneAnswerRequest);

    /**
     * 结束一对一会议
     *
     * @param request request
     * @return booleanResponse
     */
    @POST("/netmeeting-service/one-call-one/hang-up")
    Observable<BooleanResponse> oneCallOneHangUp(@Body OneCallOneHangUpRequest request);

    /**
     * 一侧重新加入会议
     *
     * @return booleanResponse
     */
    @POST("/netmeeting-service/one-call-one/rejoin/{meetingId}")
    Observable<BooleanResponse> oneCallOneRejoin(@Path("meetingId") String meetingId);

    /**
     * 开关摄像头
     *
     * @param formData openFlag=ON/OFF
     * @return booleanResponse
     */
    @FormUrlEncoded
    @POST("/netmeeting-service/one-call-one/open-camera/{meetingId}")
    Observable<BooleanResponse> oneCallOneOpenCamera(@Path("meetingId") String meetingId, @FieldMap Map<String, Object> formData);

    /**
     * 业务员会议关闭摄像头
     *
     * @param meetingId 会议ID
     * @return BooleanResponse
     */
    @POST("/netmeeting-service/one-call-one/close-camera/{meetingId}")
    Observable<BooleanResponse> oneCallOneCloseCamera(@Path("meetingId") String meetingId);

    /**
     * 商家调起会议接听
     *
     * @param openId    openId
     * @return LoginJoinMeetingResponse
     */
    @POST("/netmeeting-service/merchants-call/answer")
    Observable<LoginJoinMeetingResponse> merchantsCallAnswer(@Body MerchantsCallAnswerRequest openId);

    /**
     * 商家调起会议挂断
     *
     * @return EmptyResponse
     */
    @POST("/netmeeting-service/merchants-call/hang-up")
    Observable<EmptyResponse> merchantsCallHangUp();

    /**
     * 商家首页点击名片获取会议号
     * @param userInfoRequest
     * @return LoginJoinMeetingResponse
     */
    @POST("/netmeeting-service/user-business-card-call/answer")
    Observable<LoginJoinMeetingResponse> userBusinessCardCallAnswer(@Body UserBusinessCardCallAnswerRequest userInfoRequest);
    /*
        商户点击结束业务
     */
    @POST("/netmeeting-service/user-business-card-call/hang-up")
    Observable<EmptyResponse> userBusinessCardCallHangUp();



    /********************************meeting attendance********************************/

    /**
     * 终端用户查询会场列表
     *
     * @param meetingId 会议ID
     * @return MeetingMemberResponse
     */
    @GET("/netmeeting-service/meeting-member/list/{meetingId}")
    Observable<MeetingMemberResponse> getMeetingMember(@Path("meetingId") String meetingId);

    /********************************meeting file********************************/

    /**
     * 根据会议ID查询该会议下的设备
     *
     * @param meetingId 会议ID
     * @return MeetingDeviceResponse
     */
    @GET("/netmeeting-service/device/list/{meetingId}")
    Observable<MeetingDeviceResponse> getMeetingCamera(@Path("meetingId") String meetingId);

    /**
     * 上传base64
     * put-base64
     */
    @POST("/blade-resource/oss/endpoint/put-base64")
    Observable<UploadFileResponse> putBase64(@Body Map<String, Object> reqBody);

    /**
     * 上传文件
     *
     * @param file file
     * @return uploadFileResponse
     */
    @POST("/blade-resource/oss/endpoint/put-file")
    Observable<UploadFileResponse> uploadFile(@Body RequestBody file);

    /**
     * 上传工单文件
     *
     * @param file file
     * @return uploadFileResponse
     */
    @POST("/blade-resource/oss/endpoint/put-order-file")
    Observable<UploadFileResponse> uploadOrderFile(@Body RequestBody file);


    /********************************meeting control********************************/

    /**
     * 取证截图标记图片
     *
     * @param reqBody req
     * @return booleanResponse
     */
    @POST("/netmeeting-service/mark/on")
    Observable<BooleanResponse> markOnImage(@Body Map<String, Object> reqBody);

    /**
     * 查询air原会议id
     *
     * @return getFrameResponse
     */
    @GET("/netmeeting-service/mark/get/{meetingId}")
    Observable<GetFrameResponse> getFrameByMeetingId(@Path("meetingId") String meetingId);

    /**
     * start-mark
     *
     * @return emptyResponse
     */
    @GET("/netmeeting-service/mark/startMark")
    Observable<EmptyResponse> startMark(@Query("meetingId") String meetingId, @Query("data") String data, @Query("orientation") Integer orientation, @Query("scale") boolean scale);


    /**
     * end-mark
     *
     * @return emptyResponse
     */
    @GET("/netmeeting-service/mark/endMark")
    Observable<EmptyResponse> endMark(@Query("meetingId") String meetingId);

    /**
     * ENDING
     *
     * @return emptyResponse
     */
    @POST("/netmeeting-service/meeting-order-manage/ending-meeting")
    Observable<EmptyResponse> endingMeeting(@Query("meetingId") String meetingId);

    /**
     * getModuleList
     *
     * @return getModuleResponse
     */
    @GET("/blade-system/module-tenant/module-list")
    Observable<GetModuleResponse> getModuleList();

    /**
     * getAddressBook
     *
     * @return getAddressBookResponse
     */
    @GET("/blade-system/address-book/facade/personal")
    Observable<GetAddressBookResponse> getAddressBook();

    /**
     * getTenantAddressBook
     *
     * @return getAddressBookResponse
     */
    @GET("/blade-system/address-book/facade/tenant")
    Observable<GetAddressBookResponse> getTenantAddressBook();

    /**
     * 查询规划图纸库树结构
     *
     * @return getPlanLibraryListResponse
     */
    @GET("/netmeeting-service/plan-project/getParentChildTree")
    Observable<GetPlanLibraryListResponse> getPlanLibraryList();

    /**
     * 使用规划图纸开始会议
     *
     * @param meetingId meetingId
     * @param projectId projectId
     * @return getPlanScriptResponse
     */
    @GET("/netmeeting-service/plan-project-association/startPlanScript")
    Observable<GetPlanScriptResponse> startPlanScript(@Query("meetingId") String meetingId, @Query("projectId") Long projectId);

    /**
     * 获取推送AllData
     *
     * @param meetingId id
     * @return getMarkAllDataResponse
     */
    @GET("/netmeeting-service/mark/getAllData/{meetingId}")
    Observable<AllMarkDataResponse> getMarkAllData(@Path("meetingId") String meetingId);

    /**
     * 获取推送Data
     *
     * @param meetingId id
     * @return getMarkDataResponse
     */
    @GET("/netmeeting-service/mark/getData/{meetingId}")
    Observable<MarkDataResponse> getMarkData(@Path("meetingId") String meetingId);


    /********************************meeting device********************************/

    /**
     * 获取大厅下所有设备
     *
     * @param hallId hallId
     * @param reqBody getDeviceGroupListRequest
     * @return DeviceGroupListResponse
     */
    @POST("/netmeeting-service/hall/device/category-list/{hallId}")
    Observable<DeviceGroupListResponse> getDeviceGroupList(@Path("hallId") String hallId, @Body Map<String, Object> reqBody);

    /**
     * 设备加入会议
     *
     * @param meetingId meetingId
     * @param reqBody deviceJoinMeetingRequest
     * @return booleanResponse
     */
    @POST("/netmeeting-service/device/join-meeting/{meetingId}")
    Observable<BooleanResponse> deviceJoinMeeting(@Path("meetingId") String meetingId, @Body List<String> reqBody);

    /**
     * 设备离开会议
     *
     * @param deviceId deviceId
     * @return booleanResponse
     */
    @POST("/netmeeting-service/device/leave-meeting/{deviceId}")
    Observable<BooleanResponse> deviceLeaveMeeting(@Path("deviceId") String deviceId);

    /********************************device device********************************/

    /**
     * 获取设备状态
     *
     * @param deviceId deviceId
     * @return booleanResponse
     */
    @GET("/hv-cloud-camera-protocol-integration/ysy-endpoint/get-device-online-status")
    Observable<BooleanResponse> getYsyDeviceOnlineStatus(@Query("deviceSerial") String deviceId);

    /**
     * 活动报警器
     *
     * @param meetingId meetingId
     * @param reqBody reqBody
     * @return booleanResponse
     */
    @POST("/netmeeting-service/device/activate/{meetingId}")
    Observable<BooleanResponse> activateDevice(@Path("meetingId") String meetingId, @Body Map<String, Object> reqBody);

    /**
     * 停止报警器
     *
     * @param meetingId meetingId
     * @param deactivateDeviceRequest reqBody
     * @return booleanResponse
     */
    @POST("/netmeeting-service/device/deactivate/{meetingId}")
    Observable<BooleanResponse> deactivateDevice(@Path("meetingId") String meetingId, @Body Map<String, Object> deactivateDeviceRequest);

    /**
     * ysy io输出
     *
     * @param reqBody ysyIoOutputTriggerRequest
     * @return booleanResponse
     */
    @POST("/hv-cloud-camera-protocol-integration/ysy-endpoint/io-output-trigger")
    Observable<BooleanResponse> ysyIoOutputTrigger(@Body Map<String, Object> reqBody);

    /**
     * ysy io输出状态查询
     *
     * @param deviceSerial deviceSerial
     * @return ysyIoOutputStatusResponse
     */
    @GET("/hv-cloud-camera-protocol-integration/ysy-endpoint/io-output-status")
    Observable<YsyIoOutputStatusResponse> ysyIoOutputStatus(@Query("deviceSerial") String deviceSerial);

    /**
     * 获取萤石token
     *
     * @return StringResponse
     */
    @GET("/hv-cloud-camera-protocol-integration/ysy-endpoint/get-access-token")
    Observable<StringResponse> getYsyAccessToken();

    /**
     * 预置点与模型关联
     *
     * @param modelId modelId
     * @return getPlacementBindingInModelResponse
     */
    @GET("/hv-cloud-resource-library/placement-binding/list/{modelId}")
    Observable<GetPlacementBindingInModelResponse> getPlacementBindingByModelId(@Path("modelId") String modelId);


    /********************************meeting preset********************************/

    /**
     * 预置点与模型关联
     *
     * @param modelId modelId
     * @return getModelBoundDeviceIdsResponse
     */
    @GET("/hv-cloud-resource-library/model/get-bound-device-ids/{modelId}")
    Observable<GetModelBoundDeviceIdsResponse> getModelBoundDeviceIds(@Path("modelId") String modelId);

    /**
     * 根据设备编号获取预置点
     *
     * @param deviceNo deviceNo
     * @return getDevicePresetResponse
     */
    @GET("/netmeeting-service/device-preset/list/{deviceId}")
    Observable<GetDevicePresetResponse> getPresetByDeviceId(@Path("deviceId") String deviceNo);

    /**
     * 预置点运动
     *
     * @param presetId presetId
     * @return booleanResponse
     */
    @POST("/netmeeting-service/device-preset/move/{meetingId}/{presetId}")
    Observable<BooleanResponse> presetsActionsMove(@Path("meetingId") String meetingId, @Path("presetId") String presetId);


    /********************************meeting ar-material********************************/

    /**
     * 查询拟物素材
     *
     * @return queryArMaterialResponse
     */
    @POST("/hv-cloud-resource-library/ar-material/list")
    Call<QueryArMaterialResponse> queryArMaterial(@Query("current") Integer current, @Query("size") Integer size, @Body Map<String, Object> reqBody);

    /**
     * 查询公有拟物私有素材
     *
     * @return queryArMaterialResponse
     */
    @POST("/hv-cloud-resource-library/ar-material-public/list")
    Call<QueryArMaterialResponse> queryArMaterialPublic(@Query("current") Integer current, @Query("size") Integer size, @Body Map<String, Object> reqBody);

    /**
     * 绑定device-id
     *
     * @return emptyResponse
     */
    @POST("/hv-cloud-message/push/set")
    Observable<EmptyResponse> bindPushId(@Body PushSetRequest request);

    /**
     * ar-material-get-in-use
     *
     * @return  item[Response/ArMaterialGetInUse]
     */
    @GET("/hv-cloud-resource-library/ar-material/meeting/get-in-use/{meetingId}")
    Observable<ArMaterialGetInUseResponse> arMaterialGetInUse(@Path("meetingId") String meetingId);

    /**
     * ar-material-light-set-in-use
     *
     * @return  item[Response/ArMaterialSetInUse]
     */
    @POST("/hv-cloud-resource-library/ar-material/meeting/set-in-use/{meetingId}/{channelNum}/{arMaterialId}")
    Observable<ArMaterialSetInUseResponse> arMaterialSetInUse(@Path("meetingId") String meetingId, @Path("channelNum") String channelNum, @Path("arMaterialId") String arMaterialId);

    /**
     * ar-material-set-in-use
     *
     * @return  booleanResponse
     */
    @POST("/hv-cloud-resource-library/ar-material/meeting/set-in-use/{meetingId}")
    Observable<BooleanResponse> arMaterialSetInUse(@Path("meetingId") String meetingId, @Body Map<String, Object> reqBody);

    /**
     * ar-material-release-in-use
     *
     * @return  booleanResponse
     */
    @POST("/hv-cloud-resource-library/ar-material/meeting/release-in-use/{meetingId}")
    Observable<BooleanResponse> arMaterialReleaseInUse(@Path("meetingId") String meetingId, @Body Map<String, Object> reqBody);

    /**
     * ar-material-update-param
     *
     * @return  emptyResponse
     */
    @POST("/hv-cloud-resource-library/ar-material/meeting/update-param/{meetingId}")
    Observable<EmptyResponse> arMaterialUpdateParam(@Path("meetingId") String meetingId, @Body Map<String, Object> reqBody);


    /********************************others********************************/

    /**
     * 获取H5需要openID
     *
     * @return getAgoraTokenResponse
     */
    @POST("/netmeeting-service/agora/get-token")
    Observable<AgoraTokenResponse> getAgoraToken(@Body Map<String, String> reqBody);

    /**
     * getUserJoinLeaveLog
     *
     * @return getUserJoinLeaveLogResponse
     */
    @GET("/netmeeting-service/get-user-join-leave-log")
    Observable<GetUserJoinLeaveLogResponse> getUserJoinLeaveLog(@Query("meetingId") String meetingId);

    /**
     * getARInfoByPresetId
     *
     * @return getARInfoResponse
     */
    @GET("/hv-cloud-resource-library/ar-edit-info/infoByPresetId")
    Observable<GetARInfoResponse> getARInfoByPresetId(@Query("presetId") String presetId);


    /**
     * close-personal-device
     * @return personalDeviceResponse
     */
    @POST("/netmeeting-service/device/close-personal-device/{meetingId}")
    Observable<PersonalDeviceResponse> closePersonalDevice(@Path("meetingId") String meetingId);

    /**
     * open-personal-device
     * @return openPersonalDeviceResponse
     */
    @POST("/netmeeting-service/device/open-personal-device/{meetingId}")
    Observable<OpenPersonalDeviceResponse> openPersonalDevice(@Path("meetingId") String meetingId, @Body Map<String, Object> reqBody);

    /**
     * change-mirror
     * @return booleanResponse
     */
    @POST("/netmeeting-service/device/personal-device-change-mirror/{meetingId}")
    Observable<BooleanResponse> personalDeviceChangeMirror(@Path("meetingId") String meetingId, @Body Map<String, Object> reqBody);

    /**
     * change-name
     * @return booleanResponse
     */
    @POST("/netmeeting-service/device/personal-device-change-name/{meetingId}")
    Observable<BooleanResponse> personalDeviceChangeName(@Path("meetingId") String meetingId, @Body Map<String, String> reqBody);

    /**
     * join-meeting
     * @return personalDeviceResponse
     */
    @POST("/netmeeting-service/device/personal-device-join-meeting/{meetingId}")
    Observable<PersonalDeviceResponse> personalDeviceJoinMeeting(@Path("meetingId") String meetingId, @Body List<PersonalDeviceInfo> reqBody);

    /**
     * leave-meeting
     * @return booleanResponse
     */
    @POST("/netmeeting-service/device/personal-device-leave-meeting/{meetingId}")
    Observable<BooleanResponse> personalDeviceLeaveMeeting(@Path("meetingId") String meetingId, @Body Map<String, Object> reqBody);

    /*
        离开会议
    */
    @POST("/netmeeting-service/meeting-order-manage/leave-meeting")
    Observable<EmptyResponse> leaveMeeting(@Body Map<String, String> params);
    //移动云台
    @POST("/hv-cloud-camera-protocol-integration/ysy-endpoint/move-position")
    Observable<ResponseBody> ysyMovePosition(@Body Map<String, Object> reqBody);

    /*
        获取鉴权申请列表详情
     */
    @GET("/netmeeting-service/meeting/auth-manage/list/{meetingId}")
    Observable<GetMeetingApplyAuditMessageResponse> getMeetingApplyAuditMessage(@Path("meetingId") String meetingId);

    /**
     * 发送申请
     */
    @POST("/netmeeting-service/meeting/auth-manage/apply/{meetingId}")
    Observable<BooleanResponse> applyForAuth(@Path("meetingId") String meetingId, @Body ApplyForAuthRequest request);

    /**
     * 审核
     */
    @POST("/netmeeting-service/meeting/auth-manage/handle/{meetingId}")
    Observable<HandleApplyResponse> handleApply(@Path("meetingId") String meetingId, @Body Map<String, Object> request);

    /**
     * 全部审核
     */
    @POST("/netmeeting-service/meeting/auth-manage/handle-all/{meetingId}")
    Observable<HandleAllApplyResponse> handleAllApply(@Path("meetingId") String meetingId, @Body Map<String, Object> request);

    //--------------------------------------------单兵云台---------------------------------------------------------

    @POST("/netmeeting-service/camera-ar/lock/{meetingId}")
    Observable<BooleanResponse> cameraARLock(@Path("meetingId") String meetingId, @Body CameraARLockInfoRequest reqBody);

    /**
     * Releases the lock taken by cameraARLock for the same meeting; it declares no body, so
     * Retrofit sends an empty POST body and the meeting id travels only in the path.
     */
    @POST("/netmeeting-service/camera-ar/unlock/{meetingId}")
    Observable<BooleanResponse> cameraARUnLock(@Path("meetingId") String meetingId);

    /**
     * Reads the camera-AR lock state of a meeting with a GET on the same meetingId path segment
     * used by lock and unlock, so the state can be queried without changing it.
     */
    @GET("/netmeeting-service/camera-ar/lock-info/{meetingId}")
    Observable<CameraARLockInfoResponse> getCameraARLockInfo(@Path("meetingId") String meetingId);
}
