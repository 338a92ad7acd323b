/*
 * Caller-side screen of a one-to-one video call: it shows the callee's avatar and name, plays a
 * looping ringtone from assets, shows a local camera preview and publishes a meeting heartbeat
 * over MQTT every 10 seconds while waiting. The wait ends by one of four routes: an MQTT
 * MEETING_ACCESS message (status 1 sends the answer request and opens the meeting screen, status 2
 * closes), the timeout posted on handler, the hang-up button, or a connectivity broadcast
 * reporting no network. isEndingMeeting and isJoiningMeeting stop a second hang-up or answer
 * request going out while one is pending. onDestroy tears down the timers, receiver, player and
 * heartbeat.
 */
package com.dallatra.netmeeting.ui.meeting;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.dallatra.netmeeting.App;
import com.dallatra.netmeeting.BaseMqttActivity;
import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.cameras.CameraSurfaceHolder;
import com.dallatra.netmeeting.constant.Constant;
import com.dallatra.netmeeting.contract.MeetingCallerContract;
import com.dallatra.netmeeting.databinding.ActivityMeetingCallerBinding;
import com.dallatra.netmeeting.dto.CallAccessDto;
import com.dallatra.netmeeting.entity.AddressBookUserInfo;
import com.dallatra.netmeeting.entity.MeetingHeartBeat;
import com.dallatra.netmeeting.entity.OneCallOneMeetingDetail;
import com.dallatra.netmeeting.entity.UserInfo;
import com.dallatra.netmeeting.persenter.impl.MeetingCallerPresenter;
import com.dallatra.netmeeting.server.NetSubscriber;
import com.dallatra.netmeeting.server.TTApi;
import com.dallatra.netmeeting.server.request.OneCallOneAnswerRequest;
import com.dallatra.netmeeting.server.request.OneCallOneHangUpRequest;
import com.dallatra.netmeeting.server.response.BooleanResponse;
import com.dallatra.netmeeting.server.response.JoinOneCallOneMeetingResponse;
import com.dallatra.netmeeting.utils.GlideHelper;
import com.dallatra.netmeeting.utils.JsonUtil;
import com.dallatra.netmeeting.utils.MqttUtils;
import com.dallatra.netmeeting.utils.NetworkUtils;
import com.dallatra.netmeeting.utils.ToastUtil;
import com.dallatra.netmeeting.vo.OneCallOneAnswerVo;
import com.dallatra.netmeeting.vo.OneCallOneHangUpVo;
import com.dallatra.netmeeting.widgets.MeetingCallManager;

import java.io.IOException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import p0.a.a.c_2;

public class OneCallOneCallActivity extends BaseMqttActivity<MeetingCallerPresenter> implements MeetingCallerContract.IView, View.OnClickListener {

    private MediaPlayer mediaPlayer;

    /**
     * Callee details from the extras; only the avatar and nick name are read, for display.
     */
    private AddressBookUserInfo receiver;
    /**
     * Read from the extras and passed unchanged as the first argument of the answer request.
     */
    private int callType;
    /**
     * Meeting detail from the extras; supplies the ring timeout, the meeting id and the body of
     * the hang-up and answer requests.
     */
    private OneCallOneMeetingDetail meetingInfo;

    private ActivityMeetingCallerBinding binding;
    private NetWorkStateReceiver netWorkStateReceiver;

    /**
     * Holds the no-answer timeout and any hang-up retry; both are removed when an accept or reject
     * message arrives and in onDestroy.
     */
    private final Handler handler = new Handler();

    /**
     * Bound to the main looper; the reject branch of onReceive routes its toast and flag reset
     * through it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Read once when the activity is constructed; only its user UUID is used, for the heartbeat
     * payload.
     */
    private final UserInfo self = App.getInstance().getUserInfo();
    private final ScheduledExecutorService scheduledExecutor = App.getInstance().getScheduledExecutor();
    /**
     * Handle of the repeating heartbeat task, kept so stopHeartbeat can cancel it; null before
     * sendMeetingHeartbeat and after stopHeartbeat.
     */
    private ScheduledFuture<?> meetingHeartbeatScheduledFuture;

