/*
 * Carries out the answer and hang-up actions for an incoming meeting call; meetingInviteVo and the
 * screen itself come from BaseCallReceiveActivity. A successful answer marks a meeting as active
 * in MeetingCallManager, closes this screen and opens MeetingActivity with the join data. Hanging
 * up closes the screen whether the request succeeds or fails.
 */
package com.dallatra.nesthope.meeting.ui.meeting;

import com.dallatra.nesthope.meeting.App;
import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.contract.MeetingReceiverContract;
import com.dallatra.nesthope.meeting.entity.JoinMeetingVO;
import com.dallatra.nesthope.meeting.server.NetSubscriber;
import com.dallatra.nesthope.meeting.server.TTApi;
import com.dallatra.nesthope.meeting.server.response.EmptyResponse;
import com.dallatra.nesthope.meeting.server.response.LoginJoinMeetingResponse;
import com.dallatra.nesthope.meeting.utils.ToastUtil;
import com.dallatra.nesthope.meeting.widgets.MeetingCallManager;

public class MeetingCallReceiveActivity extends BaseCallReceiveActivity implements MeetingReceiverContract.IView {

    @Override
    protected void doAnswerRequest() {
        // On failure, the active-meeting flag and isJoiningMeeting are cleared so the user can act
        // again. If the caller has already hung up, the server's message is shown as a toast and
        // the screen closes; any other error goes to the default failure handling.
        TTApi.getApi().meetingCallAnswer(getCompositeSubscription(), meetingInviteVo.getMeetingInfo().getMeetingId(), new NetSubscriber<LoginJoinMeetingResponse>() {
            @Override
            public void onSuccess(LoginJoinMeetingResponse response) {
                MeetingCallManager.getInstance().setHasMeeting(true);
                gotoMeeting(response.getData());
            }

            @Override
            public void onFailure(int error, String errorDesc) {
                MeetingCallManager.getInstance().setHasMeeting(false);
                isJoiningMeeting = false;
                if (error == Constant.OneToOneErrorCode.TARGET_ALREADY_HANG_UP.getCode()) {
                    ToastUtil.showLongToast(getContext(), errorDesc);
                    finish();
                } else {
                    super.onFailure(error, errorDesc);
                }
            }
        });
    }

    @Override
    protected void doHangUpRequest() {
        TTApi.getApi().meetingCallHangUp(getCompositeSubscription(), meetingInviteVo.getMeetingInfo().getMeetingId(), new NetSubscriber<EmptyResponse>() {
            @Override
            public void onSuccess(EmptyResponse response) {
                finish();
            }

            @Override
            public void onFailure(int error, String errorDesc) {
                // The screen closes even when hang-up fails, after the default failure handling
                // has run.
                super.onFailure(error, errorDesc);
                finish();
            }
        });
    }

    private void gotoMeeting(JoinMeetingVO response) {
        finish();
        // The meeting id is stored in App before the meeting screen opens; other screens, such as
        // MeetingApplyMessageFragment, read it from there.
        App.getInstance().setCurrentMeetingId(response.getMeetingDetailVO().getMeetingId());
        MeetingActivity.gotoActivity(MeetingCallReceiveActivity.this, response, Constant.JoinMeetingType.LOGIN_JOIN.getCode(), 1000);
    }
}
