/*
 * Declares the one-to-one call screen. The presenter handles received broadcasts, quitting,
 * microphone, detail camera, marking, AR and screen-share actions, and drives the view's button
 * states, speaker name, toasts and picture-in-picture. Every annotated presenter method carries
 * CheckNetwork, and only onBtnMarkClick adds CheckCameraARLock. No plan-script or auth checks are
 * used here, and the model is empty.
 */
package com.dallatra.netmeeting.contract;

import android.content.Context;
import android.content.Intent;

import com.dallatra.netmeeting.annotation.CheckCameraARLock;
import com.dallatra.netmeeting.annotation.CheckNetwork;
import com.dallatra.netmeeting.dto.ArMaterialDto;
import com.dallatra.netmeeting.entity.MeetingMember;
import com.dallatra.netmeeting.entity.OneCallOneMeetingDetail;
import com.dallatra.netmeeting.event.Event;
import com.dallatra.netmeeting.persenter.IBasePresenter;
import com.dallatra.netmeeting.view.IBaseView;
import com.dallatra.netmeeting.vo.ArMaterialListVo;

import io.reactivex.disposables.CompositeDisposable;

import org.json.JSONObject;

/**
 * Description: 一对一会议
 */
public interface OneToOneMeetingContract {

    /**
     * Unlike the group meeting view, getScreenOrientation takes no default value and the view
     * exposes no view model.
     */
    interface IView extends IBaseView {

        /**
         * @return 屏幕方向
         */
        int getScreenOrientation();

        /**
         * 全息资源
         */
        void closeHolographicResources();

        /**
         * 全息资源
         */
        void openHolographicResources();

        /**
         * Lets the presenter read whether the detail camera is reversed before acting on the
         * reverse button.
         */
        boolean isDetailCameraReverse();

        /**
         * 更新摄像机Icon
         */
        void updateCameraBtnStatus(boolean checked);

        /***
         * 更新麦克风
         */
        void updateMicrophoneBtnStatus(boolean checked);

        /**
         * Updates the reverse camera button; like the other update methods it takes the checked
         * state as a boolean.
         */
        void updateReverseCameraBtnStatus(boolean checked);

        void updateSpeaker(String userName);

        /**
         * 获取 Rx 订阅者
         */
        CompositeDisposable getCompositeDisposable();

        /**
         * Reports whether the member is leaving, a state the presenter can query before reacting.
         */
        boolean getLeaveMeeting();

        void showToast(String message);

        /**
         * Returns the member currently on screen; it may be read when picture-in-picture opens or
         * closes.
         */
        MeetingMember getScreenMeetingMember();

        void showPipWindow();

        void updateUnreadMessages();

        void closePipWindow();

    }

    /**
     * Toggles come in pairs: enable and disable methods for the detail camera and microphone sit
     * beside the onBtn handlers that take the target state as a boolean.
     */
    interface IPresenter extends IBasePresenter {

        /**
         * Takes only a completion callback, unlike MeetingContract, where a JoinMeetingVO is also
         * passed.
         */
        void initComponents(Runnable callback);

        /**
         * The second string is named activity here, where MeetingContract names the same position
         * action.
         */
        void handleReceive(Context context,
                           Intent intent,
                           String activity,
                           String msgId,
                           JSONObject data) throws Exception;

        /**
         * Quitting needs the OneCallOneMeetingDetail of the call and carries only the network
         * check.
         */
        @CheckNetwork
        void onBtnQuitMeetingClick(OneCallOneMeetingDetail oneCallOneMeetingDetail);

        void agoraOnAudioVolumeIndicationEvent(Event.AgoraOnAudioVolumeIndicationEvent agoraOnAudioVolumeIndicationEvent);

        void enableDetailCamera();

        void disableDetailCamera();

        @CheckNetwork
        void onBtnDetailCameraClick(boolean detailCamera);

        /**
         * true:打开麦克风; false:闭麦
         */
        @CheckNetwork
        void onBtnMicrophoneClick(boolean microphone);

        void enableMicrophone();

        void disableMicrophone();

        void stopSpeakerMonitor();

        void startSpeakerMonitor();

        /**
         * The only method here gated by CheckCameraARLock as well as CheckNetwork; endMark below
         * has only the network check.
         */
        @CheckCameraARLock
        @CheckNetwork
        void onBtnMarkClick();

        @CheckNetwork
        void endMark();

        @CheckNetwork
        void activateCamera();

        @CheckNetwork
        void deactivateCamera();

        @CheckNetwork
        void activateArMaterial(ArMaterialListVo arMaterialListVo);

        String downloadResource(ArMaterialDto arMaterialDto);

        void updateActivateArMaterialParam(String param);

        @CheckNetwork
        void reverseCamera(boolean reverse);

        /**
         * Locking is driven by a CameraARLockEvent rather than a Runnable, and cameraARUnLock
         * below takes nothing and has no checks.
         */
        @CheckNetwork
        void cameraARLock(Event.CameraARLockEvent cameraARLockEvent);

        void cameraARUnLock();

        void muteDetailCamera(boolean muteDetailCamera);

        void muteMicrophone(boolean muteMicrophone);

        /**
         * The isAr flag tells the end call whether the share was AR; the view's AR resources are
         * opened and closed through its holographic methods.
         */
        @CheckNetwork
        void endScreenShare(boolean isAr);

        @CheckNetwork
        void onBtnReverseCameraClick(boolean isDetail);

        void onNetworkChanged(int networkType);

        /**
         * Takes the call detail in place of MeetingContract's first-connect flag, alongside
         * connectivity and whether to join.
         */
        void onNetworkConnectStatusChanged(boolean connected, boolean joinMeeting, OneCallOneMeetingDetail oneCallOneMeetingDetail);

        @CheckNetwork
        void onBtnScreenShareClick(String name);

    }

    /**
     * Empty, so this contract declares no network requests of its own.
     */
    interface IModel {

    }

}
