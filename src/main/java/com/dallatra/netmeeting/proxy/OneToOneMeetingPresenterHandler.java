/*
 * Guards calls made on a dynamic proxy of OneToOneMeetingPresenter with three checks, in this
 * order: leaving-meeting state, network availability and camera AR lock. If any check fails, the
 * handler returns null without running the presenter; otherwise the call is forwarded with its
 * arguments unchanged.
 */
package com.dallatra.netmeeting.proxy;

import com.dallatra.netmeeting.annotation.CheckCameraARLock;
import com.dallatra.netmeeting.annotation.CheckNetwork;
import com.dallatra.netmeeting.annotation.ForceInvoke;
import com.dallatra.netmeeting.persenter.impl.OneToOneMeetingPresenter;
import com.dallatra.netmeeting.utils.LogUtils;
import com.dallatra.netmeeting.utils.NetworkUtils;
import com.dallatra.netmeeting.utils.ScreenUtils;
import com.dallatra.netmeeting.viewmodel.MeetingViewModel;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Prseneter之前的拦截器，可以检查权限或者其他你认为有必要检查的东西。
 */
public class OneToOneMeetingPresenterHandler implements InvocationHandler {
    private final OneToOneMeetingPresenter presenter;
    private final MeetingViewModel meetingViewModel = MeetingViewModel.getInstance();

    public OneToOneMeetingPresenterHandler(OneToOneMeetingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // Once the view reports that the user is leaving the meeting, only ForceInvoke methods get
        // through; a null view skips this check.
        if (presenter.getView() != null && presenter.getView().getLeaveMeeting() && !method.isAnnotationPresent(ForceInvoke.class)) {
            LogUtils.d("invoke", method.getName());
            return null;
        }
        if (method.isAnnotationPresent(CheckNetwork.class)) {
            if (!NetworkUtils.isNetworkAvailable()) {
                return null;
            }
        }

        CheckCameraARLock checkCameraARLock = method.getAnnotation(CheckCameraARLock.class);
        // An active camera AR lock drops the call without any message to the user.
        if (checkCameraARLock != null && ScreenUtils.checkCameraARLock()) {
            return null;
        }
        return method.invoke(presenter, args);
    }
}
