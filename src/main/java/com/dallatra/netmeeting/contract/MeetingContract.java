/*
 * Declares the meeting screen's three layers. The presenter takes button clicks, network changes
 * and received broadcasts (handleReceive gets the action, message id and JSON data). It drives the
 * view through dialogs, button states, screen updates and picture-in-picture. The model issues
 * requests for the meeting link, the Agora token, the module list, marking and camera lists. Many
 * presenter actions stack precondition annotations such as CheckNetwork, CheckPlanScriptRunning
 * and CheckUserInMeetingAuth with a Constant.Auth value.
 */
package com.dallatra.netmeeting.contract;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;

import com.dallatra.netmeeting.annotation.CheckCameraARLock;
import com.dallatra.netmeeting.annotation.CheckLockWindow;
import com.dallatra.netmeeting.annotation.CheckNetwork;
import com.dallatra.netmeeting.annotation.CheckPlanScriptRunning;
import com.dallatra.netmeeting.annotation.CheckRoomSelectSysLock;
import com.dallatra.netmeeting.annotation.CheckUserInMeetingAuth;
import com.dallatra.netmeeting.constant.Constant;
import com.dallatra.netmeeting.dto.ArMaterialDto;
import com.dallatra.netmeeting.entity.DeviceGroupInfo;
import com.dallatra.netmeeting.entity.DeviceInfo;
import com.dallatra.netmeeting.entity.JoinMeetingVO;
import com.dallatra.netmeeting.entity.MeetingDetailVO;
import com.dallatra.netmeeting.entity.MeetingDevice;
import com.dallatra.netmeeting.entity.MeetingMember;
import com.dallatra.netmeeting.entity.PlanProjectEntity;
import com.dallatra.netmeeting.entity.PlanScriptEntity;
import com.dallatra.netmeeting.event.Event;
import com.dallatra.netmeeting.persenter.IBasePresenter;
import com.dallatra.netmeeting.server.NetSubscriber;
import com.dallatra.netmeeting.server.response.AgoraTokenResponse;
import com.dallatra.netmeeting.server.response.DeviceGroupListResponse;
import com.dallatra.netmeeting.server.response.EmptyResponse;
import com.dallatra.netmeeting.server.response.GetMeetingUrlResponse;
import com.dallatra.netmeeting.server.response.GetModuleResponse;
import com.dallatra.netmeeting.view.IBaseView;
import com.dallatra.netmeeting.viewmodel.MeetingViewModel;
import com.dallatra.netmeeting.vo.ArMaterialListVo;
import com.dallatra.netmeeting.widgets.MeetingDialog;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * Description: 会议的具体业务方法
 */
public interface MeetingContract {

    /**
     * Besides display calls, the view answers state queries such as leaving, plan-script running,
     * scale, camera reversal and content count. It also lends its view model and its
     * CompositeDisposable to the other layers.
     */
    interface IView extends IBaseView {

        /**
         * 显示增加机位对话框
         */
        void showAddCameraDialog(List<DeviceGroupInfo> deviceGroupInfoList);

        /**
         * 成员是否退出会议
         */
        boolean getLeaveMeeting();

        /**
         * 获取 View Model
         */
        MeetingViewModel getViewModel();

        /**
         * 更新屏幕内容
         */
        void updateScreen(Constant.ScreenType screenType, boolean isAr);

        /**
         * 获取屏幕方向
         */
        int getScreenOrientation(Integer defaultOrientation);

        /**
         * 打开全息资源
         */
        void openHolographicResources();

        /**
         * 关闭全息资源
         */
        void closeHolographicResources();

        /**
         * 更新麦克风按钮状态
         */
        void updateMicrophoneBtnStatus(boolean checked);

        /**
         * 更新摄像头翻转按钮状态
         */
        void updateReverseCameraBtnStatus(boolean checked);

        /**
         * 更新说话人
         */
        void updateSpeaker(String userName);

        /**
         * 更新未读信息
         */
        void updateUnreadMessages();

        /**
         * 显示二维码邀请窗口
         */
        void showShareMeetingQrCodeDialog();

        /**
         * 更新会议链接
         */
        void updateMeetingUrl(String url);

        /**
         * Opens the picture-in-picture window; closePipWindow below is its counterpart, and the
         * presenter's pipOn and pipOff carry the member and the off action.
         */
        void showPipWindow();

        void closePipWindow();

