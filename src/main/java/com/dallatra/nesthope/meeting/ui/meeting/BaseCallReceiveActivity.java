/*
 * Shows an incoming meeting invitation full screen, even over the lock screen, with the caller's
 * avatar and name, vibration and a looping ringtone. initData starts the ringing and schedules a
 * timeout from the invite's call time, and answer and hang-up taps go through the isJoiningMeeting
 * and isEndingMeeting guards to hooks that subclasses implement. MQTT messages for the same
 * session close the screen when the call is hung up elsewhere or handled on another client type.
 * onDestroy cancels pending callbacks, vibration and the player, and gotoActivity starts a
 * subclass with the invite in the "meetingDetail" extra.
 */
package com.dallatra.nesthope.meeting.ui.meeting;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.activity.OnBackPressedCallback;

import com.dallatra.nesthope.meeting.BaseMqttActivity;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.contract.MeetingReceiverContract;
import com.dallatra.nesthope.meeting.databinding.ActivityMeetingInviteBinding;
import com.dallatra.nesthope.meeting.dto.CallAccessDto;
import com.dallatra.nesthope.meeting.dto.CallRepeatDto;
import com.dallatra.nesthope.meeting.persenter.impl.MeetingReceiverPresenter;
import com.dallatra.nesthope.meeting.utils.GlideHelper;
import com.dallatra.nesthope.meeting.utils.JsonUtil;
import com.dallatra.nesthope.meeting.utils.NetworkUtils;
import com.dallatra.nesthope.meeting.utils.ToastUtil;
import com.dallatra.nesthope.meeting.utils.VibratorUtil;
import com.dallatra.nesthope.meeting.vo.MeetingInviteVo;
import com.dallatra.nesthope.meeting.widgets.MeetingCallManager;

import java.io.IOException;

import org.json.JSONObject;

/**
 * 接收呼叫
 */
