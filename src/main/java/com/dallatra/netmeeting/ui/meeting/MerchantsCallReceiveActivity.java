/*
 * Handles an incoming seat-hall call invite by answering or hanging up through the server, then
 * leaving this screen. Answering first checks the call's target tenant. If it differs from the
 * user's tenant, the script layer is asked to switch tenants, and the answer is sent once a
 * SwitchTenantFinishedEvent arrives. A successful answer marks a meeting as active in
 * MeetingCallManager and opens MeetingActivity.
 */
package com.dallatra.netmeeting.ui.meeting;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.taobao.weex.bridge.JSCallback;
import com.dallatra.netmeeting.App;
import com.dallatra.netmeeting.constant.Constant;
import com.dallatra.netmeeting.contract.MeetingReceiverContract;
import com.dallatra.netmeeting.entity.JoinMeetingVO;
import com.dallatra.netmeeting.event.Event;
import com.dallatra.netmeeting.server.NetSubscriber;
import com.dallatra.netmeeting.server.TTApi;
import com.dallatra.netmeeting.server.request.MerchantsCallAnswerRequest;
import com.dallatra.netmeeting.server.response.EmptyResponse;
import com.dallatra.netmeeting.server.response.LoginJoinMeetingResponse;
import com.dallatra.netmeeting.uni.module.Common;
import com.dallatra.netmeeting.utils.JsonUtil;
import com.dallatra.netmeeting.utils.ToastUtil;
import com.dallatra.netmeeting.vo.MeetingInviteVo;
import com.dallatra.netmeeting.widgets.MeetingCallManager;

import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class MerchantsCallReceiveActivity extends BaseCallReceiveActivity implements MeetingReceiverContract.IView {

    /**
     * Finishes this screen and records the meeting id as the app's current meeting before starting
     * MeetingActivity with the login-join type.
     */
    private void gotoMeeting(JoinMeetingVO joinMeetingVO) {
        finish();
        App.getInstance().setCurrentMeetingId(joinMeetingVO.getMeetingDetailVO().getMeetingId());

        MeetingActivity.gotoActivity(this, joinMeetingVO, Constant.JoinMeetingType.LOGIN_JOIN.getCode(), true, 1000);
    }

    /**
     * hallId, link and param are cast straight to String, so a non-string payload value throws
     * ClassCastException here. The caller id comes from the inviter's user info.
     */
    private void merchantsCallAnswer() {
        Map<String, Object> payload = meetingInviteVo.getPayload();
        MerchantsCallAnswerRequest request = new MerchantsCallAnswerRequest();
        request.setHallId((String) payload.get("hallId"));
        request.setLink((String) payload.get("link"));
        request.setParam((String) payload.get("param"));
        request.setFromUserId(meetingInviteVo.getFromUserInfo().getUserId());
        TTApi.getApi().merchantsCallAnswer(getCompositeSubscription(),
                request,
                new NetSubscriber<LoginJoinMeetingResponse>() {
                    // Clears the active-meeting and joining flags on every failure. A
                    // target-already-hung-up error shows a long toast and closes the screen. Any
                    // other error goes to the default NetSubscriber handling.
                    @Override
                    public void onFailure(int errorCode, String msg) {
                        MeetingCallManager.getInstance().setHasMeeting(false);
                        isJoiningMeeting = false;
                        if (errorCode == Constant.OneToOneErrorCode.TARGET_ALREADY_HANG_UP.getCode()) {
                            ToastUtil.showLongToast(MerchantsCallReceiveActivity.this.getContext(), msg);
                            MerchantsCallReceiveActivity.this.finish();
                        }else{
                            super.onFailure(errorCode,msg);
                        }
                    }

                    @Override
                    public void onSuccess(LoginJoinMeetingResponse data) {
                        MeetingCallManager.getInstance().setHasMeeting(true);
                        gotoMeeting(data.getData());
                    }
                });

    }

    /**
     * Answers at once when the payload tenantId equals the user's tenant; Objects.equals treats
     * two nulls as equal. Otherwise it hands the target tenant to the stored script callback, kept
     * alive for reuse, and the answer waits for onEventMainThread. With no callback registered,
     * nothing is sent.
     */
    @Override
    protected void doAnswerRequest() {
        String toTenantId = (String) meetingInviteVo.getPayload().get("tenantId");

        if (Objects.equals(App.getInstance().getUserInfo().getTenantId(), toTenantId)) {
            merchantsCallAnswer();
        } else {
            JSCallback jsCallback = Common.switchTenantCallback;
            if(jsCallback != null){
                jsCallback.invokeAndKeepAlive(toTenantId);
            }
        }
    }

    /**
     * Completes the tenant-switch path by sending the answer on the main thread; a null event is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.SwitchTenantFinishedEvent event) {
        if(event != null) {
            merchantsCallAnswer();
        }
    }

    @Override
    protected boolean supportEventBus() {
        return true;
    }

    /**
     * Closes the screen whether the hang-up succeeds or fails; on failure the default error
     * handling runs first.
     */
    @Override
    protected void doHangUpRequest() {
        TTApi.getApi().merchantsCallHangUp(getCompositeSubscription(), new NetSubscriber<EmptyResponse>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                MerchantsCallReceiveActivity.this.finish();
            }

            @Override
            public void onSuccess(EmptyResponse data) {
                MerchantsCallReceiveActivity.this.finish();
            }
        });
    }

    /**
     * Lets the base class handle the message first. For invite messages, it parses the nested
     * messageContent string as JSON.
     */
    @Override
    public void onReceive(Context context, Intent intent, String mqType, String requestId, JSONObject messageContent) throws Exception {
        super.onReceive(context, intent, mqType, requestId, messageContent);
        if (TextUtils.equals(Constant.MqttMessageEvent.INVITE_MEETING.getCode(), mqType)) {
            MeetingInviteVo meetingInviteVo = JsonUtil.string2Obj(messageContent.getString("messageContent"), MeetingInviteVo.class);
            // Only seat-hall invites replace the current invite and refresh the screen.
            if (meetingInviteVo.isSeatHallCall()) {
                this.meetingInviteVo = meetingInviteVo;
                //更新meetingInviteVo
                update();
            }
        }
    }
}
