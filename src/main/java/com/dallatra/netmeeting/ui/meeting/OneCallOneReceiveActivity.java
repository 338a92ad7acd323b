/*
 * Callee-side screen for an incoming one-to-one video call, built on BaseCallReceiveActivity,
 * which provides the layout binding, the invite in meetingInviteVo and the isJoiningMeeting flag.
 * It puts a full-screen camera preview behind the existing views and, when an invite is present,
 * publishes the MQTT meeting heartbeat every 10 seconds until destroyed. The answer and hang-up
 * hooks send the matching server requests and turn each reply into either the meeting screen or
 * closing this one.
 */
package com.dallatra.netmeeting.ui.meeting;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.dallatra.netmeeting.App;
import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.cameras.CameraSurfaceHolder;
import com.dallatra.netmeeting.constant.Constant;
import com.dallatra.netmeeting.contract.MeetingReceiverContract;
import com.dallatra.netmeeting.entity.MeetingHeartBeat;
import com.dallatra.netmeeting.entity.OneCallOneMeetingDetail;
import com.dallatra.netmeeting.entity.UserInfo;
import com.dallatra.netmeeting.server.NetSubscriber;
import com.dallatra.netmeeting.server.TTApi;
import com.dallatra.netmeeting.server.request.OneCallOneAnswerRequest;
import com.dallatra.netmeeting.server.request.OneCallOneHangUpRequest;
import com.dallatra.netmeeting.server.response.BooleanResponse;
import com.dallatra.netmeeting.server.response.JoinOneCallOneMeetingResponse;
import com.dallatra.netmeeting.utils.JsonUtil;
import com.dallatra.netmeeting.utils.MqttUtils;
import com.dallatra.netmeeting.utils.ToastUtil;
import com.dallatra.netmeeting.vo.OneCallOneAnswerVo;
import com.dallatra.netmeeting.vo.OneCallOneHangUpVo;
import com.dallatra.netmeeting.widgets.MeetingCallManager;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import p0.a.a.c_2;

/**
 * 1对1会议通知
 */
public class OneCallOneReceiveActivity extends BaseCallReceiveActivity implements MeetingReceiverContract.IView {

    private final UserInfo self = App.getInstance().getUserInfo();
    private final ScheduledExecutorService scheduledExecutor = App.getInstance().getScheduledExecutor();
    private ScheduledFuture<?> meetingHeartbeatScheduledFuture;

    /**
     * Created in initViews and used by initAgoraRtc as the preview surface, so initViews must run
     * before initData.
     */
    private SurfaceView cameraView;

    @Override
    protected void initViews() {
        super.initViews();
        cameraView = new SurfaceView(this);
        // Inserted at index 0 so it sits beneath the views the base layout already holds, filling
        // the whole root.
        binding.getRoot().addView(cameraView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void initData() {
        super.initData();
        // Without an invite neither the heartbeat nor the preview starts; stopHeartbeat then finds
        // a null future and does nothing.
        if (meetingInviteVo != null) {
            sendMeetingHeartbeat();
            initAgoraRtc();
        }
    }

    @Override
    protected void doAnswerRequest() {
        //请求参加会议的接口
        TTApi.getApi().oneCallOneAnswer(getCompositeSubscription(), new OneCallOneAnswerRequest(1, OneCallOneAnswerVo.of(meetingInviteVo)), new NetSubscriber<JoinOneCallOneMeetingResponse>() {

            @Override
            public void onFailure(int code, String msg) {
                // Any failure clears the has-meeting flag and isJoiningMeeting so answering can be
                // tried again; the answered-by-another-client code shows the server's message and
                // closes, other codes get the default handling.
                MeetingCallManager.getInstance().setHasMeeting(false);
                isJoiningMeeting = false;
                if (code == Constant.OneToOneErrorCode.ONE_CALL_ONE_ANSWERED_BY_ANOTHER_CLIENT.getCode()) {
                    ToastUtil.showLongToast(getContext(), msg);
                    finish();
                } else {
                    super.onFailure(code, msg);
                }
            }

            @Override
            public void onSuccess(JoinOneCallOneMeetingResponse result) {
                // A true result marks a meeting as active and opens it; false shows be_hang_up_on
                // and closes.
                if (result.getData()) {
                    MeetingCallManager.getInstance().setHasMeeting(true);
                    gotoMeeting();
                } else {
                    MeetingCallManager.getInstance().setHasMeeting(false);
                    ToastUtil.showLongToast(getContext(), getString(R.string.be_hang_up_on));
                    finish();
                }
            }
        });
    }
    @Override
    protected void doHangUpRequest() {
        // Sends hang-up type 2, the value the caller screen names HANG_UP; the screen closes on
        // success and on every failure.
        TTApi.getApi().oneCallOneHangUp(getCompositeSubscription(), new OneCallOneHangUpRequest(2, OneCallOneHangUpVo.of(meetingInviteVo)), new NetSubscriber<BooleanResponse>() {

            @Override
            public void onFailure(int code, String msg) {
                if (code == Constant.OneToOneErrorCode.ONE_CALL_ONE_ANSWERED_BY_ANOTHER_CLIENT.getCode()) {
                    ToastUtil.showLongToast(getContext(), msg);
                } else {
                    super.onFailure(code, msg);
                }
                finish();
            }

            @Override
            public void onSuccess(BooleanResponse result) {
                finish();
            }
        });
    }

    /**
     * Closes this screen, records the invite's meeting id app-wide, and opens the meeting screen
     * with a detail built from the invite.
     */
    private void gotoMeeting() {
        finish();
        App.getInstance().setCurrentMeetingId(meetingInviteVo.getMeetingInfo().getMeetingId());
        OneToOneMeetingActivity.gotoActivity(OneCallOneReceiveActivity.this, OneCallOneMeetingDetail.of(meetingInviteVo));
    }

    @Override
    protected void onDestroy() {
        // Cancels the heartbeat before the base teardown, since the shared executor outlives this
        // activity.
        stopHeartbeat();
        super.onDestroy();
    }

    @Override
    protected String getSecondTitle() {
        return getString(R.string.you_are_invited_to_a_video_call);
    }

    private boolean checkCameraHardware() {
        return getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    private void sendMeetingHeartbeat() {
        String meetingHeartbeat = JsonUtil.obj2String(new MeetingHeartBeat(self.getUserUUId(), meetingInviteVo.getMeetingInfo().getMeetingId(), Constant.MeetingType.ONE_TO_ONE.getCode()));
        meetingHeartbeatScheduledFuture = scheduledExecutor.scheduleAtFixedRate(() -> MqttUtils.publishMeetingHeart(meetingHeartbeat), 0, 10, TimeUnit.SECONDS);
    }

    private void stopHeartbeat() {
        if (meetingHeartbeatScheduledFuture != null) {
            meetingHeartbeatScheduledFuture.cancel(true);
            meetingHeartbeatScheduledFuture = null;
        }
    }
    private void initAgoraRtc() {
        // Returns early unless c_2.f returns true for the camera permission; the preview is
        // attached only if the device reports any camera.
        if (!c_2.f(this, Manifest.permission.CAMERA)) {
            return;
        }
        // Check if the device supports a camera
        if (checkCameraHardware()) {
            new CameraSurfaceHolder().setCameraSurfaceHolder(this, cameraView);
        }
    }
}
