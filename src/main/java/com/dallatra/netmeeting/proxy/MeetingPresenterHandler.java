/*
 * Guards calls made on a dynamic proxy of MeetingPresenter, running the checks named by each
 * method's annotations before forwarding the call to the real presenter. The checks run in a fixed
 * order: leaving-meeting state, network, camera AR lock, system lock, running plan script, window
 * lock and in-meeting authority. The first check that fails returns null without invoking the
 * presenter. An authority failure can open an apply dialog or, for methods marked as attachments,
 * send the request at once with the call's argument. Dialog callbacks call applyForAuth on the
 * wrapped presenter directly, so they bypass these checks.
 */
package com.dallatra.netmeeting.proxy;

import android.text.TextUtils;
import android.view.View;

import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.annotation.CheckCameraARLock;
import com.dallatra.netmeeting.annotation.CheckLockWindow;
import com.dallatra.netmeeting.annotation.CheckNetwork;
import com.dallatra.netmeeting.annotation.CheckPlanScriptRunning;
import com.dallatra.netmeeting.annotation.CheckRoomSelectSysLock;
import com.dallatra.netmeeting.annotation.CheckUserInMeetingAuth;
import com.dallatra.netmeeting.annotation.ForceInvoke;
import com.dallatra.netmeeting.constant.Constant;
import com.dallatra.netmeeting.entity.MeetingSettings;
import com.dallatra.netmeeting.module.auth.AuthManager;
import com.dallatra.netmeeting.persenter.impl.MeetingPresenter;
import com.dallatra.netmeeting.utils.CommonUtil;
import com.dallatra.netmeeting.utils.JsonUtil;
import com.dallatra.netmeeting.utils.LogUtils;
import com.dallatra.netmeeting.utils.NetworkUtils;
import com.dallatra.netmeeting.utils.ScreenUtils;
import com.dallatra.netmeeting.utils.ToastUtil;
import com.dallatra.netmeeting.viewmodel.MeetingViewModel;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Prseneter之前的拦截器，可以检查权限或者其他你认为有必要检查的东西。
 */
public class MeetingPresenterHandler implements InvocationHandler {
    private final MeetingPresenter presenter;
    private final MeetingViewModel meetingViewModel = MeetingViewModel.getInstance();

    public MeetingPresenterHandler(MeetingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // After the view reports that the user is leaving the meeting, every call is dropped and
        // logged except methods annotated ForceInvoke, such as detach in IBasePresenter. With no
        // view attached, this check is skipped.
        if (presenter.getView() != null && presenter.getView().getLeaveMeeting() && !method.isAnnotationPresent(ForceInvoke.class)) {
            LogUtils.d("invoke", method.getName());
            return null;
        }

        if (method.isAnnotationPresent(CheckNetwork.class)) {
            if (!NetworkUtils.isNetworkAvailable()) {
                return null;
            }
        }

        // The camera AR lock and the system lock both refuse the call silently, with no toast.
        CheckCameraARLock checkCameraARLock = method.getAnnotation(CheckCameraARLock.class);
        if (checkCameraARLock != null && ScreenUtils.checkCameraARLock()) {
            return null;
        }

        CheckRoomSelectSysLock systemLock = method.getAnnotation(CheckRoomSelectSysLock.class);
        if (systemLock != null && ScreenUtils.checkApplicationSysLock()) {
            return null;
        }

        CheckPlanScriptRunning planScriptRunning = method.getAnnotation(CheckPlanScriptRunning.class);
        // A running plan script blocks the call and shows a toast telling the user why.
        if (planScriptRunning != null && presenter.getView().isPlanScriptRunning()) {
            ToastUtil.showToast(presenter.getView().getContext(), presenter.getView().getContext().getString(R.string.plan_script_is_running));
            return null;
        }

        CheckLockWindow lockWindow = method.getAnnotation(CheckLockWindow.class);
        // The window lock applies only after AuthManager is initialised, and only to users below
        // the highest authority; null settings let the call pass.
        if (lockWindow != null && AuthManager.getInstance().alreadyInit() && !AuthManager.getInstance().isHighestAuth()) {
            MeetingSettings meetingSettings = meetingViewModel.getMeetingSettings().getValue();
            if (meetingSettings != null && meetingSettings.getLockWindow()) {
                ToastUtil.showToast(presenter.getView().getContext(), presenter.getView().getContext().getString(R.string.lock_window));
                return null;
            }
        }

        CheckUserInMeetingAuth annotation = method.getAnnotation(CheckUserInMeetingAuth.class);
        if (annotation != null) {
            // If AuthManager is not yet initialised, checkPermission is never reached and the call
            // is refused.
            boolean book = AuthManager.getInstance().alreadyInit() && checkPermission(annotation, args);
            if (!book) {
                return null;
            }
        }

        // Reached only when every annotated check has passed; the presenter receives the proxy's
        // original arguments unchanged.
        return method.invoke(presenter, args);
    }

