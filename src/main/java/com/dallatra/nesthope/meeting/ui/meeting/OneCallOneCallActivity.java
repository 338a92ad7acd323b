/*
 * Runs the caller's side of an outgoing one-to-one call while it rings. On start it plays a ring
 * tone, shows the callee's avatar and name, and arms a no-answer timeout. It also shows a local
 * camera preview when allowed and publishes a meeting heartbeat over MQTT every 10 seconds. An
 * MQTT access message for the same session closes the screen on rejection, or on acceptance asks
 * the server to answer and then opens OneToOneMeetingActivity. Hang-up, timeout and network loss
 * also end the screen, and onDestroy stops the handlers, receiver, player and heartbeat.
 */
package com.dallatra.nesthope.meeting.ui.meeting;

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

import androidx.activity.OnBackPressedCallback;

import com.dallatra.nesthope.meeting.App;
import com.dallatra.nesthope.meeting.BaseMqttActivity;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.cameras.CameraSurfaceHolder;
import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.contract.MeetingCallerContract;
import com.dallatra.nesthope.meeting.databinding.ActivityMeetingCallerBinding;
import com.dallatra.nesthope.meeting.dto.CallAccessDto;
import com.dallatra.nesthope.meeting.entity.AddressBookUserInfo;
import com.dallatra.nesthope.meeting.entity.MeetingHeartBeat;
import com.dallatra.nesthope.meeting.entity.OneCallOneMeetingDetail;
import com.dallatra.nesthope.meeting.entity.UserInfo;
import com.dallatra.nesthope.meeting.persenter.impl.MeetingCallerPresenter;
import com.dallatra.nesthope.meeting.server.NetSubscriber;
import com.dallatra.nesthope.meeting.server.TTApi;
import com.dallatra.nesthope.meeting.server.request.OneCallOneAnswerRequest;
import com.dallatra.nesthope.meeting.server.request.OneCallOneHangUpRequest;
import com.dallatra.nesthope.meeting.server.response.BooleanResponse;
import com.dallatra.nesthope.meeting.server.response.JoinOneCallOneMeetingResponse;
import com.dallatra.nesthope.meeting.utils.GlideHelper;
import com.dallatra.nesthope.meeting.utils.JsonUtil;
import com.dallatra.nesthope.meeting.utils.MqttUtils;
import com.dallatra.nesthope.meeting.utils.NetworkUtils;
import com.dallatra.nesthope.meeting.utils.ToastUtil;
import com.dallatra.nesthope.meeting.vo.OneCallOneAnswerVo;
import com.dallatra.nesthope.meeting.vo.OneCallOneHangUpVo;
import com.dallatra.nesthope.meeting.widgets.MeetingCallManager;

import java.io.IOException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 1V1 呼叫页面
 */
