/*
 * Dynamic-proxy handler that gates MeetingPresenter calls by the annotations on the invoked
 * method. invoke applies its checks in a fixed order: leaving-meeting, network, camera AR lock,
 * room-select system lock, running plan script, window lock, then in-meeting permission. The first
 * check that blocks returns null, and the presenter is not called. checkPermission uses the same
 * settings-based rules as the member-panel handler. It can also send an auth request at once,
 * carrying the call's single argument as JSON.
 */
package com.dallatra.nesthope.meeting.proxy;

import android.text.TextUtils;

import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.annotation.CheckCameraARLock;
import com.dallatra.nesthope.meeting.annotation.CheckLockWindow;
import com.dallatra.nesthope.meeting.annotation.CheckNetwork;
import com.dallatra.nesthope.meeting.annotation.CheckPlanScriptRunning;
import com.dallatra.nesthope.meeting.annotation.CheckRoomSelectSysLock;
import com.dallatra.nesthope.meeting.annotation.CheckUserInMeetingAuth;
import com.dallatra.nesthope.meeting.annotation.ForceInvoke;
import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.entity.MeetingSettings;
import com.dallatra.nesthope.meeting.module.auth.AuthManager;
import com.dallatra.nesthope.meeting.persenter.impl.MeetingPresenter;
import com.dallatra.nesthope.meeting.utils.CommonUtil;
import com.dallatra.nesthope.meeting.utils.JsonUtil;
import com.dallatra.nesthope.meeting.utils.LogUtils;
import com.dallatra.nesthope.meeting.utils.MeetingScreenUtils;
import com.dallatra.nesthope.meeting.utils.NetworkUtils;
import com.dallatra.nesthope.meeting.utils.ToastUtil;
import com.dallatra.nesthope.meeting.viewmodel.MeetingViewModel;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class MeetingPresenterHandler implements InvocationHandler {

    private final MeetingPresenter presenter;
    private final MeetingViewModel meetingViewModel;

    public MeetingPresenterHandler(MeetingPresenter presenter) {
        this.presenter = presenter;
        this.meetingViewModel = MeetingViewModel.getInstance();
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // Once the view reports that it is leaving, only ForceInvoke methods such as detach pass;
        // the others are logged by name and dropped. A null view skips this gate.
        if (presenter.getView() != null && presenter.getView().getLeaveMeeting()) {
            //已经在离开此会议了
            if (!method.isAnnotationPresent(ForceInvoke.class)) {
                LogUtils.d("invoke", method.getName());
                return null;
            }
        }

        // The network and the two MeetingScreenUtils lock gates return null without any toast from
        // this handler.
        if (method.isAnnotationPresent(CheckNetwork.class)
                && !NetworkUtils.isNetworkAvailable()) {
            return null;
        }

        CheckCameraARLock checkCameraARLock = method.getAnnotation(CheckCameraARLock.class);
        // Only methods annotated CheckCameraARLock are held back while MeetingScreenUtils reports
        // the camera AR lock.
        if (checkCameraARLock != null && MeetingScreenUtils.checkCameraARLock()) {
            return null;
        }

        CheckRoomSelectSysLock checkRoomSelectSysLock = method.getAnnotation(CheckRoomSelectSysLock.class);
        // Only methods annotated CheckRoomSelectSysLock are stopped while the application system
        // lock is reported.
        if (checkRoomSelectSysLock != null && MeetingScreenUtils.checkApplicationSysLock()) {
            return null;
        }

        CheckPlanScriptRunning checkPlanScriptRunning = method.getAnnotation(CheckPlanScriptRunning.class);
        // Needs an attached view: it asks the view whether a plan script is running and, if one
        // is, shows the reason as a toast.
        if (checkPlanScriptRunning != null && presenter.getView().isPlanScriptRunning()) {
            ToastUtil.showToast(presenter.getView().getContext(), presenter.getView().getContext().getString(R.string.plan_script_is_running));
            return null;
        }

        CheckLockWindow lockWindow = method.getAnnotation(CheckLockWindow.class);
        // Blocks only users without the highest auth, only after AuthManager is initialised, and
        // only when settings exist and have the lock set.
        if (lockWindow != null && AuthManager.getInstance().alreadyInit() && !AuthManager.getInstance().isHighestAuth()) {
            MeetingSettings meetingSettings = meetingViewModel.getMeetingSettings().getValue();
            if (meetingSettings != null && meetingSettings.getLockWindow()) {
                ToastUtil.showToast(presenter.getView().getContext(), presenter.getView().getContext().getString(R.string.lock_window));
                return null;
            }
        }

        CheckUserInMeetingAuth userAuth = method.getAnnotation(CheckUserInMeetingAuth.class);
        // An uninitialised AuthManager refuses silently; the call's args are passed on so
        // checkPermission can attach them to a request.
        if (userAuth != null && !(AuthManager.getInstance().alreadyInit() && checkPermission(userAuth, args))) {
            return null;
        }

        // Reached only when every annotated gate passed; the real presenter runs with the original
        // arguments.
        return method.invoke(presenter, args);
    }

    private boolean checkPermission(CheckUserInMeetingAuth checkUserInMeetingAuth, Object[] args) {
        Constant.Auth auth = checkUserInMeetingAuth.value();
        // The highest auth skips all the checks below, including the dialogs and attachment
        // requests.
        if (AuthManager.getInstance().isHighestAuth()) {
            return true;
        }

        MeetingSettings mMeetingSettings = meetingViewModel.getMeetingSettings().getValue();
        // With no settings yet, anyone without the highest auth is refused.
        if (mMeetingSettings == null) {
            return false;
        }

        // Example: contactMute false and personnelMute true opens the unmute dialog and returns
        // false; with both false, control reaches the final return true.
        if (auth == Constant.Auth.MICROPHONE) {
            if (mMeetingSettings.getContactMute()) {
                return true;
            } else if (mMeetingSettings.getPersonnelMute()) {
                presenter.getView().showApplyForAuthDialog(presenter.getView().getContext().getString(R.string.apply_for_unmute_myself),
                        (view) -> {
                    // Read again on confirm, so a mute lifted while the dialog was open sends no
                    // request.
                    if (meetingViewModel.getMeetingSettings().getValue().getPersonnelMute()) {
                        presenter.applyForAuth(Constant.Auth.MICROPHONE);
                    }
                });
                return false;
            }
        } else if (auth == Constant.Auth.SCREEN_SHARE) {
            // Screen share depends only on the emcee-sharing flag: if it is set the user is asked
            // and the call is refused, and if not the call is allowed.
            if (mMeetingSettings.getEmceeScreenSharing()) {
                presenter.getView().showApplyForAuthDialog(presenter.getView().getContext().getString(R.string.apply_for_auth, CommonUtil.getString(auth.getMessage())),
                        (view) -> {
                            // The flag is rechecked at confirmation, so sharing that was freed in
                            // the meantime sends no request.
                            if (meetingViewModel.getMeetingSettings().getValue().getEmceeScreenSharing()) {
                                presenter.applyForAuth(Constant.Auth.SCREEN_SHARE);
                            }
                        });
                return false;
            } else {
                return true;
            }
        } else if (!AuthManager.getInstance().alreadyObtainAuth(auth.getCode())) {
            // For any other auth code not yet obtained, the call is refused; showDialog true asks
            // the user first, while false acts immediately.
            if (checkUserInMeetingAuth.showDialog()) {
                presenter.getView().showApplyForAuthDialog(presenter.getView().getContext().getString(R.string.apply_for_auth, CommonUtil.getString(auth.getMessage())),
                        (view) -> {
                            // A grant that arrived while the dialog was open produces a toast
                            // instead of a duplicate request.
                            if (AuthManager.getInstance().alreadyObtainAuth(auth.getCode())) {
                                ToastUtil.showToast(presenter.getView().getContext(), presenter.getView().getContext().getString(R.string.already_obtain_this_auth));
                            } else {
                                presenter.applyForAuth(auth);
                            }
                        });
            } else {
                // With attachment set and exactly one argument, the request is sent at once with
                // that argument serialised to JSON; with any other count, no request is sent.
                if (checkUserInMeetingAuth.attachment() && args.length == 1) {
                    presenter.applyForAuth(auth, JsonUtil.obj2String(args[0]));
                }
                // Runs whether or not a request was sent; an empty tips value shows no toast.
                if (!TextUtils.isEmpty(checkUserInMeetingAuth.tips())) {
                    ToastUtil.showToast(presenter.getView().getContext(), CommonUtil.getString(checkUserInMeetingAuth.tips()));
                }
            }
            // Every path through the not-obtained branch refuses the call, even after a request
            // has been sent.
            return false;
        }
        return true;
    }
}
