/*
 * Declares what a member can do inside a room. The presenter handles detail camera, camera
 * control, marking, microphone and screen control buttons, each gated by CheckPlanScriptRunning
 * together with network, lock-window or Constant.Auth checks. The view supplies a
 * CompositeDisposable and shows an authority request dialog with a confirm listener. The model
 * adds nothing.
 */
package com.dallatra.netmeeting.contract;

import com.dallatra.netmeeting.annotation.CheckLockWindow;
import com.dallatra.netmeeting.annotation.CheckNetwork;
import com.dallatra.netmeeting.annotation.CheckPlanScriptRunning;
import com.dallatra.netmeeting.annotation.CheckUserInMeetingAuth;
import com.dallatra.netmeeting.constant.Constant;
import com.dallatra.netmeeting.persenter.IBasePresenter;
import com.dallatra.netmeeting.view.IBaseView;
import com.dallatra.netmeeting.widgets.MeetingDialog;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Description: 房间成员的操作
 */
public interface MeetingMemberContract {

    /**
     * Has only two members, the disposable container and the authority dialog, both with the same
     * signatures as in MeetingContract's view.
     */
    interface IView extends IBaseView {

        CompositeDisposable getCompositeDisposable();

        void showApplyForAuthDialog(String tips, MeetingDialog.ConfirmBtnOnClickListener confirmBtnClickListener);
    }

    /**
     * Compared with MeetingContract, onBtnMarkClick here has no CheckCameraARLock.
     * onBtnScreenControlClick takes no screen type and requires SCREEN_CONTROL auth, and
     * applyForAuth carries no checks.
     */
    interface IPresenter extends IBasePresenter {

        /**
         * Description: 申请权限
         */
        void applyForAuth(Constant.Auth authCode);

        /**
         * Description: 画中画和细节窗动作
         */
        @CheckNetwork
        @CheckPlanScriptRunning
        void onBtnDetailCameraClick(boolean isShowDetail);

        /**
         * Description: 机位控制
         */
        @CheckPlanScriptRunning
        @CheckUserInMeetingAuth(Constant.Auth.CAMERA_CONTROL)
        @CheckLockWindow
        void onBtnCameraControlClick();

        /**
         * Description: 标注
         */
        @CheckNetwork
        @CheckLockWindow
        @CheckPlanScriptRunning
        @CheckUserInMeetingAuth(Constant.Auth.MARK)
        void onBtnMarkClick();

        /**
         * Description: 麦克风操作
         */
        @CheckNetwork
        @CheckPlanScriptRunning
        @CheckUserInMeetingAuth(Constant.Auth.MICROPHONE)
        void onBtnMicrophoneClick(boolean isAllow);

        /**
         * Description: 屏幕控制
         */
        @CheckLockWindow
        @CheckPlanScriptRunning
        @CheckUserInMeetingAuth(Constant.Auth.SCREEN_CONTROL)
        void onBtnScreenControlClick();
    }

    /**
     * Empty, so this contract declares no network requests of its own.
     */
    interface IModel {

    }
}
