/*
 * Declares the contract for a one-to-one meeting screen. The view exposes button-state updates,
 * the speaker display, PIP and holographic toggles, and the screen's MeetingMember. The presenter
 * takes button clicks, device enable and mute calls, AR material handling, network changes and
 * received messages. Its only check annotations are CheckNetwork and CheckCameraARLock, with no
 * plan-script, lock-window or auth check.
 */
package com.dallatra.nesthope.meeting.contract;

import android.content.Context;
import android.content.Intent;

import com.dallatra.nesthope.meeting.annotation.CheckCameraARLock;
import com.dallatra.nesthope.meeting.annotation.CheckNetwork;
import com.dallatra.nesthope.meeting.dto.ArMaterialDto;
import com.dallatra.nesthope.meeting.entity.MeetingMember;
import com.dallatra.nesthope.meeting.entity.OneCallOneMeetingDetail;
import com.dallatra.nesthope.meeting.event.Event;
import com.dallatra.nesthope.meeting.persenter.IBasePresenter;
import com.dallatra.nesthope.meeting.view.IBaseView;
import com.dallatra.nesthope.meeting.vo.ArMaterialListVo;

import io.reactivex.disposables.CompositeDisposable;

import org.json.JSONObject;

public interface OneToOneMeetingContract {

    interface IModel {

    }

    interface IView extends IBaseView {

        void updateCameraBtnStatus(boolean enable);

        void updateMicrophoneBtnStatus(boolean enable);

        void updateUnreadMessages();

        void showToast(String msg);

        boolean getLeaveMeeting();

        void updateSpeaker(String speakerUsers);

        void updateReverseCameraBtnStatus(boolean enable);

        CompositeDisposable getCompositeDisposable();

        boolean isDetailCameraReverse();

        void showPipWindow();

        void closePipWindow();

        /**
         * Takes no argument, unlike MeetingContract's getScreenOrientation, which takes an
         * Integer.
         */
        int getScreenOrientation();

        void openHolographicResources();

        void closeHolographicResources();

        MeetingMember getScreenMeetingMember();
    }

    interface IPresenter extends IBasePresenter {


        @CheckNetwork
        void onBtnMicrophoneClick(boolean enable);

        @CheckNetwork
        void onBtnDetailCameraClick(boolean enable);

        /**
         * Takes the OneCallOneMeetingDetail, the same type that onNetworkConnectStatusChanged
         * receives.
         */
        @CheckNetwork
        void onBtnQuitMeetingClick(OneCallOneMeetingDetail oneCallOneMeetingDetail);

        @CheckNetwork
        void onBtnReverseCameraClick(boolean reverse);

        @CheckNetwork
        void onBtnScreenShareClick(String screenShareAddress);

        /**
         * The only method here that carries CheckCameraARLock, alongside CheckNetwork.
         */
        @CheckCameraARLock
        @CheckNetwork
        void onBtnMarkClick();

        @CheckNetwork
        void activateCamera();

        @CheckNetwork
        void deactivateCamera();

        @CheckNetwork
        void endMark();

        @CheckNetwork
        void activateArMaterial(ArMaterialListVo arMaterialListVo);

        void updateActivateArMaterialParam(String paramJson);

        String downloadResource(ArMaterialDto dto);

        void onNetworkChanged(int deviceType);

        /**
         * Takes the CameraARLockEvent itself rather than a Runnable, and the matching
         * cameraARUnLock carries no check.
         */
        @CheckNetwork
        void cameraARLock(Event.CameraARLockEvent event);

        void cameraARUnLock();

        /**
         * The enable and disable pairs for the microphone and detail camera carry no checks,
         * unlike the click handlers above.
         */
        void disableMicrophone();

        void enableMicrophone();

        void disableDetailCamera();

        void enableDetailCamera();

        void startSpeakerMonitor();

        void stopSpeakerMonitor();

        void muteMicrophone(boolean mute);

        void muteDetailCamera(boolean mute);

        /**
         * Takes a OneCallOneMeetingDetail where MeetingContract's onNetworkConnectStatusChanged
         * takes a jumpActivity flag.
         */
        void onNetworkConnectStatusChanged(boolean connected, boolean isFirst, OneCallOneMeetingDetail detail);

        /**
         * Takes an eventName before addressCategory. It is declared to throw Exception, so callers
         * must handle failures.
         */
        void handleReceive(Context context, Intent intent, String eventName, String addressCategory, JSONObject jsonObject) throws Exception;

        @CheckNetwork
        void reverseCamera(boolean reverse);

        void initComponents(Runnable initViewRunnable);

        /**
         * The isSendMessage flag is passed along with the call that ends screen sharing.
         */
        @CheckNetwork
        void endScreenShare(boolean isSendMessage);

        void agoraOnAudioVolumeIndicationEvent(Event.AgoraOnAudioVolumeIndicationEvent event);
    }
}
