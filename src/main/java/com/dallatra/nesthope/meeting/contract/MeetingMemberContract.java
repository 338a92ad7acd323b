/*
 * Declares the contract for a member screen. Its view exposes a CompositeDisposable and an
 * apply-for-auth dialog. Its presenter handles auth requests and device button clicks, and most of
 * these carry the same Check annotations used by the main meeting contract.
 */
package com.dallatra.nesthope.meeting.contract;

import com.dallatra.nesthope.meeting.annotation.CheckLockWindow;
import com.dallatra.nesthope.meeting.annotation.CheckNetwork;
import com.dallatra.nesthope.meeting.annotation.CheckPlanScriptRunning;
import com.dallatra.nesthope.meeting.annotation.CheckUserInMeetingAuth;
import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.persenter.IBasePresenter;
import com.dallatra.nesthope.meeting.view.IBaseView;
import com.dallatra.nesthope.meeting.widgets.MeetingDialog;

import io.reactivex.disposables.CompositeDisposable;

public interface MeetingMemberContract {
    interface IModel {

    }

    interface IView extends IBaseView {

        CompositeDisposable getCompositeDisposable();

        void showApplyForAuthDialog(String tips, MeetingDialog.ConfirmBtnOnClickListener listener);
    }

    /**
     * applyForAuth is the only method here with no check annotations, unlike both applyForAuth
     * overloads in MeetingContract.
     */
    interface IPresenter extends IBasePresenter {

        //申请权限
        void applyForAuth(Constant.Auth authType);

        /**
         * Takes an enable flag and carries the MICROPHONE auth check, where MeetingContract splits
         * this into microphoneOn and microphoneOff.
         */
        @CheckNetwork
        @CheckPlanScriptRunning
        @CheckUserInMeetingAuth(Constant.Auth.MICROPHONE)
        void onBtnMicrophoneClick(boolean enable);

        @CheckNetwork
        @CheckPlanScriptRunning
        void onBtnDetailCameraClick(boolean enable);

        /**
         * Carries the lock-window and MARK auth checks but no camera-AR-lock check, unlike
         * MeetingContract's onBtnMarkClick.
         */
        @CheckLockWindow
        @CheckNetwork
        @CheckPlanScriptRunning
        @CheckUserInMeetingAuth(Constant.Auth.MARK)
        void onBtnMarkClick();

        //摄像头控制
        @CheckLockWindow
        @CheckPlanScriptRunning
        @CheckUserInMeetingAuth(Constant.Auth.CAMERA_CONTROL)
        void onBtnCameraControlClick();

        /**
         * Carries SCREEN_CONTROL auth and takes no ScreenType, unlike MeetingContract's
         * onBtnScreenControlClick.
         */
        @CheckLockWindow
        @CheckPlanScriptRunning
        @CheckUserInMeetingAuth(Constant.Auth.SCREEN_CONTROL)
        void onBtnScreenControlClick();


    }
}