        /**
         * Each IModel request in this contract takes this kind of container as its first argument,
         * so subscriptions started for the meeting can be gathered in the view's container.
         */
        CompositeDisposable getCompositeDisposable();

        /**
         * Reports the condition that the CheckPlanScriptRunning annotation on presenter methods is
         * named after; every annotated presenter method here carries that annotation.
         */
        boolean isPlanScriptRunning();

        /**
         * Shows a list of PlanProjectEntity items; one entry matches the parameter of the
         * presenter's executePlanScript(PlanProjectEntity).
         */
        void showPlanLibraryDialog(List<PlanProjectEntity> planProjectList);

        /**
         * Receives a ready-made message text, so the caller decides the wording of the failure
         * shown.
         */
        void showExecutePlanScriptFailDialog(String message);

        /**
         * Unlike the presenter overload, which takes a whole PlanProjectEntity, this takes the
         * project type, a boxed planId that can be null, and the script as a concrete ArrayList of
         * PlanScriptEntity.
         */
        void executePlanScript(String projectType, Long planId, ArrayList<PlanScriptEntity> script);

        boolean isScale();

        /**
         * Only the robot id and its previous state are passed; the new state is not in the
         * signature.
         */
        void updateRobotState(String robotId, int oldState);

        /**
         * 是否支持机位ar上锁
         */
        boolean supportCameraAR();

        /**
         * Returns an ArMaterialDto, the same type the presenter's downloadResource accepts.
         */
        ArMaterialDto getBgBoardArMaterial();

        /**
         * Takes the tip text and the listener for the confirm button; the presenter's applyForAuth
         * overload with a tips string supplies text of this kind.
         */
        void showApplyForAuthDialog(String tips, MeetingDialog.ConfirmBtnOnClickListener confirmBtnClickListener);

        boolean isDetailCameraReverse();

        /**
         * Returns a plain int count, so callers get zero rather than null when there is nothing.
         */
        int getCurrentContentCount();

        /**
         * Called with the Android UsbDevice that went away; onUsbDeviceConnect below is the
         * matching arrival callback.
         */
        void onUsbDeviceDisConnect(UsbDevice usbDevice);

        void onUsbDeviceConnect(UsbDevice usbDevice);

        /**
         * Shows a short text message; the caller gives the full text.
         */
        void showToast(String tips);

        /**
         * Description: 显示机位选择器
         */
        void showCameraControl();

    }

    /**
     * Every annotated method here carries CheckPlanScriptRunning, but the rest of the stack
     * differs. For example, onBtnScreenControlClick has no CheckNetwork, and
     * onBtnActivateDeviceClick sets showDialog false with its own tips text. Unannotated methods
     * such as initComponents, handleReceive and the speaker monitor calls carry no checks at all.
     */
    interface IPresenter extends IBasePresenter {

        /**
         * 处理会议信息
         */
        void initComponents(JoinMeetingVO joinMeetingVO, Runnable initAgoraComplete);

        /**
         * 发起会议,发送信息调用的api接口
         */
        void handleReceive(
                Context context,
                Intent intent,
                String action,
                String msgId,
                JSONObject data
        ) throws Exception;

        /**
         * 启动音量检测, 方便检测当前说话人
         */
        void startSpeakerMonitor();

        /**
         * 关闭音量检测
         */
        void stopSpeakerMonitor();

        /**
         * Takes no callback and carries no annotations, while cameraARLock takes a Runnable and is
         * gated by CheckNetwork and CheckPlanScriptRunning.
         */
        void cameraARUnLock();

        /**
         * 说话者
         */
        void agoraOnAudioVolumeIndicationEvent(Event.AgoraOnAudioVolumeIndicationEvent agoraOnAudioVolumeIndicationEvent);

        /**
         * Description:全息识别
         */
        String downloadResource(ArMaterialDto arMaterialDto);

        /**
         * Description: 退出会议
         */
        @CheckPlanScriptRunning
        void onBtnQuitMeetingClick();

        /**
         * Description: 切换画中画摄像
         */
        @CheckNetwork
        @CheckPlanScriptRunning
        void onBtnDetailCameraClick(boolean enable);

        /**
         * Description: 标注
         */
        @CheckCameraARLock
        @CheckNetwork
        @CheckPlanScriptRunning
        @CheckUserInMeetingAuth(Constant.Auth.MARK)
        @CheckLockWindow
        void onBtnMarkClick();

