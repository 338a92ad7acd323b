/*
 * Handles an incoming business-card call. When the invite's tenantId equals the logged-in user's
 * tenant, answering calls the answer API straight away. Otherwise it first passes the tenant to
 * Common.switchTenantCallback and answers only when a SwitchTenantFinishedEvent arrives. A
 * successful answer marks MeetingCallManager as having a meeting and opens MeetingActivity.
 * Hanging up calls the hang-up API and closes the screen whatever the outcome.
 */
package com.dallatra.netmeeting.ui.meeting;

import com.taobao.weex.bridge.JSCallback;
import com.dallatra.netmeeting.App;
import com.dallatra.netmeeting.constant.Constant;
import com.dallatra.netmeeting.contract.MeetingReceiverContract;
import com.dallatra.netmeeting.entity.JoinMeetingVO;
import com.dallatra.netmeeting.event.Event;
import com.dallatra.netmeeting.server.NetSubscriber;
import com.dallatra.netmeeting.server.TTApi;
import com.dallatra.netmeeting.server.request.UserBusinessCardCallAnswerRequest;
import com.dallatra.netmeeting.server.response.EmptyResponse;
import com.dallatra.netmeeting.server.response.LoginJoinMeetingResponse;
import com.dallatra.netmeeting.uni.module.Common;
import com.dallatra.netmeeting.utils.ToastUtil;
import com.dallatra.netmeeting.widgets.MeetingCallManager;

import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserBusinessCardCallReceiveActivity extends BaseCallReceiveActivity implements MeetingReceiverContract.IView {

    @Override
    protected boolean supportEventBus() {
        return true;
    }

    /**
     * 跳转到会议页面
     */
    private void gotoMeeting(JoinMeetingVO vo) {
        // Closes the incoming-call screen and records the meeting id in App before MeetingActivity
        // is opened.
        finish();
        App.getInstance().setCurrentMeetingId(vo.getMeetingDetailVO().getMeetingId());
        MeetingActivity.gotoActivity(this, vo,
                Constant.JoinMeetingType.LOGIN_JOIN.getCode(), true, 1000);
    }

    /**
     * 用户电子名片来电入会
     */
    private void userBusinessCardCallAnswer() {
        UserBusinessCardCallAnswerRequest request = new UserBusinessCardCallAnswerRequest();
        // The request carries only the caller's user id, taken from the invite.
        request.setFromUserId(meetingInviteVo.getFromUserInfo().getUserId());
        TTApi.getApi().userBusinessCardCallAnswer(getCompositeSubscription(), request, new NetSubscriber<LoginJoinMeetingResponse>() {
            @Override
            public void onFailure(int code, String message) {
                // On failure the meeting flag and isJoiningMeeting are cleared, so a later answer
                // attempt is not blocked by them.
                MeetingCallManager.getInstance().setHasMeeting(false);
                isJoiningMeeting = false;
                // If the other side has already hung up, the server message is shown as a long
                // toast and the screen closes; all other codes fall through to NetSubscriber's
                // default failure handling.
                if (code == Constant.OneToOneErrorCode.TARGET_ALREADY_HANG_UP.getCode()) {
                    ToastUtil.showLongToast(getContext(), message);
                    finish();
                } else {
                    super.onFailure(code, message);
                }
            }

            @Override
            public void onSuccess(LoginJoinMeetingResponse response) {
                MeetingCallManager.getInstance().setHasMeeting(true);
                gotoMeeting(response.getData());
            }
        });
    }

    @Override
    protected void doAnswerRequest() {
        // Cast from the payload map; a missing key gives null, which Objects.equals matches only
        // against a null user tenant id.
        String tenantId = (String) meetingInviteVo.getPayload().get("tenantId");
        if (Objects.equals(App.getInstance().getUserInfo().getTenantId(), tenantId)) {
            userBusinessCardCallAnswer();
        } else {
            // For a different tenant the callback is invoked with the target tenant id and kept
            // alive. If no callback is registered nothing happens, and the call is not answered.
            JSCallback callback = Common.switchTenantCallback;
            if (callback != null) {
                callback.invokeAndKeepAlive(tenantId);
            }
        }
    }

    @Override
    protected void doHangUpRequest() {
        // Both outcomes finish the activity, so the call screen closes even when the hang-up
        // request fails.
        TTApi.getApi().userBusinessCardCallHangUp(getCompositeSubscription(), new NetSubscriber<EmptyResponse>() {
            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                finish();
            }

            @Override
            public void onSuccess(EmptyResponse response) {
                finish();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.SwitchTenantFinishedEvent eventDto) {
        // Any non-null event starts the answer request; the tenant it switched to is not checked
        // here.
        if (eventDto != null) {
            userBusinessCardCallAnswer();
        }
    }
}