    /**
     * Decides whether an annotated call may proceed; params holds the intercepted call's arguments
     * and is used only in the attachment case. The highest authority always passes, and missing
     * settings always refuse.
     */
    private boolean checkPermission(CheckUserInMeetingAuth annotation, Object[] params) {
        Constant.Auth auth = annotation.value();

        if (AuthManager.getInstance().isHighestAuth()) {
            return true;
        }

        MeetingSettings meetingSettings = meetingViewModel.getMeetingSettings().getValue();
        if (meetingSettings == null) {
            return false;
        }

        if (auth == Constant.Auth.MICROPHONE) {
            // With contactMute on, microphone calls pass. Otherwise personnelMute requires asking
            // to be unmuted, and with both flags off the call passes.
            if (meetingSettings.getContactMute()) {
                return true;
            }
            if (meetingSettings.getPersonnelMute()) {
                presenter.getView().showApplyForAuthDialog(presenter.getView().getContext().getString(R.string.apply_for_unmute_myself), this::applyForUnmuteMicrophone);
                return false;
            }
        } else if (auth == Constant.Auth.SCREEN_SHARE) {
            if (meetingSettings.getEmceeScreenSharing()) {
                presenter.getView().showApplyForAuthDialog(presenter.getView().getContext().getString(R.string.apply_for_auth, CommonUtil.getString(auth.getMessage())), this::applyForScreenShare);
                return false;
            }
        } else if (!AuthManager.getInstance().alreadyObtainAuth(auth.getCode())) {
            if (annotation.showDialog()) {
                presenter.getView().showApplyForAuthDialog(presenter.getView().getContext().getString(R.string.apply_for_auth, CommonUtil.getString(auth.getMessage())), view -> applyForAuthIfNotObtained(auth, view));
            } else {
                // Attachment requests need exactly one argument: a single-argument call sends
                // applyForAuth with that argument serialised as JSON and shows no dialog, while
                // zero or several arguments send nothing. The tip toast is shown in both cases,
                // and the call is still refused.
                if (annotation.attachment() && params.length == 1) {
                    presenter.applyForAuth(auth, JsonUtil.obj2String(params[0]));
                }
                if (!TextUtils.isEmpty(annotation.tips())) {
                    ToastUtil.showToast(presenter.getView().getContext(), CommonUtil.getString(annotation.tips()));
                }
            }
            return false;
        }

        return true;
    }

    private void applyForScreenShare(View view) {
        MeetingSettings settings = meetingViewModel.getMeetingSettings().getValue();
        // Settings are re-read on confirmation, so a request is sent only if screen-sharing
        // control is still on.
        if (!settings.getEmceeScreenSharing()) {
            return;
        }

        presenter.applyForAuth(Constant.Auth.SCREEN_SHARE);
    }

    private void applyForUnmuteMicrophone(View view) {
        MeetingSettings settings = meetingViewModel.getMeetingSettings().getValue();
        // Likewise, the unmute request is sent only if personnel mute is still on when the dialog
        // is confirmed.
        if (!settings.getPersonnelMute()) {
            return;
        }

        presenter.applyForAuth(Constant.Auth.MICROPHONE);
    }

    private void applyForAuthIfNotObtained(Constant.Auth auth, View view) {
        // If the authority was obtained while the dialog was open, the user gets a toast rather
        // than a second request.
        if (AuthManager.getInstance().alreadyObtainAuth(auth.getCode())) {
            ToastUtil.showToast(presenter.getView().getContext(), presenter.getView().getContext().getString(R.string.already_obtain_this_auth));
            return;
        }

        presenter.applyForAuth(auth);
    }
}
