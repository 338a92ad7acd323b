/*
 * Intercepts calls made on a dynamic proxy of MeetingMemberPresenter and forwards each one to the
 * real presenter only after the checks named by the method's annotations pass. The checks run in
 * this order: network availability, then the meeting's window lock, then in-meeting authority.
 * When a check fails, the handler returns null and the presenter method is not run. The authority
 * check may instead open an apply-for-authority dialog. Its callbacks re-read the meeting settings
 * and call applyForAuth on the wrapped presenter itself rather than through the proxy, so those
 * calls skip these checks.
 */
package com.dallatra.netmeeting.proxy;

import android.text.TextUtils;
import android.view.View;

import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.annotation.CheckLockWindow;
import com.dallatra.netmeeting.annotation.CheckNetwork;
import com.dallatra.netmeeting.annotation.CheckUserInMeetingAuth;
import com.dallatra.netmeeting.constant.Constant;
import com.dallatra.netmeeting.entity.MeetingSettings;
import com.dallatra.netmeeting.module.auth.AuthManager;
import com.dallatra.netmeeting.persenter.impl.MeetingMemberPresenter;
import com.dallatra.netmeeting.utils.CommonUtil;
import com.dallatra.netmeeting.utils.NetworkUtils;
import com.dallatra.netmeeting.utils.ToastUtil;
import com.dallatra.netmeeting.viewmodel.MeetingViewModel;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Prseneter之前的拦截器，可以检查权限或者其他你认为有必要检查的东西。
 */
public class MeetingMemberPresenterHandler implements InvocationHandler {
    /**
     * The real presenter; every allowed call and every dialog callback ends up on this instance.
     */
    private final MeetingMemberPresenter presenter;
    private final MeetingViewModel meetingViewModel = MeetingViewModel.getInstance();

    public MeetingMemberPresenterHandler(MeetingMemberPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (method.isAnnotationPresent(CheckNetwork.class)) {
            if (!NetworkUtils.isNetworkAvailable()) {
                return null;
            }
        }

        CheckLockWindow lockWindow = method.getAnnotation(CheckLockWindow.class);
        // Users with the highest authority ignore the window lock. The lock is also not enforced
        // before AuthManager has been initialised, or while the settings are still null.
        if (lockWindow != null && AuthManager.getInstance().alreadyInit() && !AuthManager.getInstance().isHighestAuth()) {
            MeetingSettings meetingSettings = meetingViewModel.getMeetingSettings().getValue();
            if (meetingSettings != null && meetingSettings.getLockWindow()) {
                ToastUtil.showToast(presenter.getView().getContext(), presenter.getView().getContext().getString(R.string.lock_window));
                return null;
            }
        }

        CheckUserInMeetingAuth annotation = method.getAnnotation(CheckUserInMeetingAuth.class);
        if (annotation != null) {
            // Short-circuit: before AuthManager is initialised, the call is refused without
            // running checkPermission, so no dialog appears.
            boolean book = AuthManager.getInstance().alreadyInit() && checkPermission(annotation);
            if (!book) {
                return null;
            }
        }

        return method.invoke(presenter, args);
    }

    /**
     * Returns true to let the call through. Example: MICROPHONE with contactMute false and
     * personnelMute false falls past both checks and returns true; with personnelMute true, it
     * opens the unmute dialog and returns false.
     */
    private boolean checkPermission(CheckUserInMeetingAuth annotation) {
        Constant.Auth auth = annotation.value();

        if (AuthManager.getInstance().isHighestAuth()) {
            return true;
        }

        MeetingSettings meetingSettings = meetingViewModel.getMeetingSettings().getValue();
        if (meetingSettings == null) {
            return false;
        }

        if (auth == Constant.Auth.MICROPHONE) {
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
        // Settings are read again when the dialog is confirmed; if screen-sharing control was
        // turned off in the meantime, no request is sent.
        if (!settings.getEmceeScreenSharing()) {
            return;
        }

        presenter.applyForAuth(Constant.Auth.SCREEN_SHARE);
    }

    private void applyForUnmuteMicrophone(View view) {
        MeetingSettings settings = meetingViewModel.getMeetingSettings().getValue();
        if (!settings.getPersonnelMute()) {
            return;
        }

        presenter.applyForAuth(Constant.Auth.MICROPHONE);
    }

    private void applyForAuthIfNotObtained(Constant.Auth auth, View view) {
        // If the authority was granted between showing the dialog and confirming it, the user gets
        // a toast instead of a duplicate request.
        if (AuthManager.getInstance().alreadyObtainAuth(auth.getCode())) {
            ToastUtil.showToast(presenter.getView().getContext(), presenter.getView().getContext().getString(R.string.already_obtain_this_auth));
            return;
        }

        presenter.applyForAuth(auth);
    }
}