    /**
     * True while a hang-up request is pending; a second endMeeting call in that window just closes
     * the screen.
     */
    private boolean isEndingMeeting;
    /**
     * True while an answer request is pending, so repeated accept messages send only one request;
     * cleared again on failure.
     */
    private boolean isJoiningMeeting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_no);
        // Registered here and unregistered in onDestroy; the two must stay paired or
        // unregisterReceiver will throw.
        netWorkStateReceiver = new NetWorkStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netWorkStateReceiver, filter);
    }

    @Override
    public void finish() {
        super.finish();
        // Set after super.finish so the exit slides down, mirroring the slide-in set in onCreate.
        overridePendingTransition(R.anim.anim_no, R.anim.anim_bottom_out);
    }

    @Override
    protected void initLayout(@Nullable Bundle savedInstanceState) {
        binding = ActivityMeetingCallerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    public View getRootView() {
        // Returns null before initLayout has run and after onDestroy has cleared the binding.
        if (binding != null) {
            return binding.getRoot();
        }
        return null;
    }

    @Override
    public void initExtrasData(Bundle bundle) {
        super.initExtrasData(bundle);
        // Keys must match those written by gotoActivity; a missing callType reads as 0.
        receiver = (AddressBookUserInfo) bundle.getSerializable("receiver");
        callType = bundle.getInt("callType");
        meetingInfo = (OneCallOneMeetingDetail) bundle.getSerializable("meetingDetail");
    }

    @Override
    protected void initData() {
        initMediaPlayer();
        // Assumes receiver and meetingInfo were supplied; either being null throws here.
        GlideHelper.loadPeopleGifOrBitmap(this, receiver.getAvatar(), binding.ivAvatar);
        binding.tvName.setText(receiver.getNickName());
        // The timeout is taken as milliseconds: a value of 30000 rings for 30 s before
        // endMeetingNoAnswer sends a no-answer hang-up.
        handler.postDelayed(this::endMeetingNoAnswer, meetingInfo.getTimeout());
        initAgoraRtc();
        sendMeetingHeartbeat();
    }

    @Override
    protected void initViews() {
        binding.ivHangUp.setOnClickListener(this);
    }

    private void initAgoraRtc() {
        // Returns early unless c_2.f returns true for the camera permission; then the preview is
        // attached to mainSfCamera only if the device reports any camera.
        if (!c_2.f(this, Manifest.permission.CAMERA)) {
            return;
        }
        // Check if the device supports a camera
        if (checkCameraHardware()) {
            new CameraSurfaceHolder().setCameraSurfaceHolder(this, binding.mainSfCamera);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_hang_up) {//挂断
            hangUp();
        }
    }

    /**
     * handle hang up event.
     */
    private void hangUp() {
        endMeeting(HANG_UP);
    }

    private void initMediaPlayer() {
        mediaPlayer = new MediaPlayer();
        try {
            AssetFileDescriptor afd = getAssets().openFd("one_call_one.mp3");
            // The descriptor is closed right after setDataSource; if openFd throws, the player is
            // left unprepared and no ringtone plays.
            mediaPlayer.setDataSource(afd);
            afd.close();
            mediaPlayer.setOnPreparedListener(MediaPlayer::start);
            // Prepares off the calling thread; the prepared listener starts playback once the file
            // is ready.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // After the first play-through completes, loopRingtone restarts it and switches on
        // looping, so later plays repeat without this callback.
        mediaPlayer.setOnCompletionListener(this::loopRingtone);
    }

    private void endMeetingNoAnswer() {
        endMeeting(NO_ANSWER);
    }

    /**
     * Hang-up type codes sent to the server in the hang-up request and used to pick the toast on
     * success.
     */
    private static final int NO_ANSWER = 1;
    private static final int HANG_UP = 2;

    /**
     * With no meeting detail or a hang-up already pending, the screen just closes; without network
     * it also closes without telling the server.
     */
    private void endMeeting(int hangUpType) {
        if (null == meetingInfo || isEndingMeeting) {
            finish();
            return;
        }
        // 网络不可用
        if (!NetworkUtils.isNetworkAvailable()) {
            finish();
            return;
        }
        // Set before the request is sent so a button tap and the timeout firing together produce a
        // single request.
        isEndingMeeting = true;
        TTApi.getApi().oneCallOneHangUp(getCompositeSubscription(), new OneCallOneHangUpRequest(hangUpType, OneCallOneHangUpVo.of(meetingInfo)), new NetSubscriber<BooleanResponse>() {

            @Override
            public void onFailure(int code, String msg) {
                // On failure the flag is cleared and the same hang-up is retried after the ring
                // timeout, e.g. 30000 ms later, repeating until it succeeds or the handler is
                // cleared.
                isEndingMeeting = false;
                handler.postDelayed(() -> endMeeting(hangUpType), meetingInfo.getTimeout());
            }

            @Override
            public void onSuccess(BooleanResponse result) {
                if (hangUpType == NO_ANSWER) {
                    ToastUtil.showLongToast(OneCallOneCallActivity.this, getString(R.string.people_no_answer));
                } else if (hangUpType == HANG_UP) {
                    ToastUtil.showLongToast(OneCallOneCallActivity.this, getString(R.string.cancel_invite));
                }
                // Clears the app-wide has-meeting flag before closing.
                reset();
                finish();
            }
        });
    }

    /**
     * Back is swallowed so the screen leaves only by hang-up, timeout, an answer outcome or
     * network loss.
     */
    @Override
    public void onBackPressed() {
        // disable
    }

    private boolean checkCameraHardware() {
        return getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    private void destroyMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected MeetingCallerPresenter setPresenter() {
        return new MeetingCallerPresenter();
    }

    @Override
    public void onReceive(Context context, Intent intent, String messageType, String topic, JSONObject messageJson) throws Exception {
        // Only MEETING_ACCESS messages are handled; the payload is a JSON string nested under
        // messageContent and parsed into CallAccessDto. Statuses other than 1 and 2 are ignored.
        if (TextUtils.equals(Constant.MqttMessageEvent.MEETING_ACCESS.getCode(), messageType)) {
            String messageContent = messageJson.getString("messageContent");
            CallAccessDto accessDto = JsonUtil.string2Obj(messageContent, CallAccessDto.class);
            // 拒绝
            if (accessDto.getStatus() == 2) {
                // Drops the pending no-answer timeout and any hang-up retry so neither fires after
                // the callee has replied.
                handler.removeCallbacksAndMessages(null);
                mHandler.post(this::showRejectToast);
                mHandler.post(this::reset);
                finish();
            }
            // 接受
            else if (accessDto.getStatus() == 1) {
                // Cancels the timeout before joining, so a slow answer request is not raced by a
                // no-answer hang-up.
                handler.removeCallbacksAndMessages(null);
                if (meetingInfo != null) {
                    joinMeeting();
                }
            }
        }
    }

    /**
     * Restarts through the field rather than the callback argument; both refer to the one player
     * created in initMediaPlayer.
     */
    private void loopRingtone(MediaPlayer player) {
        mediaPlayer.start();
        mediaPlayer.setLooping(true);
    }

    private void showRejectToast() {
        ToastUtil.showLongToast(this, getString(R.string.people_reject_your_invite));
    }

    /**
     * Sends the answer request once; a false result means the call can no longer be joined, so the
     * flag is reset and the screen closes with the be_hang_up_on message.
     */
    private void joinMeeting() {

        if (meetingInfo == null) {
            return;
        }

        if (isJoiningMeeting) {
            return;
        }

        isJoiningMeeting = true;

        TTApi.getApi().oneCallOneAnswer(getCompositeSubscription(), new OneCallOneAnswerRequest(callType, OneCallOneAnswerVo.of(meetingInfo)), new NetSubscriber<JoinOneCallOneMeetingResponse>() {

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                // Cleared so a later accept message can try again.
                isJoiningMeeting = false;
            }

            @Override
            public void onSuccess(JoinOneCallOneMeetingResponse result) {
                if (result.getData()) {
                    gotoMeeting();
                } else {
                    reset();
                    finish();
                    ToastUtil.showLongToast(OneCallOneCallActivity.this, getString(R.string.be_hang_up_on));
                }
            }
        });
    }

    private void reset() {
        MeetingCallManager.getInstance().setHasMeeting(false);
    }

    /**
     * The JSON payload is built once and the same string is published every 10 seconds, first at
     * delay 0, on the app-wide executor rather than the main thread.
     */
    private void sendMeetingHeartbeat() {
        String meetingHeartbeat = JsonUtil.obj2String(new MeetingHeartBeat(self.getUserUUId(), meetingInfo.getMeetingId(), Constant.MeetingType.ONE_TO_ONE.getCode()));
        meetingHeartbeatScheduledFuture = scheduledExecutor.scheduleAtFixedRate(() -> MqttUtils.publishMeetingHeart(meetingHeartbeat), 0, 10, TimeUnit.SECONDS);
    }

    /**
     * Must run on destroy because the executor is shared by the app and would keep publishing
     * after the activity is gone; cancel(true) also interrupts a publish in progress.
     */
    private void stopHeartbeat() {
        if (meetingHeartbeatScheduledFuture != null) {
            meetingHeartbeatScheduledFuture.cancel(true);
            meetingHeartbeatScheduledFuture = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the calling flag and removes every pending runnable on both handlers so no
        // timeout, retry or toast runs against a destroyed activity; the binding is cleared only
        // after super.onDestroy.
        MeetingCallManager.getInstance().setCalling(false);
        handler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
        unregisterReceiver(netWorkStateReceiver);
        destroyMediaPlayer();
        stopHeartbeat();
        super.onDestroy();
        binding = null;
    }

    /**
     * Ends the call locally, with no server request, whenever a connectivity broadcast finds no
     * active network or one that is not available.
     */
    private class NetWorkStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
            if (activeNetwork == null || !activeNetwork.isAvailable()) {
                ToastUtil.showLongToast(OneCallOneCallActivity.this, getString(R.string.network_lost_connect_end_calling));
                reset();
                finish();
            }
        }

    }

    /**
     * Closes this screen, records the meeting id app-wide, then opens the meeting screen with the
     * same meeting detail.
     */
    private void gotoMeeting() {
        finish();
        App.getInstance().setCurrentMeetingId(meetingInfo.getMeetingId());
        OneToOneMeetingActivity.gotoActivity(OneCallOneCallActivity.this, meetingInfo);
    }

    /**
     * Packs the callee, call type and meeting detail under the keys that initExtrasData reads
     * back.
     */
    public static void gotoActivity(Activity activity, AddressBookUserInfo receiver, int callType, OneCallOneMeetingDetail meetingInfo) {
        Intent intent = new Intent(activity, OneCallOneCallActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("receiver", receiver);
        bundle.putInt("callType", callType);
        bundle.putSerializable("meetingDetail", meetingInfo);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

}
