/*
 * Declares the contract among the main meeting screen's model, view and presenter. The model
 * issues network requests. Each request takes a CompositeDisposable and a NetSubscriber typed to
 * its response, and the view exposes a CompositeDisposable of the same type. The view also offers
 * its MeetingViewModel, state queries and UI updates. The presenter receives button clicks,
 * network changes, Agora volume events and received Intents with JSON, and it calls back into the
 * view. Every presenter method that carries any Check annotation also carries
 * CheckPlanScriptRunning.
 */
package com.dallatra.nesthope.meeting.contract;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;

import com.dallatra.nesthope.meeting.annotation.CheckCameraARLock;
import com.dallatra.nesthope.meeting.annotation.CheckLockWindow;
import com.dallatra.nesthope.meeting.annotation.CheckNetwork;
import com.dallatra.nesthope.meeting.annotation.CheckPlanScriptRunning;
import com.dallatra.nesthope.meeting.annotation.CheckRoomSelectSysLock;
import com.dallatra.nesthope.meeting.annotation.CheckUserInMeetingAuth;
import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.dto.ArMaterialDto;
import com.dallatra.nesthope.meeting.entity.DeviceGroupInfo;
import com.dallatra.nesthope.meeting.entity.DeviceInfo;
import com.dallatra.nesthope.meeting.entity.JoinMeetingVO;
import com.dallatra.nesthope.meeting.entity.MeetingDetailVO;
import com.dallatra.nesthope.meeting.entity.MeetingDevice;
import com.dallatra.nesthope.meeting.entity.MeetingMember;
import com.dallatra.nesthope.meeting.entity.PlanProjectEntity;
import com.dallatra.nesthope.meeting.entity.PlanScriptEntity;
import com.dallatra.nesthope.meeting.event.Event;
import com.dallatra.nesthope.meeting.persenter.IBasePresenter;
import com.dallatra.nesthope.meeting.server.NetSubscriber;
import com.dallatra.nesthope.meeting.server.response.AgoraTokenResponse;
import com.dallatra.nesthope.meeting.server.response.DeviceGroupListResponse;
import com.dallatra.nesthope.meeting.server.response.EmptyResponse;
import com.dallatra.nesthope.meeting.server.response.GetMeetingUrlResponse;
import com.dallatra.nesthope.meeting.server.response.GetModuleResponse;
import com.dallatra.nesthope.meeting.view.IBaseView;
import com.dallatra.nesthope.meeting.viewmodel.MeetingViewModel;
import com.dallatra.nesthope.meeting.vo.ArMaterialListVo;
import com.dallatra.nesthope.meeting.widgets.MeetingDialog;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public interface MeetingContract {
    /**
     * Each request's first parameter is the CompositeDisposable for the call, and its last is a
     * NetSubscriber typed to the response class it receives.
     */
    interface IModel {

        void requestModuleList(CompositeDisposable compositeDisposable, NetSubscriber<GetModuleResponse> subscriber);

        /**
         * callerType is a boxed Integer here, so a null can be passed. isPip is a primitive flag
         * and can't be null.
         */
        void startMark(CompositeDisposable compositeDisposable, String callerIp, String callerPort, Integer callerType, boolean isPip, NetSubscriber<EmptyResponse> subscriber);

        /**
         * callerType is a String here, unlike the Integer callerType that startMark takes.
         */
        void requestCameraMessageList(CompositeDisposable compositeDisposable, String meetingCode, String callerPort, String groupId, String callerType, NetSubscriber<DeviceGroupListResponse> subscriber);

        void requestMeetingUrl(CompositeDisposable compositeDisposable, String meetingCode, NetSubscriber<GetMeetingUrlResponse> subscriber);

        /**
         * Takes both a channel name and the meeting code, and delivers an AgoraTokenResponse.
         */
        void requestAgoraToken(CompositeDisposable compositeDisposable, String channelName, String meetingCode, NetSubscriber<AgoraTokenResponse> subscriber);

    }

    /**
     * Besides UI updates, the view answers state queries such as the current content count, the
     * leave-meeting flag, the scale state and whether a plan script is running.
     */
    interface IView extends IBaseView {

        MeetingViewModel getViewModel();

        /**
         * Returns the same CompositeDisposable type that every IModel request takes as its first
         * parameter.
         */
        CompositeDisposable getCompositeDisposable();

        void showToast(String msg);

        int getCurrentContentCount();

        boolean getLeaveMeeting();

        boolean isDetailCameraReverse();

        /**
         * One method covers each Constant.ScreenType, with an enable flag telling which state to
         * show.
         */
        void updateScreen(Constant.ScreenType type, boolean enable);

        /**
         * The speaking users arrive as a single String, not as a list.
         */
        void updateSpeaker(String speakerUsers);

        /**
         * A robot is identified by its ip, and its state is a plain int.
         */
        void updateRobotState(String ip, int state);

        void updateMeetingUrl(String meetingUrl);

        void openHolographicResources();

        void closeHolographicResources();

        /**
         * Pairs a tip text with the MeetingDialog.ConfirmBtnOnClickListener for the dialog's
         * confirm button.
         */
        void showApplyForAuthDialog(String tips, MeetingDialog.ConfirmBtnOnClickListener listener);

        void updateUnreadMessages();

        /**
         * Takes a boxed Integer type, unlike the no-argument getScreenOrientation in
         * OneToOneMeetingContract.
         */
        int getScreenOrientation(Integer type);

        void showCameraControl();

        void updateMicrophoneBtnStatus(boolean enable);

        boolean supportCameraAR();

        void updateReverseCameraBtnStatus(boolean enable);

        void showPipWindow();

        void closePipWindow();

        void showAddCameraDialog(List<DeviceGroupInfo> groupList);

        boolean isScale();

        /**
         * USB connect and disconnect are passed to the view with the Android UsbDevice object.
         */
        void onUsbDeviceConnect(UsbDevice device);

        void onUsbDeviceDisConnect(UsbDevice device);

        void showShareMeetingQrCodeDialog();

        void showPlanLibraryDialog(List<PlanProjectEntity> projectList);

        void showExecutePlanScriptFailDialog(String info);

        boolean isPlanScriptRunning();

        /**
         * Takes an ArrayList and a boxed Long project id. The presenter's executePlanScript takes
         * a whole PlanProjectEntity instead.
         */
        void executePlanScript(String meetingCode, Long projectId, ArrayList<PlanScriptEntity> scriptList);

        ArMaterialDto getBgBoardArMaterial();

    }

    /**
     * Methods without annotations include the member, network, Agora and receive handlers, the
     * speaker monitor pair, the emcee changes, the mute and enable calls, and the AR material and
     * sharing helpers.
     */
    interface IPresenter extends IBasePresenter {

        void handleMeetingMember(List<MeetingMember> list);

        void onNetworkChanged(int deviceType);

        /**
         * Takes three flags: the connection state, whether this is the first connect, and
         * jumpActivity.
         */
        void onNetworkConnectStatusChanged(boolean connect, boolean isFirstConnect, boolean jumpActivity);

        /**
         * Takes the JoinMeetingVO together with a Runnable callback.
         */
        void initComponents(JoinMeetingVO joinMeetingVO, Runnable runnable);

        void startSpeakerMonitor();

        void stopSpeakerMonitor();

        /**
         * Carries the MICROPHONE auth check, while microphoneOff below keeps only the network and
         * plan-script checks.
         */
        @CheckNetwork
        @CheckPlanScriptRunning
        @CheckUserInMeetingAuth(Constant.Auth.MICROPHONE)
        void microphoneOn();

        @CheckNetwork
        @CheckPlanScriptRunning
        void microphoneOff();

        /**
         * Carries the camera-AR-lock and room-select-system-lock checks as well as the network and
         * plan-script ones.
         */
        @CheckCameraARLock
        @CheckNetwork
        @CheckPlanScriptRunning
        @CheckRoomSelectSysLock
        void onBtnPlanLibraryClick();

        /**
         * Has no CheckNetwork, unlike most button handlers here. It takes the same
         * Constant.ScreenType that the view's updateScreen uses.
         */
        @CheckCameraARLock
        @CheckLockWindow
        @CheckPlanScriptRunning
        @CheckRoomSelectSysLock
        void onBtnScreenControlClick(Constant.ScreenType screenType);

        @CheckNetwork
        @CheckPlanScriptRunning
        void endMeeting();

        /**
         * There are two overloads: this one takes an explicit meeting code, and the next takes
         * only the Auth type. Both carry the same network and plan-script checks.
         */
        @CheckNetwork
        @CheckPlanScriptRunning
        void applyForAuth(Constant.Auth authType, String meetingCode);

        @CheckNetwork
        @CheckPlanScriptRunning
        void applyForAuth(Constant.Auth authType);

        /**
         * Carries only the plan-script check, so quitting is not tied to the network check that
         * endMeeting carries.
         */
        @CheckPlanScriptRunning
        void onBtnQuitMeetingClick();

        /**
         * Has no CheckNetwork but does carry the CAMERA_CONTROL auth check and the lock-window
         * check.
         */
        @CheckLockWindow
        @CheckPlanScriptRunning
        @CheckUserInMeetingAuth(Constant.Auth.CAMERA_CONTROL)
        void onBtnCameraControlClick();

        @CheckNetwork
        @CheckPlanScriptRunning
        void reverseCamera(boolean reverse);

        void becomeEmceeOrViceEmcee();

        void loseEmceeOrViceEmcee();

        @CheckNetwork
        @CheckPlanScriptRunning
        void emceeRequestMicrophone();

        /**
         * muteMicrophone, muteDetailCamera and enableMicrophone carry no checks, unlike the button
         * handlers for the same devices.
         */
        void muteMicrophone(boolean mute);

        void muteDetailCamera(boolean mute);

        void enableMicrophone();

        @CheckNetwork
        @CheckPlanScriptRunning
        void onBtnDetailCameraClick(boolean enable);

        /**
         * Carries all six Check annotations imported here, with SCREEN_SHARE as the auth value.
         * The share address is passed as a String.
         */
        @CheckCameraARLock
        @CheckLockWindow
        @CheckNetwork
        @CheckPlanScriptRunning
        @CheckRoomSelectSysLock
        @CheckUserInMeetingAuth(Constant.Auth.SCREEN_SHARE)
        void onBtnScreenShareClick(String screenShareAddress);

        @CheckNetwork
        @CheckPlanScriptRunning
        void onBtnReverseCameraClick(boolean enable);

        @CheckCameraARLock
        @CheckLockWindow
        @CheckNetwork
        @CheckPlanScriptRunning
        @CheckUserInMeetingAuth(Constant.Auth.MARK)
        void onBtnMarkClick();

        /**
         * Takes a Runnable, whereas the one-to-one cameraARLock takes a CameraARLockEvent. The
         * matching cameraARUnLock below carries no checks.
         */
        @CheckNetwork
        @CheckPlanScriptRunning
        void cameraARLock(Runnable runnable);

        void cameraARUnLock();

        void activateArMaterial(ArMaterialListVo arMaterialListVo);

        void updateActivateArMaterialParam(String paramJson);

        /**
         * Returns a String for the given ArMaterialDto and carries no checks.
         */
        String downloadResource(ArMaterialDto dto);

        void screenShot();

        @CheckNetwork
        @CheckPlanScriptRunning
        void endMark();

        void shareMeeting();

        @CheckNetwork
        @CheckPlanScriptRunning
        void pipOn(MeetingMember meetingMember);

        @CheckNetwork
        @CheckPlanScriptRunning
        void pipOff();

        void qrCodeShareMeeting(MeetingDetailVO meetingDetailVO);

        @CheckNetwork
        @CheckPlanScriptRunning
        void deviceJoinMeeting(Set<DeviceInfo> onlineDeviceInfoList);

        /**
         * Receives Agora audio-volume indications wrapped in the
         * Event.AgoraOnAudioVolumeIndicationEvent type.
         */
        void agoraOnAudioVolumeIndicationEvent(Event.AgoraOnAudioVolumeIndicationEvent event);

        /**
         * Declared to throw Exception, so a caller must catch or propagate any failure while
         * handling the Intent and its JSONObject.
         */
        void handleReceive(Context context, Intent intent, String addressCategory, String arServerTopic, JSONObject jsonObject) throws Exception;

        /**
         * Takes the camera ip and a start and end Date.
         */
        @CheckNetwork
        @CheckPlanScriptRunning
        void onBtnAddCameraClick(String cameraIp, Date startAt, Date endAt);

        /**
         * Unlike the other auth checks, which pass only a value, this one sets showDialog to false
         * and passes a tips string.
         */
        @CheckCameraARLock
        @CheckLockWindow
        @CheckNetwork
        @CheckPlanScriptRunning
        @CheckRoomSelectSysLock
        @CheckUserInMeetingAuth(showDialog = false, tips = "R.string.no_camera_activate_auth", value = Constant.Auth.CAMERA_CONTROL)
        void onBtnActivateDeviceClick(MeetingDevice device);

        @CheckCameraARLock
        @CheckNetwork
        @CheckPlanScriptRunning
        @CheckRoomSelectSysLock
        void onBtnDeleteDeviceClick(MeetingDevice device);

        @CheckCameraARLock
        @CheckNetwork
        @CheckPlanScriptRunning
        @CheckRoomSelectSysLock
        void personalDeviceChangeName(MeetingDevice device, String nickname);

        /**
         * Takes a whole PlanProjectEntity, whereas the view's executePlanScript takes a meeting
         * code, a project id and a script list.
         */
        @CheckCameraARLock
        @CheckNetwork
        @CheckPlanScriptRunning
        @CheckRoomSelectSysLock
        void executePlanScript(PlanProjectEntity planProject);
    }

}