        /**
         * Takes the MeetingMember to show in the picture-in-picture window; pipOff below needs no
         * argument.
         */
        @CheckNetwork
        @CheckPlanScriptRunning
        void pipOn(MeetingMember meetingMember);

        @CheckNetwork
        @CheckPlanScriptRunning
        void pipOff();

        /**
         * Ending a mark carries no CheckCameraARLock, CheckLockWindow or MARK auth check, unlike
         * onBtnMarkClick, so it is gated only by network and plan-script state.
         */
        @CheckNetwork
        @CheckPlanScriptRunning
        void endMark();

        /**
         * Description: 发送全息float[] arMaterialParam
         * @param activateArParam:float[]
         */
        void updateActivateArMaterialParam(String activateArParam);

        /**
         * Has the largest stack in this contract, six checks, ending in the SCREEN_SHARE auth
         * requirement; name is the only input.
         */
        @CheckCameraARLock
        @CheckLockWindow
        @CheckNetwork
        @CheckPlanScriptRunning
        @CheckRoomSelectSysLock
        @CheckUserInMeetingAuth(Constant.Auth.SCREEN_SHARE)
        void onBtnScreenShareClick(String name);

        /**
         * Takes an ArMaterialListVo and carries no checks, unlike the button methods that lead to
         * it.
         */
        void activateArMaterial(ArMaterialListVo arMaterialListVo);

        /**
         * An unannotated toggle. The annotated pair microphoneOff and microphoneOn cover the
         * button paths, and only microphoneOn also requires the MICROPHONE auth.
         */
        void muteMicrophone(boolean mute);

        /**
         * Description: 禁麦
         */
        @CheckNetwork
        @CheckPlanScriptRunning
        void microphoneOff();

        /**
         * Description: 启麦
         */
        @CheckNetwork
        @CheckPlanScriptRunning
        @CheckUserInMeetingAuth(Constant.Auth.MICROPHONE)
        void microphoneOn();

        /**
         * Description: 摄像头翻转
         */
        @CheckNetwork
        @CheckPlanScriptRunning
        void reverseCamera(boolean enable);

        /**
         * Description: 摄像头翻转按钮
         */
        @CheckNetwork
        @CheckPlanScriptRunning
        void onBtnReverseCameraClick(boolean enable);

        /**
         * Description: 房间选择系统，所有按钮后都需要上锁
         */
        @CheckCameraARLock
        @CheckNetwork
        @CheckPlanScriptRunning
        @CheckRoomSelectSysLock
        void executePlanScript(PlanProjectEntity planProject);

        /**
         * Description: 预案库
         */
        @CheckCameraARLock
        @CheckNetwork
        @CheckPlanScriptRunning
        @CheckRoomSelectSysLock
        void onBtnPlanLibraryClick();

        /**
         * Description: 屏幕控制
         */
        @CheckCameraARLock
        @CheckLockWindow
        @CheckPlanScriptRunning
        @CheckRoomSelectSysLock
        void onBtnScreenControlClick(Constant.ScreenType screenType);

        /**
         * Description: 机位AR上锁
         */
        @CheckNetwork
        @CheckPlanScriptRunning
        void cameraARLock(Runnable callback);

        /**
         * Takes the device and the new custom name; it shares the AR lock, network, room-select
         * lock and plan-script checks with onBtnDeleteDeviceClick.
         */
        @CheckCameraARLock
        @CheckNetwork
        @CheckRoomSelectSysLock
        @CheckPlanScriptRunning
        void personalDeviceChangeName(MeetingDevice device, String customName);

        /**
         * Description: 删除设备
         */
        @CheckCameraARLock
        @CheckNetwork
        @CheckRoomSelectSysLock
        @CheckPlanScriptRunning
        void onBtnDeleteDeviceClick(MeetingDevice meetingDevice);

        /**
         * Description: 激活设备
         */
        @CheckCameraARLock
        @CheckPlanScriptRunning
        @CheckNetwork
        @CheckRoomSelectSysLock
        @CheckUserInMeetingAuth(value = Constant.Auth.CAMERA_CONTROL, showDialog = false, tips = "R.string.no_camera_activate_auth")
        @CheckLockWindow
        void onBtnActivateDeviceClick(MeetingDevice meetingDevice);


        /**
         * Receives a network type as an int and carries no CheckNetwork, so it is not itself gated
         * by network state.
         */
        void onNetworkChanged(int networkType);

