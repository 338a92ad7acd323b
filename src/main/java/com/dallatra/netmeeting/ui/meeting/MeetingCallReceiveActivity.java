/*
 * Answers or declines an incoming meeting call through the hooks that BaseCallReceiveActivity
 * calls. Both requests send the invited meeting's id. Answering marks MeetingCallManager as in a
 * meeting and opens MeetingActivity, while hanging up closes the screen whether or not the request
 * succeeds.
 */
package com.dallatra.netmeeting.ui.meeting;

import com.dallatra.netmeeting.App;
import com.dallatra.netmeeting.constant.Constant;
import com.dallatra.netmeeting.contract.MeetingReceiverContract;
import com.dallatra.netmeeting.entity.JoinMeetingVO;
import com.dallatra.netmeeting.server.NetSubscriber;
import com.dallatra.netmeeting.server.TTApi;
import com.dallatra.netmeeting.server.response.EmptyResponse;
import com.dallatra.netmeeting.server.response.LoginJoinMeetingResponse;
import com.dallatra.netmeeting.utils.ToastUtil;
import com.dallatra.netmeeting.widgets.MeetingCallManager;

public class MeetingCallReceiveActivity extends BaseCallReceiveActivity implements MeetingReceiverContract.IView {

    @Override
    protected void doAnswerRequest() {
        TTApi.getApi().meetingCallAnswer(
                getCompositeSubscription(), meetingInviteVo.getMeetingInfo().getMeetingId(),
                new NetSubscriber<LoginJoinMeetingResponse>() {
                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        MeetingCallManager.getInstance().setHasMeeting(false);
                        isJoiningMeeting = false;
                        // The in-meeting and joining flags are cleared first. If the caller has
                        // already hung up, the server's message is shown and the screen closes;
                        // any other error goes to NetSubscriber's default handling and the screen
                        // stays open.
                        if (errCode == Constant.OneToOneErrorCode.TARGET_ALREADY_HANG_UP.getCode()) {
                            ToastUtil.showLongToast(getContext(), errMsg);
                            finish();
                        }else{
                            super.onFailure(errCode, errMsg);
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
    protected void doHangUpRequest() {
        TTApi.getApi().meetingCallHangUp(
                getCompositeSubscription(), meetingInviteVo.getMeetingInfo().getMeetingId(),
                new NetSubscriber<EmptyResponse>() {
                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        // A failed hang-up still closes the screen once the default error handling
                        // has run.
                        super.onFailure(errCode, errMsg);
                        finish();
                    }

                    @Override
                    public void onSuccess(EmptyResponse response) {
                        finish();
                    }
                });

    }

    private void gotoMeeting(JoinMeetingVO joinMeetingVO) {
        // finish only schedules the close, so this activity still works as the launching context.
        // The current meeting id is set before MeetingActivity starts, so code that reads it from
        // App, such as MeetingApplyMessageFragment at construction, sees the meeting just joined.
        finish();
        App.getInstance().setCurrentMeetingId(joinMeetingVO.getMeetingDetailVO().getMeetingId());
        MeetingActivity.gotoActivity(this, joinMeetingVO, Constant.JoinMeetingType.LOGIN_JOIN.getCode(), 1000);
    }
}