public abstract class BaseCallReceiveActivity extends BaseMqttActivity<MeetingReceiverPresenter> implements MeetingReceiverContract.IView, View.OnClickListener {
    /**
     * Passed to setFlags as both value and mask, so only this bit of the window flags changes.
     */
    public static final int FLAG_HOMEKEY_DISPATCHED = 0x80000000;
    private static final String TAG = "BaseCallReceiveActivity";
    protected ActivityMeetingInviteBinding binding;
    protected MeetingInviteVo meetingInviteVo;
    protected final Handler handler = new Handler();
    /**
     * Always tied to the main looper; both handlers are emptied in onDestroy, so nothing posted to
     * them runs after the activity is gone.
     */
    protected final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Once either flag is set, answer stops responding, and hang-up only finishes if ending was
     * already started; no shown code clears them.
     */
    protected boolean isJoiningMeeting, isEndingMeeting;
    private final Runnable doWhenTimeoutRunnable = this::doWhenTimeout;
    private MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_no);
        // An always-enabled callback that swallows back presses, so the screen closes only through
        // the buttons, the timeout or a matching MQTT message.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // do nothing
            }
        });

        getWindow().setFlags(FLAG_HOMEKEY_DISPATCHED, FLAG_HOMEKEY_DISPATCHED);

        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        // Above API 27, setShowWhenLocked replaces the older FLAG_SHOW_WHEN_LOCKED window flag
        // used on earlier versions.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE;
        getWindow().setAttributes(params);
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is applied after super.finish and mirrors the enter animation set in
        // onCreate.
        overridePendingTransition(R.anim.anim_no, R.anim.anim_bottom_out);
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        binding = ActivityMeetingInviteBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    public void initExtrasData(Bundle extras) {
        super.initExtrasData(extras);
        meetingInviteVo = (MeetingInviteVo) extras.getSerializable("meetingDetail");
    }

    @Override
    protected MeetingReceiverPresenter setPresenter() {
        return new MeetingReceiverPresenter();
    }

    @Override
    protected void initViews() {
        binding.tvSecondTitle.setText(getSecondTitle());
        binding.ivHangUp.setOnClickListener(this);
        binding.ivAnswer.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        update();
        // Marks a call as ringing in the shared manager; onDestroy clears it again.
        MeetingCallManager.getInstance().setCalling(true);
        VibratorUtil.vibrate(this, new long[]{1000, 600, 1000, 600}, true);
        initMediaPlayer();
    }

    @Override
    public void onReceive(Context context, Intent intent, String eventCode, String topic, JSONObject jsonObject) throws Exception {
        if (TextUtils.equals(Constant.MqttMessageEvent.MEETING_ACCESS.getCode(), eventCode)) {
            String messageContent = jsonObject.getString("messageContent");
            CallAccessDto callAccessDto = JsonUtil.string2Obj(messageContent, CallAccessDto.class);
            // Only messages for this invite's session are acted on; a status of 2 shows the
            // hung-up toast and closes the screen.
            if (TextUtils.equals(meetingInviteVo.getSessionId(), callAccessDto.getSessionId())) {
                if (callAccessDto.getStatus() == 2) {
                    runOnUiThread(() -> ToastUtil.showLongToast(BaseCallReceiveActivity.this, getString(R.string.be_hang_up_on)));
                    finish();
                }
            }
        } else if (TextUtils.equals(Constant.MqttMessageEvent.CALL_REPEAT.getCode(), eventCode)) {
            String messageContent = jsonObject.getString("messageContent");
            CallRepeatDto callRepeatDto = JsonUtil.string2Obj(messageContent, CallRepeatDto.class);
            // Messages from the "app" client type are ignored. For other clients, status 2 or 1
            // picks the reject or accept toast, and the screen finishes whatever the status is.
            if (TextUtils.equals(meetingInviteVo.getSessionId(), callRepeatDto.getSessionId()) && !TextUtils.equals("app", callRepeatDto.getClientType())) {
                int status = callRepeatDto.getStatus();
                if(status == 2) {
                    // The toast goes through runOnUiThread, so it works whichever thread delivers
                    // the message.
                    runOnUiThread(() -> ToastUtil.showLongToast(BaseCallReceiveActivity.this, getString(R.string.reject_in_other_client, callRepeatDto.getClientType())));
                } else if(status == 1) {
                    runOnUiThread(() -> ToastUtil.showLongToast(BaseCallReceiveActivity.this, getString(R.string.access_in_other_client, callRepeatDto.getClientType())));
                }
                finish();
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_hang_up) {
            hangUp();
        } else if (view.getId() == R.id.iv_answer) {
            answer();
        }
    }

    private void answer() {
        // Without a network, tapping answer does nothing, while hang-up falls back to closing
        // locally.
        if (NetworkUtils.isNetworkAvailable() && !isEndingMeeting && !isJoiningMeeting) {
            isJoiningMeeting = true;
            doAnswerRequest();
        }
    }

    protected void doAnswerRequest() {

    }

    private void hangUp() {
        if (!isEndingMeeting && !isJoiningMeeting) {
            if (NetworkUtils.isNetworkAvailable()) {
                isEndingMeeting = true;
                doHangUpRequest();
            } else {
                finish();
            }
        } else if (isEndingMeeting) {
            finish();
        }
    }

    protected void doHangUpRequest() {

    }

    protected void update() {
        // Removing the old runnable first keeps at most one timeout pending when update is called
        // again.
        handler.removeCallbacks(doWhenTimeoutRunnable);
        handler.postDelayed(doWhenTimeoutRunnable, getTimeout());

        GlideHelper.loadPeopleGifOrBitmap(this, meetingInviteVo.getFromUserInfo().getAvatar(), binding.ivAvatar);
        binding.tvName.setText(meetingInviteVo.getFromUserInfo().getUserName());
    }

    protected String getSecondTitle() {
        return getString(R.string.you_are_invited_to_a_meeting);
    }

    protected long getTimeout() {
        // Remaining time of the ring window. For example, callTime 10000, timeout 30000 and now
        // 25000 give 15000 ms; a result below zero makes the handler run the timeout without
        // waiting.
        return meetingInviteVo.getCallTime() + meetingInviteVo.getTimeout() - System.currentTimeMillis();
    }

    protected void doWhenTimeout() {
        finish();
    }

    @Override
    public View getRootView() {
        return binding != null ? binding.getRoot() : null;
    }

    @Override
    protected void onDestroy() {
        MeetingCallManager.getInstance().clear();
        // Cancelling here stops a pending timeout from calling finish on a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
        VibratorUtil.stopVibrate(this);
        destroyMediaPlayer();
        super.onDestroy();
        // Set to null after super.onDestroy, so getRootView returns null from then on.
        binding = null;
    }

    //初始化媒体播放
    private void initMediaPlayer() {
        mediaPlayer = new MediaPlayer();
        // If opening the asset fails, prepareAsync is skipped, so the prepared listener never
        // fires and nothing plays.
        try (AssetFileDescriptor afd = getAssets().openFd("one_call_one.mp3")) {
            mediaPlayer.setDataSource(afd);
            //开始加载音乐资源
            //加载资源 prepare是同步加载，当加载完成前，方法是阻塞的，会导致播放卡顿
            //prepareAsyn()异步加载，当调用此方法，不会马上加载，因此不会阻塞主线程，当加载完成，会回调一个方法
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //加载完成后播放
        mediaPlayer.setOnPreparedListener(MediaPlayer::start);
        // The first completion restarts playback and turns on looping, so later plays repeat
        // without this callback.
        mediaPlayer.setOnCompletionListener(mediaPlayer -> {
            mediaPlayer.start();
            mediaPlayer.setLooping(true);
        });
    }

    private void destroyMediaPlayer() {
        // The null check and the reset to null make a second call do nothing.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public static <T extends BaseCallReceiveActivity> void gotoActivity(Context context, MeetingInviteVo vo, Class<T> clz) {
        Intent intent = new Intent(context, clz);
        Bundle bundle = new Bundle();
        bundle.putSerializable("meetingDetail", vo);
        intent.putExtras(bundle);
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the screen, and CLEAR_TOP
        // removes activities above an existing instance of the same class.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
