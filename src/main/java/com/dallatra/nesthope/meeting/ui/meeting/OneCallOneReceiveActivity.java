/*
 * Handles an incoming one-to-one video call invitation. While the invite screen is up it publishes
 * a meeting heartbeat over MQTT every ten seconds and, if camera permission and hardware are
 * present, shows the local camera preview behind the invite layout. Answering and declining go
 * through the overridden doAnswerRequest and doHangUpRequest hooks, which call the server and then
 * either open the meeting screen or close this one. The heartbeat future is the state shared by
 * sendMeetingHeartbeat and stopHeartbeat, and onDestroy cancels it so the periodic task ends with
 * the screen. Both the heartbeat and the preview start only when meetingInviteVo is non-null.
 */
package com.dallatra.nesthope.meeting.ui.meeting;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.dallatra.nesthope.meeting.App;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.cameras.CameraSurfaceHolder;
import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.contract.MeetingReceiverContract;
import com.dallatra.nesthope.meeting.entity.MeetingHeartBeat;
import com.dallatra.nesthope.meeting.entity.OneCallOneMeetingDetail;
import com.dallatra.nesthope.meeting.entity.UserInfo;
import com.dallatra.nesthope.meeting.server.NetSubscriber;
import com.dallatra.nesthope.meeting.server.TTApi;
import com.dallatra.nesthope.meeting.server.request.OneCallOneAnswerRequest;
import com.dallatra.nesthope.meeting.server.request.OneCallOneHangUpRequest;
import com.dallatra.nesthope.meeting.server.response.BooleanResponse;
import com.dallatra.nesthope.meeting.server.response.JoinOneCallOneMeetingResponse;
import com.dallatra.nesthope.meeting.utils.JsonUtil;
import com.dallatra.nesthope.meeting.utils.MqttUtils;
import com.dallatra.nesthope.meeting.utils.ToastUtil;
import com.dallatra.nesthope.meeting.vo.OneCallOneAnswerVo;
import com.dallatra.nesthope.meeting.vo.OneCallOneHangUpVo;
import com.dallatra.nesthope.meeting.widgets.MeetingCallManager;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 接收 一对一会议邀请中界面
 */
public class OneCallOneReceiveActivity extends BaseCallReceiveActivity implements MeetingReceiverContract.IView {
    /**
     * Fetched once, when the activity object is constructed; the heartbeat takes its user UUID
     * from this reference.
     */
    private final UserInfo self = App.getInstance().getUserInfo();
    /**
     * App-wide executor that this activity does not own, so it only cancels its own future and
     * never shuts the executor down.
     */
    private final ScheduledExecutorService scheduledExecutor = App.getInstance().getScheduledExecutor();

    // 视频的控件
    private SurfaceView cameraView;

    // 心跳任务
    private ScheduledFuture<?> meetingHeartbeatScheduledFuture;

