/*
 * Shows an incoming meeting invitation with the caller's avatar and name, and rings and vibrates
 * until the user answers, hangs up, or a deadline passes. initExtrasData loads the
 * MeetingInviteVo. initData then schedules the timeout through update, marks a call as active in
 * MeetingCallManager, and starts vibration and a looping ringtone. Answer and hang-up are guarded
 * by the isJoiningMeeting and isEndingMeeting flags, and the network requests are left to the
 * doAnswerRequest and doHangUpRequest hooks. MQTT messages close the screen when the caller hangs
 * up or another client accepts or rejects. onDestroy undoes the call flag, pending callbacks,
 * vibration and player.
 */
package com.dallatra.netmeeting.ui.meeting;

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

import androidx.annotation.Nullable;

import com.dallatra.netmeeting.BaseMqttActivity;
import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.constant.Constant;
import com.dallatra.netmeeting.contract.MeetingReceiverContract;
import com.dallatra.netmeeting.databinding.ActivityMeetingInviteBinding;
import com.dallatra.netmeeting.dto.CallAccessDto;
import com.dallatra.netmeeting.dto.CallRepeatDto;
import com.dallatra.netmeeting.persenter.impl.MeetingReceiverPresenter;
import com.dallatra.netmeeting.utils.GlideHelper;
import com.dallatra.netmeeting.utils.JsonUtil;
import com.dallatra.netmeeting.utils.NetworkUtils;
import com.dallatra.netmeeting.utils.ToastUtil;
import com.dallatra.netmeeting.utils.VibratorUtil;
import com.dallatra.netmeeting.vo.MeetingInviteVo;
import com.dallatra.netmeeting.widgets.MeetingCallManager;

import java.io.IOException;

import org.json.JSONObject;

