/*
 * Dynamic-proxy handler for OneToOneMeetingPresenter that applies a subset of the group-meeting
 * gates: the leaving-meeting, network and camera AR lock checks, in that order. A blocked call
 * returns null and never reaches the presenter. Calls that pass are forwarded by reflection with
 * the original arguments.
 */
package com.dallatra.nesthope.meeting.proxy;

import com.dallatra.nesthope.meeting.annotation.CheckCameraARLock;
import com.dallatra.nesthope.meeting.annotation.CheckNetwork;
import com.dallatra.nesthope.meeting.annotation.ForceInvoke;
import com.dallatra.nesthope.meeting.persenter.impl.OneToOneMeetingPresenter;
import com.dallatra.nesthope.meeting.utils.LogUtils;
import com.dallatra.nesthope.meeting.utils.MeetingScreenUtils;
import com.dallatra.nesthope.meeting.utils.NetworkUtils;
import com.dallatra.nesthope.meeting.viewmodel.MeetingViewModel;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class OneToOneMeetingPresenterHandler implements InvocationHandler {

    private final OneToOneMeetingPresenter presenter;
    private final MeetingViewModel meetingViewModel;

    public OneToOneMeetingPresenterHandler(OneToOneMeetingPresenter presenter) {
        this.presenter = presenter;
        this.meetingViewModel = MeetingViewModel.getInstance();
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // While the view is leaving the meeting, only ForceInvoke-annotated methods reach the
        // presenter; the rest are logged by name and skipped. A null view skips this check.
        if (presenter.getView() != null && presenter.getView().getLeaveMeeting()) {
            //已经在离开此会议了
            if (!method.isAnnotationPresent(ForceInvoke.class)) {
                LogUtils.d("invoke", method.getName());
                return null;
            }
        }

        if (method.isAnnotationPresent(CheckNetwork.class)
                && !NetworkUtils.isNetworkAvailable()) {
            return null;
        }

        CheckCameraARLock checkCameraARLock = method.getAnnotation(CheckCameraARLock.class);
        // The camera AR lock is the last gate; there are no auth or window-lock checks in this
        // handler.
        if (checkCameraARLock != null && MeetingScreenUtils.checkCameraARLock()) {
            return null;
        }

        return method.invoke(presenter, args);
    }
}
