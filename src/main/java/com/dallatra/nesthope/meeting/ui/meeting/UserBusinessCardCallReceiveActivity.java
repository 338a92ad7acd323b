/*
 * Handles the callee side of a business-card call. Answering sends the caller's user id to the
 * server and, on success, opens the meeting; hanging up tells the server and closes the screen.
 * When the invite's tenant differs from the logged-in user's, answering waits for a tenant switch
 * requested through Common.switchTenantCallback and resumes on SwitchTenantFinishedEvent.
 */
package com.dallatra.nesthope.meeting.ui.meeting;

import com.dallatra.nesthope.meeting.App;
import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.contract.MeetingReceiverContract;
import com.dallatra.nesthope.meeting.entity.JoinMeetingVO;
import com.dallatra.nesthope.meeting.event.Event;
import com.dallatra.nesthope.meeting.server.NetSubscriber;
import com.dallatra.nesthope.meeting.server.TTApi;
import com.dallatra.nesthope.meeting.server.request.UserBusinessCardCallAnswerRequest;
import com.dallatra.nesthope.meeting.server.response.EmptyResponse;
import com.dallatra.nesthope.meeting.server.response.LoginJoinMeetingResponse;
import com.dallatra.nesthope.meeting.uni.module.Common;
import com.dallatra.nesthope.meeting.utils.ToastUtil;
import com.dallatra.nesthope.meeting.widgets.MeetingCallManager;

import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收到名片呼叫的被叫界面
 */
public class UserBusinessCardCallReceiveActivity extends BaseCallReceiveActivity implements MeetingReceiverContract.IView {
    @Override
    protected void doAnswerRequest() {
        // The call is answered at once only if the payload's tenant matches the current user's
        // tenant. Otherwise the front end is asked to switch, and the answer is sent when
        // SwitchTenantFinishedEvent arrives.
        String tenantId = (String) meetingInviteVo.getPayload().get("tenantId");
        // If the tenants differ and no switch callback is set, answering sends nothing.
        if (Objects.equals(App.getInstance().getUserInfo().getTenantId(), tenantId)) {
            userBusinessCardCallAnswer();
        } else if (Common.switchTenantCallback != null) {
            Common.switchTenantCallback.invokeAndKeepAlive(tenantId);
        }
    }

    @Override
    protected void doHangUpRequest() {
        // The screen closes whether hang-up succeeds or fails; on failure the base subscriber's
        // handling runs first.
        TTApi.getApi().userBusinessCardCallHangUp(getCompositeSubscription(), new NetSubscriber<EmptyResponse>() {
            @Override
            public void onSuccess(EmptyResponse response) {
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                finish();
            }
        });
    }

    @Override
    protected boolean supportEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.SwitchTenantFinishedEvent event) {
        if (event == null) {
            return;
        }
        // Answers on any SwitchTenantFinishedEvent received while this activity is subscribed,
        // without checking the tenant again.
        userBusinessCardCallAnswer();
    }

    private void userBusinessCardCallAnswer() {
        UserBusinessCardCallAnswerRequest answerRequest = new UserBusinessCardCallAnswerRequest();
        answerRequest.setFromUserId(meetingInviteVo.getFromUserInfo().getUserId());
        TTApi.getApi().userBusinessCardCallAnswer(getCompositeSubscription(), answerRequest, new NetSubscriber<LoginJoinMeetingResponse>() {
            @Override
            public void onSuccess(LoginJoinMeetingResponse response) {
                // Marks on MeetingCallManager that a meeting is in progress before navigating.
                MeetingCallManager.getInstance().setHasMeeting(true);
                gotoMeeting(response.getData());
            }

            @Override
            public void onFailure(int code, String msg) {
                MeetingCallManager.getInstance().setHasMeeting(false);
                // Resets the inherited isJoiningMeeting flag along with the call manager's meeting
                // flag.
                isJoiningMeeting = false;
                // If the caller has already hung up, the server message is shown as a long toast
                // and the screen closes. Other failure codes fall through to the base handling and
                // leave the screen open.
                if (code == Constant.OneToOneErrorCode.TARGET_ALREADY_HANG_UP.getCode()) {
                    ToastUtil.showLongToast(getContext(), msg);
                    finish();
                    return;
                }
                super.onFailure(code, msg);
            }
        });
    }

    private void gotoMeeting(JoinMeetingVO joinMeetingVO) {
        // finish() only schedules closing, so the meeting id is still stored in App and
        // MeetingActivity is still started from this activity afterwards.
        finish();
        App.getInstance().setCurrentMeetingId(joinMeetingVO.getMeetingDetailVO().getMeetingId());
        MeetingActivity.gotoActivity(this, joinMeetingVO, Constant.JoinMeetingType.LOGIN_JOIN.getCode(),
                true, 1000);
    }
}