public abstract class BaseCallReceiveActivity extends BaseMqttActivity<MeetingReceiverPresenter> implements
    MeetingReceiverContract.IView, View.OnClickListener {

  private static final String TAG = BaseCallReceiveActivity.class.getSimpleName();
  /**
   * handler carries the timeout runnable. Both handlers have their pending work removed in
   * onDestroy.
   */
  protected final Handler handler = new Handler();
  protected final Handler mHandler = new Handler(Looper.getMainLooper());
  protected ActivityMeetingInviteBinding binding;
  protected MeetingInviteVo meetingInviteVo;
  /**
   * Once either flag is set, answer does nothing more; while joining, hang-up is ignored as well.
   */
  protected boolean isJoiningMeeting;
  protected boolean isEndingMeeting;

  // 禁用Home键提示框的标志位
  public static final int FLAG_HOMEKEY_DISPATCHED = 0x80000000;
  private MediaPlayer mediaPlayer;
  /**
   * A single Runnable instance lets update cancel the timeout it posted earlier before posting a
   * new one.
   */
  private final Runnable doWhenTimeoutRunnable = this::doWhenTimeout;

  /**
   * The joining flag is set before the request, so repeated taps while the request is pending send
   * nothing more. Nothing happens while offline or while a hang-up is underway.
   */
  private void answer() {
    if (!NetworkUtils.isNetworkAvailable()) {
      return;
    }

    if (isEndingMeeting) {
      return;
    }

    if (isJoiningMeeting) {
      return;
    }

    isJoiningMeeting = true;
    doAnswerRequest();
  }

  private void destroyMediaPlayer() {
    if (mediaPlayer != null) {
      mediaPlayer.stop();
      mediaPlayer.release();
      mediaPlayer = null;
    }
  }

  /**
   * CLEAR_TOP with NEW_TASK lets this be started from a non-activity context and brings the
   * invitation to the top if it is already in the task.
   */
  public static <T extends BaseCallReceiveActivity> void gotoActivity(Context context,
      MeetingInviteVo meetingInviteVo, Class<T> clazz) {
    Intent intent = new Intent(context, clazz);
    Bundle bundle = new Bundle();
    bundle.putSerializable("meetingDetail", meetingInviteVo);
    intent.putExtras(bundle);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    context.startActivity(intent);
  }

  /**
   * A second tap while ending closes the screen at once, and taps during an answer are ignored.
   * When offline, the screen closes without sending the hang-up request.
   */
  private void hangUp() {
    if (isEndingMeeting) {
      finish();
      return;
    }

    if (isJoiningMeeting) {
      return;
    }

    if (!NetworkUtils.isNetworkAvailable()) {
      finish();
      return;
    }

    isEndingMeeting = true;
    doHangUpRequest();
  }

  /**
   * If the asset cannot be opened, the error is printed and nothing plays. The player is still
   * kept so onDestroy can release it.
   */
  private void initMediaPlayer() {
    mediaPlayer = new MediaPlayer();
    try {
      try (AssetFileDescriptor assetFileDescriptor = getAssets().openFd("one_call_one.mp3")) {
        mediaPlayer.setDataSource(assetFileDescriptor);
      }
      mediaPlayer.setOnPreparedListener(MediaPlayer::start);
      mediaPlayer.prepareAsync();
    } catch (IOException e) {
      e.printStackTrace();
    }
    mediaPlayer.setOnCompletionListener(this::loopPlayback);
  }

  /**
   * Only the first completion reaches this; it restarts playback and turns on looping so the
   * ringtone keeps repeating without further callbacks.
   */
  private void loopPlayback(MediaPlayer mp) {
    mediaPlayer.start();
    mediaPlayer.setLooping(true);
  }

  private void showBeHungUpToast() {
    ToastUtil.showLongToast(this, getString(R.string.be_hang_up_on));
  }

  private void showRejectedToast(CallRepeatDto callRepeatDto) {
    ToastUtil.showLongToast(this, getString(R.string.reject_in_other_client,
        callRepeatDto.getClientType()));
  }

  private void showAccessedToast(CallRepeatDto callRepeatDto) {
    ToastUtil.showLongToast(this, getString(R.string.access_in_other_client,
        callRepeatDto.getClientType()));
  }

  protected void doAnswerRequest() {

  }

  protected void doHangUpRequest() {

  }

  /**
   * The default on timeout is simply to close; subclasses can override this to add their own
   * handling.
   */
  protected void doWhenTimeout() {
    finish();
  }

  /**
   * Every close path, including timeout and MQTT-triggered closes, gets the slide-out animation.
   */
  @Override
  public void finish() {
    super.finish();
    overridePendingTransition(R.anim.anim_no, R.anim.anim_bottom_out);
  }

  @Override
  public View getRootView() {
    if (binding != null) {
      return binding.getRoot();
    }
    return null;
  }

  protected String getSecondTitle() {
    return getString(R.string.you_are_invited_to_a_meeting);
  }

  protected long getTimeout() {
    // The result is the time left in milliseconds. For example, callTime 10000, timeout 30000 and
    // now 25000 leave 15000. A deadline already past gives a negative delay, so the timeout runs
    // right away.
    return meetingInviteVo.getCallTime() + meetingInviteVo.getTimeout() - System.currentTimeMillis();
  }

  @Override
  protected void initData() {
    update();
    // Marks a call as ringing; onDestroy clears it through MeetingCallManager.clear.
    MeetingCallManager.getInstance().setCalling(true);
    // Vibration is stopped only in onDestroy through VibratorUtil.stopVibrate.
    VibratorUtil.vibrate(this, new long[]{1000, 600, 1000, 600}, true);
    initMediaPlayer();
  }

  @Override
  public void initExtrasData(Bundle extras) {
    super.initExtrasData(extras);
    meetingInviteVo = (MeetingInviteVo) extras.getSerializable("meetingDetail");
  }

  @Override
  protected void initLayout(@Nullable Bundle savedInstanceState) {
    binding = ActivityMeetingInviteBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
  }

  @Override
  protected void initViews() {
    binding.tvSecondTitle.setText(getSecondTitle());
    binding.ivHangUp.setOnClickListener(this);
    binding.ivAnswer.setOnClickListener(this);
  }

  @Override
  public void onBackPressed() {

  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.iv_hang_up) {
      hangUp();
    } else if (v.getId() == R.id.iv_answer) {
      answer();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_no);

    getWindow().setFlags(FLAG_HOMEKEY_DISPATCHED, FLAG_HOMEKEY_DISPATCHED);
    // 点亮屏幕
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    // Versions above O_MR1 use setShowWhenLocked; older ones use the window flag to show over the
    // lock screen.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
      setShowWhenLocked(true);
    } else {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    }

    WindowManager.LayoutParams params = getWindow().getAttributes();
    // Low profile dims the system bars while the invitation is shown.
    params.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE;
    getWindow().setAttributes(params);
  }

  @Override
  protected void onDestroy() {
    // Pending callbacks, vibration and the player are stopped before super.onDestroy, so no
    // timeout or ringtone outlives the screen.
    MeetingCallManager.getInstance().clear();
    handler.removeCallbacksAndMessages(null);
    mHandler.removeCallbacksAndMessages(null);
    VibratorUtil.stopVibrate(this);
    destroyMediaPlayer();
    super.onDestroy();
    binding = null;
  }

  @Override
  public void onReceive(Context context, Intent intent, String event, String msgId,
      JSONObject messageContent) throws Exception {
    // The payload is a JSON string nested under the messageContent key, parsed into a DTO. Only
    // status 2 is acted on for this event.
    if (TextUtils.equals(Constant.MqttMessageEvent.MEETING_ACCESS.getCode(), event)) {
      CallAccessDto callAccess = JsonUtil.string2Obj(
          messageContent.getString("messageContent"), CallAccessDto.class);
      if (callAccess.getStatus() == 2) {//被挂断
        // The toast goes through runOnUiThread, while finish is called directly from this
        // callback.
        runOnUiThread(this::showBeHungUpToast);
        finish();
      }
    } else if (TextUtils.equals(Constant.MqttMessageEvent.CALL_REPEAT.getCode(), event)) {
      CallRepeatDto callRepeat = JsonUtil.string2Obj(
          messageContent.getString("messageContent"), CallRepeatDto.class);
      // Messages from the "app" client type are ignored. Any other client closes this screen, with
      // a reject toast for status 2, an accept toast for status 1, and no toast for other values.
      if (!TextUtils.equals("app", callRepeat.getClientType())) {
        if (callRepeat.getStatus() == 2) {//拒绝
          runOnUiThread(() -> showRejectedToast(callRepeat));
        } else if (callRepeat.getStatus() == 1) {//接受
          runOnUiThread(() -> showAccessedToast(callRepeat));
        }

        finish();
      }
    }
  }

  @Override
  protected MeetingReceiverPresenter setPresenter() {
    return new MeetingReceiverPresenter();
  }

  /**
   * Cancels any pending timeout and reschedules it from the current meetingInviteVo, then
   * refreshes the avatar and name. Calling it again therefore restarts the countdown.
   */
  protected void update() {
    handler.removeCallbacks(doWhenTimeoutRunnable);
    handler.postDelayed(doWhenTimeoutRunnable, getTimeout());
    GlideHelper.loadPeopleGifOrBitmap(this, meetingInviteVo.getFromUserInfo().getAvatar(),
        binding.ivAvatar);
    binding.tvName.setText(meetingInviteVo.getFromUserInfo().getUserName());
  }
}