public class OneCallOneCallActivity extends BaseMqttActivity<MeetingCallerPresenter>
    implements MeetingCallerContract.IView, View.OnClickListener {

  // 未接听
  private final static int NO_ANSWER = 0x01;
  // 挂断
  private final static int HANG_UP = 0x02;

  private ActivityMeetingCallerBinding binding;

  /**
   * Callee read from the receiver extra; initData reads its avatar and nickname, so the extra must
   * be present.
   */
  private AddressBookUserInfo receiver;

  private MediaPlayer mediaPlayer;

  /**
   * Set while a hang-up request is in flight so a second tap or timeout sends no duplicate;
   * cleared again on failure.
   */
  private boolean isEndingMeeting;

  /**
   * Set when the answer request goes out so repeated acceptance messages are ignored; cleared only
   * on failure.
   */
  private boolean isJoiningMeeting;

  private final UserInfo self = App.getInstance().getUserInfo();

  /**
   * Executor shared through App; only the heartbeat task is scheduled on it here, and
   * stopHeartbeat cancels that task.
   */
  private final ScheduledExecutorService scheduledExecutor = App.getInstance().getScheduledExecutor();

  private ScheduledFuture<?> meetingHeartbeatScheduledFuture;

  private NetWorkStateReceiver netWorkStateReceiver;

  /**
   * Holds the no-answer timeout and hang-up retries; emptied on rejection, acceptance and destroy.
   */
  private final Handler handler = new Handler();

  /**
   * Bound to the main looper so the toast and reset in onReceive run on the UI thread, whatever
   * thread delivers the message.
   */
  private final Handler mHandler = new Handler(Looper.getMainLooper());

  /**
   * Supplies session id, meeting id and timeout; initData and the heartbeat dereference it, so the
   * meetingDetail extra is required.
   */
  private OneCallOneMeetingDetail meetingInfo;

  private int callType;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Slide-in on open; finish pairs it with the matching slide-out.
    overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_no);
    // This enabled callback swallows back presses, so the screen only closes through hang-up,
    // timeout, a reply or network loss.
    getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
      @Override
      public void handleOnBackPressed() {
        // do nothing
      }
    });

    netWorkStateReceiver = new NetWorkStateReceiver();
    IntentFilter filter = new IntentFilter();
    filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    // Watches connectivity broadcasts; registered not exported and unregistered in onDestroy.
    registerReceiver(netWorkStateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
  }


  @Override
  public void finish() {
    super.finish();
    // Applied after super.finish so the slide-out replaces the default exit animation.
    overridePendingTransition(R.anim.anim_no, R.anim.anim_bottom_out);
  }

  @Override
  protected void initLayout(Bundle savedInstanceState) {
    binding = ActivityMeetingCallerBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
  }

  @Override
  public void initExtrasData(Bundle extras) {
    super.initExtrasData(extras);
    receiver = (AddressBookUserInfo) extras.getSerializable("receiver");
    callType = extras.getInt("callType");
    meetingInfo = (OneCallOneMeetingDetail) extras.getSerializable("meetingDetail");
  }

  @Override
  protected MeetingCallerPresenter setPresenter() {
    return new MeetingCallerPresenter();
  }

  @Override
  protected void initViews() {
    binding.ivHangUp.setOnClickListener(this);
  }

  @Override
  protected void initData() {
    initMediaPlayer();
    GlideHelper.loadPeopleGifOrBitmap(this, receiver.getAvatar(), binding.ivAvatar);
    binding.tvName.setText(receiver.getNickName());

    // Delay is in milliseconds, as postDelayed takes it; if no reply cancels it first, the call
    // ends as NO_ANSWER.
    handler.postDelayed(() -> endMeeting(NO_ANSWER), meetingInfo.getTimeout());
    initAgoraRtc();
    sendMeetingHeartbeat();
  }

  @Override
  public void onReceive(
      Context context,
      Intent intent,
      String event,
      String topic,
      JSONObject payload) throws Exception {
    // Only access messages whose sessionId equals this call's are handled: status 2 is rejection,
    // 1 acceptance, and any other status is ignored.
    if (TextUtils.equals(Constant.MqttMessageEvent.MEETING_ACCESS.getCode(), event)) {
      String json = payload.getString("messageContent");
      CallAccessDto callAccessDto = JsonUtil.string2Obj(json, CallAccessDto.class);
      if (meetingInfo != null
          && TextUtils.equals(callAccessDto.getSessionId(), meetingInfo.getSessionId())) {
        if (callAccessDto.getStatus() == 2) {
          // 拒绝
          handler.removeCallbacksAndMessages(null);
          mHandler.post(() ->
              ToastUtil.showLongToast(OneCallOneCallActivity.this, getString(R.string.people_reject_your_invite)));
          mHandler.post(this::reset);
          finish();
        } else if (callAccessDto.getStatus() == 1) {
          // 接受
          handler.removeCallbacksAndMessages(null);
          if (meetingInfo != null) {
            joinMeeting();
          }
        }
      }
    }
  }

  private void joinMeeting() {
    // Guard against a second acceptance message starting a second answer request.
    if (meetingInfo == null || isJoiningMeeting) {
      return;
    }
    isJoiningMeeting = true;
    TTApi.getApi().oneCallOneAnswer(
        getCompositeSubscription(),
        new OneCallOneAnswerRequest(callType, OneCallOneAnswerVo.of(meetingInfo)),
        new NetSubscriber<JoinOneCallOneMeetingResponse>() {
          @Override
          public void onSuccess(JoinOneCallOneMeetingResponse obj) {
            // true means the server let the call through; false means the call was already hung
            // up, so the screen closes with a toast.
            if (obj.getData()) {
              gotoMeeting();
            } else {
              reset();
              finish();
              ToastUtil.showLongToast(OneCallOneCallActivity.this, getString(R.string.be_hang_up_on));
            }
          }

          @Override
          public void onFailure(int code, String msg) {
            super.onFailure(code, msg);
            // Only the flag is cleared, so a later acceptance message can retry; the timeout is
            // already gone, so the screen stays until hang-up or network loss.
            isJoiningMeeting = false;
          }
        }
    );
  }

  private void gotoMeeting() {
    // finish schedules teardown instead of destroying at once, so this activity can still start
    // the meeting screen below.
    finish();
    App.getInstance().setCurrentMeetingId(meetingInfo.getMeetingId());
    OneToOneMeetingActivity.gotoActivity(this, meetingInfo);
  }

  private void endMeeting(int noAnswer) {
    // Already ending, or nothing to end: close without sending another request.
    if (meetingInfo == null || isEndingMeeting) {
      finish();
      return;
    }

    // With no network the hang-up request is skipped and the screen just closes.
    if (NetworkUtils.isNetworkAvailable()){
      isEndingMeeting = true;
      TTApi.getApi().oneCallOneHangUp(
          getCompositeSubscription(),
          new OneCallOneHangUpRequest(noAnswer, OneCallOneHangUpVo.of(meetingInfo)),
          new NetSubscriber<BooleanResponse>() {
            @Override
            public void onSuccess(BooleanResponse data) {
              // The argument chooses the toast: HANG_UP when the caller cancelled, NO_ANSWER when
              // the timeout fired.
              switch (noAnswer) {
                case HANG_UP:
                  ToastUtil.showLongToast(OneCallOneCallActivity.this, getString(R.string.cancel_invite));
                  break;
                case NO_ANSWER:
                  ToastUtil.showLongToast(OneCallOneCallActivity.this, getString(R.string.people_no_answer));
                  break;
              }
              reset();
              finish();
            }

            @Override
            public void onFailure(int code, String msg) {
              isEndingMeeting = false;
              // Retries after another full timeout period; isEndingMeeting is cleared first so the
              // retry gets past the guard.
              handler.postDelayed(() -> endMeeting(noAnswer), meetingInfo.getTimeout());
            }
          }
      );
    }else {
      finish();
    }

  }

  private void reset(){
    // Clears the has-meeting flag; called on rejection, a declined answer, a successful hang-up
    // and network loss, but not when going on to the meeting.
    MeetingCallManager.getInstance().setHasMeeting(false);
  }

  @Override
  public View getRootView() {
    if (binding != null) {
      return binding.getRoot();
    }
    // binding is cleared in onDestroy, so callers get null after that.
    return null;
  }


  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.iv_hang_up) {
      hangUp();
    }
  }

  @Override
  protected void onDestroy() {
    // The calling flag is cleared however the call ended, because every path ends in destroy.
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
   * 检查设备是否有摄像头
   */
  private boolean checkCameraHardware() {
    // FEATURE_CAMERA_ANY is true for any camera on the device, whichever way it faces.
    return getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
  }

  /**
   * 有摄像头权限时显示本地摄像头预览
   */
  private void initAgoraRtc() {
    // The preview starts only when camera permission is already granted and a camera exists; no
    // permission is requested here.
    if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA) && checkCameraHardware()) {
      CameraSurfaceHolder cameraSurfaceHolder = new CameraSurfaceHolder();
      cameraSurfaceHolder.setCameraSurfaceHolder(this, binding.mainSfCamera);
    }
  }

    private void initMediaPlayer() {
    mediaPlayer = new MediaPlayer();
    try {
      AssetFileDescriptor afd = getAssets().openFd("one_call_one.mp3");
      mediaPlayer.setDataSource(afd);
      // The descriptor can be closed once setDataSource has taken it.
      afd.close();
      mediaPlayer.prepareAsync();
    } catch (IOException e) {
      // On this path prepareAsync is never reached, so onPrepared never fires and no tone plays.
      e.printStackTrace();
    }

    mediaPlayer.setOnPreparedListener(MediaPlayer::start);
    // The first playback ends once, then restarts with looping on, so later plays repeat without
    // going through this listener.
    mediaPlayer.setOnCompletionListener(mp -> {
      mediaPlayer.start();
      mediaPlayer.setLooping(true);
    });
  }

  private void destroyMediaPlayer() {
    // The null check and the reset to null make a second call harmless.
    if (mediaPlayer != null) {
      mediaPlayer.stop();
      mediaPlayer.release();
      mediaPlayer = null;
    }
  }

  private void sendMeetingHeartbeat() {
    MeetingHeartBeat heartBeat =
        new MeetingHeartBeat(self.getUserUUId(), meetingInfo.getMeetingId(), Constant.MeetingType.ONE_TO_ONE.getCode());
    String json = JsonUtil.obj2String(heartBeat);
    meetingHeartbeatScheduledFuture =
        scheduledExecutor.scheduleAtFixedRate(() -> MqttUtils.publishMeetingHeart(json), 0, 10, TimeUnit.SECONDS);
  }

  private void stopHeartbeat() {
    if (meetingHeartbeatScheduledFuture != null) {
      // cancel(true) may interrupt a publish in progress; setting the field to null makes later
      // calls do nothing.
      meetingHeartbeatScheduledFuture.cancel(true);
      meetingHeartbeatScheduledFuture = null;
    }
  }

  private void hangUp() {
    endMeeting(HANG_UP);
  }

  public static void gotoActivity(Activity activity,
                                  AddressBookUserInfo receiver,
                                  int callType,
                                  OneCallOneMeetingDetail meetingDetail) {
    Intent intent = new Intent(activity, OneCallOneCallActivity.class);
    Bundle extras = new Bundle();
    extras.putSerializable("receiver", receiver);
    extras.putInt("callType", callType);
    extras.putSerializable("meetingDetail", meetingDetail);
    intent.putExtras(extras);
    // Plain startActivity, so no result returns to the caller.
    activity.startActivity(intent);
  }

  private class NetWorkStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      ConnectivityManager connectivityManager =
          (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
      // No active network, or one that is unavailable, ends the call locally with a toast and
      // sends no hang-up request.
      if (activeNetInfo == null || !activeNetInfo.isAvailable()) {
        ToastUtil.showLongToast(OneCallOneCallActivity.this, getString(R.string.network_lost_connect_end_calling));
        reset();
        finish();
      }
    }
  }

}