    @Override
    protected void initViews() {
        super.initViews();

        cameraView = new SurfaceView(this);
        // Index 0 puts the preview beneath every other child of the root, so it is drawn first and
        // sits behind the invite UI while filling the whole root.
        binding.getRoot().addView(cameraView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void initData() {
        super.initData();

        // If there is no invite, neither the heartbeat nor the preview starts, and stopHeartbeat
        // then finds a null future and does nothing.
        if (null != meetingInviteVo) {
            // 发送会议心跳
            sendMeetingHeartbeat();
            // 初始化rtc相关信息
            initAgoraRtc();
        }
    }

    @Override
    protected String getSecondTitle() {
        return getString(R.string.you_are_invited_to_a_video_call);
    }

    @Override
    protected void doAnswerRequest() {
        TTApi.getApi().oneCallOneAnswer(getCompositeSubscription(), new OneCallOneAnswerRequest(1, OneCallOneAnswerVo.of(meetingInviteVo)), new NetSubscriber<JoinOneCallOneMeetingResponse>() {
            @Override
            public void onSuccess(JoinOneCallOneMeetingResponse joinOneCallOneMeetingResponse) {
                if (joinOneCallOneMeetingResponse.getData()) {
                    // 加入成功
                    MeetingCallManager.getInstance().setHasMeeting(true);
                    // gotoMeeting finishes this screen before it launches the meeting screen.
                    gotoMeeting();
                } else {
                    // 如果 data 为false，是被挂断了
                    MeetingCallManager.getInstance().setHasMeeting(false);
                    ToastUtil.showLongToast(getContext(), getString(R.string.be_hang_up_on));
                    finish();
                }
            }

            @Override
            public void onFailure(int code, String reason) {
                MeetingCallManager.getInstance().setHasMeeting(false);
                // Resets the joining flag so that, after an ordinary failure, the user can press
                // answer again; only the answered-elsewhere code closes the screen.
                isJoiningMeeting = false;

                // When another client has already taken the call, show the server's reason and
                // close; any other code gets the default NetSubscriber failure handling.
                if (code == Constant.OneToOneErrorCode.ONE_CALL_ONE_ANSWERED_BY_ANOTHER_CLIENT.getCode()) {
                    ToastUtil.showLongToast(getContext(), reason);
                    finish();
                } else {
                    super.onFailure(code, reason);
                }
            }
        });

    }

    @Override
    protected void doHangUpRequest() {
        TTApi.getApi().oneCallOneHangUp(getCompositeSubscription(), new OneCallOneHangUpRequest(2, OneCallOneHangUpVo.of(meetingInviteVo)), new NetSubscriber<BooleanResponse>() {
            @Override
            public void onSuccess(BooleanResponse booleanResponse) {
                finish();
            }

            @Override
            public void onFailure(int code, String reason) {
                // Same answered-elsewhere check as in answering, but here the screen closes on
                // every failure because of the finish call below.
                if (code == Constant.OneToOneErrorCode.ONE_CALL_ONE_ANSWERED_BY_ANOTHER_CLIENT.getCode()) {
                    ToastUtil.showLongToast(getContext(), reason);
                } else {
                    super.onFailure(code, reason);
                }
                // Runs for all failure codes, so a decline attempt always leaves this screen,
                // whether or not the server accepted it.
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so that no heartbeat is sent for an invite that is no
        // longer on screen.
        stopHeartbeat();
        super.onDestroy();
    }

    /**
     * 判断是否标配硬件
     */
    private boolean checkCameraHardware() {
        return getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    /**
     * RTC 初始化
     */
    private void initAgoraRtc() {
        // Without CAMERA permission no preview is shown; this method checks the permission but
        // does not request it.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            // 是否有相机
            if (checkCameraHardware()) {
                // 显示自己的本地视频
                new CameraSurfaceHolder().setCameraSurfaceHolder(this, cameraView);
            }
        }
    }

    /**
     * 发送会议心跳包
     */
    private void sendMeetingHeartbeat() {
        // Serialized once; the same JSON string is republished on every tick, so later changes to
        // the invite are not picked up.
        final String heartBeat = JsonUtil.obj2String(new MeetingHeartBeat(
                self.getUserUUId(),
                meetingInviteVo.getMeetingInfo().getMeetingId(),
                Constant.MeetingType.ONE_TO_ONE.getCode()));
        // Initial delay 0 sends the first heartbeat at once, then one every 10 seconds at a fixed
        // rate until the future is cancelled.
        meetingHeartbeatScheduledFuture = scheduledExecutor.scheduleAtFixedRate(() -> MqttUtils.publishMeetingHeart(heartBeat), 0, 10, TimeUnit.SECONDS);
    }

    /**
     * 关闭会议心跳包
     */
    private void stopHeartbeat() {
        if (null != meetingHeartbeatScheduledFuture) {
            // cancel(true) may interrupt a publish that is in progress; clearing the field
            // afterwards makes repeated calls no-ops.
            meetingHeartbeatScheduledFuture.cancel(true);
            meetingHeartbeatScheduledFuture = null;
        }
    }

    /**
     * 跳转会议
     */
    private void gotoMeeting() {
        // finish only marks the activity to close, so this remains usable as the launch context
        // for the meeting screen below.
        finish();
        // The meeting id is stored app-wide before the meeting screen starts.
        App.getInstance().setCurrentMeetingId(meetingInviteVo.getMeetingInfo().getMeetingId());
        OneToOneMeetingActivity.gotoActivity(this, OneCallOneMeetingDetail.of(meetingInviteVo));
    }
}
