/*
 * Dynamic-proxy handler that gates MeetingMemberPresenter calls by the annotations on the invoked
 * method. invoke runs the network check, then the window-lock check, then the in-meeting
 * permission check, and forwards to the wrapped presenter only when none of them blocks; a blocked
 * call returns null. checkPermission decides from AuthManager and from the meeting settings in the
 * shared MeetingViewModel. It may open an apply-for-auth dialog whose confirmation calls the
 * presenter's applyForAuth.
 */
package com.dallatra.nesthope.meeting.proxy;

import android.text.TextUtils;

import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.annotation.CheckLockWindow;
import com.dallatra.nesthope.meeting.annotation.CheckNetwork;
import com.dallatra.nesthope.meeting.annotation.CheckUserInMeetingAuth;
import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.entity.MeetingSettings;
import com.dallatra.nesthope.meeting.module.auth.AuthManager;
import com.dallatra.nesthope.meeting.persenter.impl.MeetingMemberPresenter;
import com.dallatra.nesthope.meeting.utils.CommonUtil;
import com.dallatra.nesthope.meeting.utils.NetworkUtils;
import com.dallatra.nesthope.meeting.utils.ToastUtil;
import com.dallatra.nesthope.meeting.viewmodel.MeetingViewModel;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class MeetingMemberPresenterHandler implements InvocationHandler {
    private final MeetingMemberPresenter presenter;
    private final MeetingViewModel meetingViewModel;

    public MeetingMemberPresenterHandler(MeetingMemberPresenter presenter) {
        this.presenter = presenter;
        this.meetingViewModel = MeetingViewModel.getInstance();
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // A blocked call returns null to the proxy's caller, and this gate shows no message of its
        // own.
        if (method.isAnnotationPresent(CheckNetwork.class)
            && !NetworkUtils.isNetworkAvailable()) {
            return null;
        }

        CheckLockWindow lockWindow = method.getAnnotation(CheckLockWindow.class);
        // The lock window only applies once AuthManager is initialised and the user lacks the
        // highest auth; if the settings are still null the call goes through.
        if (lockWindow != null && AuthManager.getInstance().alreadyInit() && !AuthManager.getInstance().isHighestAuth()) {
            MeetingSettings meetingSettings = meetingViewModel.getMeetingSettings().getValue();
            if (meetingSettings != null && meetingSettings.getLockWindow()) {
                ToastUtil.showToast(presenter.getView().getContext(), presenter.getView().getContext().getString(R.string.lock_window));
                return null;
            }
        }

        CheckUserInMeetingAuth userAuth = method.getAnnotation(CheckUserInMeetingAuth.class);
        // While AuthManager isn't initialised the call is refused without any prompt; after that,
        // checkPermission decides and may show a dialog.
        if (userAuth != null && !(AuthManager.getInstance().alreadyInit() && checkPermission(userAuth))) {
            return null;
        }

        // Reflective call on the real presenter; exceptions it throws come back wrapped in
        // InvocationTargetException by Method.invoke.
        return method.invoke(presenter, args);
    }

    private boolean checkPermission(CheckUserInMeetingAuth checkUserInMeetingAuth) {
        Constant.Auth auth = checkUserInMeetingAuth.value();
        // The highest auth bypasses every settings-based rule below.
        if (AuthManager.getInstance().isHighestAuth()) {
            return true;
        }

        MeetingSettings mMeetingSettings = meetingViewModel.getMeetingSettings().getValue();
        // Until settings arrive, every user without the highest auth is refused.
        if (mMeetingSettings == null) {
            return false;
        }

        // Microphone: allowed when contactMute is set. When only personnelMute is set, an unmute
        // request is offered and the call is refused. When neither is set, control falls through
        // to the final return true.
        if (auth == Constant.Auth.MICROPHONE) {
            if (mMeetingSettings.getContactMute()) {
                return true;
            } else if (mMeetingSettings.getPersonnelMute()) {
                presenter.getView().showApplyForAuthDialog(presenter.getView().getContext().getString(R.string.apply_for_unmute_myself),
                        (view) -> {
                    // The flag is read again when the dialog is confirmed, so if the mute was
                    // lifted in the meantime no request is sent.
                    if (meetingViewModel.getMeetingSettings().getValue().getPersonnelMute()) {
                        presenter.applyForAuth(Constant.Auth.MICROPHONE);
                    }
                });
                return false;
            }
        } else if (auth == Constant.Auth.SCREEN_SHARE) {
            // Screen share: refused with an apply dialog while emcee screen sharing is set;
            // otherwise allowed without asking AuthManager.
            if (mMeetingSettings.getEmceeScreenSharing()) {
                presenter.getView().showApplyForAuthDialog(presenter.getView().getContext().getString(R.string.apply_for_auth, CommonUtil.getString(auth.getMessage())),
                        (view) -> {
                    if (meetingViewModel.getMeetingSettings().getValue().getEmceeScreenSharing()) {
                        presenter.applyForAuth(Constant.Auth.SCREEN_SHARE);
                    }
                });
                return false;
            } else {
                return true;
            }
        } else if (!AuthManager.getInstance().alreadyObtainAuth(auth.getCode())) {
            // For other auths the code has not obtained, the call is refused either way:
            // showDialog true offers an apply dialog, while false shows at most a tips toast.
            if (checkUserInMeetingAuth.showDialog()) {
                presenter.getView().showApplyForAuthDialog(presenter.getView().getContext().getString(R.string.apply_for_auth, CommonUtil.getString(auth.getMessage())),
                        (view) -> {
                    // Checked again on confirm, so a grant that arrived while the dialog was open
                    // produces a toast instead of a second request.
                    if (AuthManager.getInstance().alreadyObtainAuth(auth.getCode())) {
                        ToastUtil.showToast(presenter.getView().getContext(), presenter.getView().getContext().getString(R.string.already_obtain_this_auth));
                    } else {
                        presenter.applyForAuth(auth);
                    }
                });
            } else {
                // An empty tips value shows nothing; otherwise it is resolved through
                // CommonUtil.getString before being shown.
                if (!TextUtils.isEmpty(checkUserInMeetingAuth.tips())) {
                    ToastUtil.showToast(presenter.getView().getContext(), CommonUtil.getString(checkUserInMeetingAuth.tips()));
                }
            }
            return false;
        }
        return true;
    }
}
