/*
 * Handles an incoming merchant reception call on top of the shared call-receive screen. onReceive
 * takes only seat-hall invites and refreshes the screen with them. Answering goes through a tenant
 * check: a call for another tenant waits for SwitchTenantFinishedEvent before merchantsCallAnswer
 * runs. A successful answer opens the meeting, a failed one resets the call flags, and hanging up
 * closes the screen either way.
 */
package com.dallatra.nesthope.meeting.ui.meeting;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dallatra.nesthope.meeting.App;
import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.contract.MeetingReceiverContract;
import com.dallatra.nesthope.meeting.entity.JoinMeetingVO;
import com.dallatra.nesthope.meeting.event.Event;
import com.dallatra.nesthope.meeting.server.NetSubscriber;
import com.dallatra.nesthope.meeting.server.TTApi;
import com.dallatra.nesthope.meeting.server.request.MerchantsCallAnswerRequest;
import com.dallatra.nesthope.meeting.server.response.EmptyResponse;
import com.dallatra.nesthope.meeting.server.response.LoginJoinMeetingResponse;
import com.dallatra.nesthope.meeting.uni.module.Common;
import com.dallatra.nesthope.meeting.utils.JsonUtil;
import com.dallatra.nesthope.meeting.utils.ToastUtil;
import com.dallatra.nesthope.meeting.vo.MeetingInviteVo;
import com.dallatra.nesthope.meeting.widgets.MeetingCallManager;

import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 商户呼入(接待)来电页面
 */
public class MerchantsCallReceiveActivity extends BaseCallReceiveActivity implements MeetingReceiverContract.IView {

    @Override
    protected boolean supportEventBus() {
        return true;
    }

    @Override
    public void onReceive(Context context, Intent intent, String action, String meetingId, JSONObject ext) throws Exception {
        super.onReceive(context, intent, action, meetingId, ext);
        if (TextUtils.equals(Constant.MqttMessageEvent.INVITE_MEETING.getCode(), action)) {
            // Only invite-meeting messages are parsed; the invite JSON sits in ext under
            // messageContent, and invites that are not seat-hall calls are ignored.
            MeetingInviteVo meetingInviteVo = JsonUtil.string2Obj(ext.getString("messageContent"), MeetingInviteVo.class);
            if (meetingInviteVo.isSeatHallCall()) {
                this.meetingInviteVo = meetingInviteVo;
                // The view refresh is posted to the UI thread rather than run on whichever thread
                // delivered the message.
                runOnUiThread(this::update);
            }
        }
    }

    @Override
    protected void doAnswerRequest() {
        String tenantId = (String) meetingInviteVo.getPayload().get("tenantId");
        // The answer is sent directly only when the current tenant matches the call's tenant.
        // Otherwise the front end is asked to switch, and the answer is sent once a
        // SwitchTenantFinishedEvent arrives. Objects.equals treats two nulls as equal.
        if (Objects.equals(App.getInstance().getUserInfo().getTenantId(), tenantId)) {
            merchantsCallAnswer();
        } else if (Common.switchTenantCallback != null) {
            Common.switchTenantCallback.invokeAndKeepAlive(tenantId);
        }
    }

    @Override
    protected void doHangUpRequest() {
        // The screen closes whether the hang-up succeeds or fails.
        TTApi.getApi().merchantsCallHangUp(getCompositeSubscription(), new NetSubscriber<EmptyResponse>() {
            @Override
            public void onSuccess(EmptyResponse data) {
                finish();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                finish();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.SwitchTenantFinishedEvent event) {
        if (event != null) {
            // Sends the answer once the front end reports that the tenant switch started in
            // doAnswerRequest has finished.
            merchantsCallAnswer();
        }
    }

    private void merchantsCallAnswer() {
        Map<String, Object> payload = meetingInviteVo.getPayload();
        MerchantsCallAnswerRequest request = new MerchantsCallAnswerRequest();
        // Copies hallId, link and param from the invite payload, casting each to String, and adds
        // the caller's user id.
        request.setHallId((String) payload.get("hallId"));
        request.setLink((String) payload.get("link"));
        request.setParam((String) payload.get("param"));
        request.setFromUserId(meetingInviteVo.getFromUserInfo().getUserId());
        TTApi.getApi().merchantsCallAnswer(getCompositeSubscription(), request, new NetSubscriber<LoginJoinMeetingResponse>() {
            @Override
            public void onSuccess(LoginJoinMeetingResponse result) {
                MeetingCallManager.getInstance().setHasMeeting(true);
                gotoMeeting(result.getData());
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Resets the meeting and joining flags, so a later answer attempt starts from a
                // clean state.
                MeetingCallManager.getInstance().setHasMeeting(false);
                isJoiningMeeting = false;

                // If the caller has already hung up, the server message is shown as a long toast
                // and the screen closes; other errors use the default handling.
                if (errorCode == Constant.OneToOneErrorCode.TARGET_ALREADY_HANG_UP.getCode()) {
                    ToastUtil.showLongToast(getContext(), msg);
                    finish();
                } else {
                    super.onFailure(errorCode, msg);
                }
            }
        });
    }

    private void gotoMeeting(JoinMeetingVO meetingVO) {
        // This screen finishes first, then the meeting id is stored on App before MeetingActivity
        // is started with the login-join type.
        finish();
        App.getInstance().setCurrentMeetingId(meetingVO.getMeetingDetailVO().getMeetingId());
        MeetingActivity.gotoActivity(this, meetingVO, Constant.JoinMeetingType.LOGIN_JOIN.getCode(), true, 1000);
    }
}
