/*
 * Starts a one-to-one call from the uni-app side. nav parses the chosen contact and, when the
 * network is available and no call is already active, asks the server to place the call. The
 * server's type decides the path: types 2 and 3 answer straight into the meeting through an answer
 * request, and any other type opens the outgoing-call screen. All requests share one
 * CompositeDisposable, which is disposed when the host activity is destroyed.
 */
package com.dallatra.nesthope.meeting.uni.module;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.dallatra.nesthope.meeting.App;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.entity.AddressBookUserInfo;
import com.dallatra.nesthope.meeting.entity.OneCallOneMeetingDetail;
import com.dallatra.nesthope.meeting.server.NetSubscriber;
import com.dallatra.nesthope.meeting.server.TTApi;
import com.dallatra.nesthope.meeting.server.request.OneCallOneAnswerRequest;
import com.dallatra.nesthope.meeting.server.response.JoinOneCallOneMeetingResponse;
import com.dallatra.nesthope.meeting.server.response.StartOneCallOneMeetingResponse;
import com.dallatra.nesthope.meeting.ui.meeting.OneCallOneCallActivity;
import com.dallatra.nesthope.meeting.ui.meeting.OneToOneMeetingActivity;
import com.dallatra.nesthope.meeting.utils.JsonUtil;
import com.dallatra.nesthope.meeting.utils.NetworkUtils;
import com.dallatra.nesthope.meeting.utils.ToastUtil;
import com.dallatra.nesthope.meeting.vo.OneCallOneAnswerVo;
import com.dallatra.nesthope.meeting.widgets.MeetingCallManager;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.common.UniModule;
import io.reactivex.disposables.CompositeDisposable;

public class MeetingInvite extends UniModule {
    private static final String TAG = "MeetingInvite";
    /**
     * Owned by this module rather than a base class, and passed to every API call here.
     */
    private final CompositeDisposable compositeDisposable;
    private final Handler handler;

    public MeetingInvite() {
        this.compositeDisposable = new CompositeDisposable();
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * 进入会议
     */
    private void gotoMeeting(OneCallOneMeetingDetail meetingInfo) {
        // Flags are set before launching so MeetingCallManager treats the user as in a meeting and
        // no longer calling. Existing activities are finished first, and the module's context must
        // be an Activity for the cast.
        MeetingCallManager.getInstance().setHasMeeting(true);
        MeetingCallManager.getInstance().setCalling(false);
        App.getInstance().setCurrentMeetingId(meetingInfo.getMeetingId());
        App.getInstance().finishAllActivity();
        OneToOneMeetingActivity.gotoActivity((Activity) mUniSDKInstance.getContext(), meetingInfo);
    }

    /**
     * 接听电话
     */
    private void joinMeeting(int type, OneCallOneMeetingDetail meetingInfo) {
        TTApi.getApi().oneCallOneAnswer(this.compositeDisposable, new OneCallOneAnswerRequest(type, OneCallOneAnswerVo.of(meetingInfo)), new NetSubscriber<JoinOneCallOneMeetingResponse>() {
            @Override
            public void onSuccess(JoinOneCallOneMeetingResponse joinOneCallOneMeetingResponse) {
                // A false result shows the hang-up message instead of entering the meeting.
                if (joinOneCallOneMeetingResponse.getData()) {
                    gotoMeeting(meetingInfo);
                } else {
                    ToastUtil.showLongToast(mWXSDKInstance.getContext(), mWXSDKInstance.getContext().getString(R.string.be_hang_up_on));
                }
            }
        });
    }

    /**
     * 发起电话
     */
    private void startMeeting(AddressBookUserInfo receiver) {
        // A second nav while a call is in progress does nothing.
        if (!MeetingCallManager.getInstance().isCalling()) {
            TTApi.getApi().oneCallOneCall(this.compositeDisposable, receiver.getUserId(), new NetSubscriber<StartOneCallOneMeetingResponse>() {
                @Override
                public void onSuccess(StartOneCallOneMeetingResponse response) {
                    // A response without data is ignored silently.
                    if (response.getData() != null) {
                        final int type = response.getData().getType();
                        OneCallOneMeetingDetail meetingInfo = response.getData().getMeetingInfo();
                        // Types 2 and 3 skip the calling screen and go through joinMeeting with
                        // the same type, e.g. type 2 sends an answer request of type 2. Any other
                        // value, such as 1, opens OneCallOneCallActivity.
                        if (type == 2 || type == 3) {
                            joinMeeting(type, meetingInfo);
                        } else {
                            OneCallOneCallActivity.gotoActivity((Activity) mUniSDKInstance.getContext(), receiver, type, meetingInfo);
                        }
                    }
                }
            });
        }
    }

    @UniJSMethod
    public void nav(JSONObject params) {
        // Without a network nothing happens, and the JS side gets no feedback.
        if (NetworkUtils.isNetworkAvailable()) {
            final AddressBookUserInfo receiverUserInfo = JsonUtil.string2Obj(params.toString(), AddressBookUserInfo.class);
            startMeeting(receiverUserInfo);
        }
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        // Clears pending main-thread work and disposes the requests, so their callbacks do not run
        // against a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        compositeDisposable.dispose();
    }
}