        /**
         * The three flags are separate: current connectivity, whether to join the meeting, and
         * whether this is the first successful connection.
         */
        void onNetworkConnectStatusChanged(boolean isConnected, boolean shouldJoinMeeting, boolean isFirstConnectSuccess);

        /**
         * Description: 设备进会
         */
        @CheckNetwork
        @CheckPlanScriptRunning
        void deviceJoinMeeting(Set<DeviceInfo> deviceInfos);

        /**
         * Description: 增加机位
         * @param deviceNum:
         * @param startTime:
         * @param endTime:
         */
        @CheckNetwork
        @CheckPlanScriptRunning
        void onBtnAddCameraClick(String deviceNum, Date startTime, Date endTime);
        /**
         * Description: 机位控制
         */
        @CheckPlanScriptRunning
        @CheckUserInMeetingAuth(Constant.Auth.CAMERA_CONTROL)
        @CheckLockWindow
        void onBtnCameraControlClick();

        /**
         * Gated by network and plan-script state but by no auth value, unlike microphoneOn.
         */
        @CheckNetwork
        @CheckPlanScriptRunning
        void emceeRequestMicrophone();

        /**
         * Role change with no checks; loseEmceeOrViceEmcee below is its reverse.
         */
        void becomeEmceeOrViceEmcee();

        void loseEmceeOrViceEmcee();

        /**
         * Ungated toggles for the detail camera and the microphone, used without the checks on the
         * button methods.
         */
        void muteDetailCamera(boolean muteDetailCamera);

        void enableMicrophone();

        /**
         * Description: 截屏
         */
        void screenShot();

        /**
         * Description: 二维码分享
         * @param meetingDetailVO:
         */
        void qrCodeShareMeeting(MeetingDetailVO meetingDetailVO);

        /**
         * Description: 平台分享会议
         */
        void shareMeeting();

        /**
         * Ends the meeting under network and plan-script checks, the same pair that
         * onBtnQuitMeetingClick does not fully share, since it has only CheckPlanScriptRunning.
         */
        @CheckNetwork
        @CheckPlanScriptRunning
        void endMeeting();

        /**
         * Takes the whole member list at once and carries no checks.
         */
        void handleMeetingMember(List<MeetingMember> meetingMembers);

        /**
         * Description: 申请权限
         */
        @CheckNetwork
        @CheckPlanScriptRunning
        void applyForAuth(Constant.Auth authCode);

        /**
         * Overload that also passes tips text; both applyForAuth forms carry the same two checks.
         */
        @CheckNetwork
        @CheckPlanScriptRunning
        void applyForAuth(Constant.Auth authCode, String tips);

    }

    /**
     * Each request takes the CompositeDisposable first and a NetSubscriber typed to its response
     * last, so results come back through the subscriber instead of a return value.
     */
    interface IModel {

        /**
         * Fetches a GetMeetingUrlResponse for one meeting id; the view takes the resulting link
         * through updateMeetingUrl(String).
         */
        void requestMeetingUrl(
                CompositeDisposable compositeDisposable,
                String meetingId,
                NetSubscriber<GetMeetingUrlResponse> netSubscriber
        );

        /**
         * Requests an Agora token scoped by both meeting id and user id.
         */
        void requestAgoraToken(
                CompositeDisposable compositeDisposable,
                String meetingId,
                String userId,
                NetSubscriber<AgoraTokenResponse> netSubscriber
        );

        /**
         * Needs no inputs beyond the container and the subscriber.
         */
        void requestModuleList(
                CompositeDisposable compositeDisposable,
                NetSubscriber<GetModuleResponse> netSubscriber
        );

        /**
         * The boolean startMark travels with the mark name, meeting id and type, so one request
         * shape covers both values of the flag. The markType is a boxed Integer and may be null.
         */
        void startMark(
                CompositeDisposable compositeDisposable,
                String markName,
                String meetingId,
                Integer markType,
                boolean startMark,
                NetSubscriber<EmptyResponse> netSubscriber
        );

        /**
         * Takes the start and end times as strings, while onBtnAddCameraClick takes Date values.
         * The DeviceGroupListResponse pairs with showAddCameraDialog, which takes a list of
         * DeviceGroupInfo.
         */
        void requestCameraMessageList(
                CompositeDisposable compositeDisposable,
                String meetingId,
                String deviceNumber,
                String startTime,
                String endTime,
                NetSubscriber<DeviceGroupListResponse> netSubscriber
        );
    }
}
