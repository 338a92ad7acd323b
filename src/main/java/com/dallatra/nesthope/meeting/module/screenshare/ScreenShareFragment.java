/*
 * Runs the sending side of a screen share for one channel. On create it reads the uid, marks
 * ScreenShareManager attached, asks the server to deactivate the channel's recorded active camera
 * and signals loaded. While observing, orientation changes are published over MQTT under the
 * channel number. The share ends through the end button, a force-off event for this channel, or
 * view teardown. Each of these stops Agora screen capture only while the manager is attached, and
 * each detaches it. If the sharer's uid goes offline, the fragment removes itself.
 */
package com.dallatra.nesthope.meeting.module.screenshare;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.dallatra.nesthope.meeting.App;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.databinding.FragmentScreenShareBinding;
import com.dallatra.nesthope.meeting.entity.MeetingDevice;
import com.dallatra.nesthope.meeting.event.Event;
import com.dallatra.nesthope.meeting.module.agora.AgoraClient;
import com.dallatra.nesthope.meeting.server.NetSubscriber;
import com.dallatra.nesthope.meeting.server.TTApi;
import com.dallatra.nesthope.meeting.server.response.BooleanResponse;
import com.dallatra.nesthope.meeting.ui.meeting.BaseMeetingFragment;
import com.dallatra.nesthope.meeting.utils.MqttUtils;
import com.dallatra.nesthope.meeting.viewmodel.MeetingViewModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发送端会议共享屏幕，取消激活当前摄像头
 */
public class ScreenShareFragment extends BaseMeetingFragment implements View.OnClickListener {
    private static final String TAG = ScreenShareFragment.class.getSimpleName();

    /**
     * The uid is stored under this key, not under the "uid" key that the one-to-one receivers
     * read.
     */
    protected static final String ARG_PARAM1 = "param1";

    protected final MeetingViewModel meetingViewModel = MeetingViewModel.getInstance();

    private final String meetingId = App.getInstance().getCurrentMeetingId();

    /**
     * 共享屏幕的uid
     */
    private int uid;

    private FragmentScreenShareBinding binding;

    private Observer<Integer> orientationObserver;

    public ScreenShareFragment() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            // A missing argument leaves uid at 0.
            uid = getArguments().getInt(ARG_PARAM1);
        }
        ScreenShareManager.getInstance().attach();
        // The manager is attached before the camera request is sent, so a stop that arrives early
        // still finds the flag set.
        deactivatedCamera();
        loaded();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        binding = FragmentScreenShareBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        binding.btnEnd.setOnClickListener(this);
    }

    @Override
    public void initObserve() {
        super.initObserve();
        orientationObserver = this::sendOrientationChangeMsg;
        // observeForever needs the matching removeObserver in onDestroyView, or orientation
        // messages would outlive the view.
        meetingViewModel.getScreenOrientation().observeForever(orientationObserver);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_end) {
            stopScreenShare();
        }
    }

    @Override
    public void onDestroyView() {
        meetingViewModel.getScreenOrientation().removeObserver(orientationObserver);
        loadReset();
        // 如果共享屏幕的是此用户则取消共享
        Event.ScreenShareEvent event = getScreenShareEvent().getValue();
        if (event != null && event.uid == uid) {
            // postValue applies the null on a later main-thread pass, not immediately.
            getScreenShareEvent().postValue(null);
        }
        // Leaving the screen also ends the share, even when the end button was never pressed.
        stopScreenShare();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    /**
     * 结束共享，停止屏幕采集并解除共享状态
     */
    private void stopScreenShare() {
        // The finally block detaches the manager even if stopScreenCapture throws. For example,
        // pressing end and then destroying the view stops capture once; the second call sees
        // isAttach false and only detaches again.
        try {
            if (ScreenShareManager.getInstance().isAttach()) {
                AgoraClient.getInstance().stopScreenCapture();
            }
        } finally {
            ScreenShareManager.getInstance().detach();
        }
    }

    /**
     * 发送者发送重力感应旋转方法
     */
    private void sendOrientationChangeMsg(int orientation) {
        // The sender tags messages with the channel number, while the receiver side tags them with
        // the sharer's uid.
        MqttUtils.publishScreenSwitchMessage(meetingId, getChannelNum(), orientation);
    }

    /**
     * 取消激活设备
     */
    private void deactivatedCamera() {
        MeetingDevice device = getActivatedCamera().getValue();
        // With no activated camera recorded for this channel, no request is sent.
        if (device != null) {
            // The empty NetSubscriber ignores the result; the request is tracked by the base
            // class's composite subscription.
            TTApi.getApi().deactivateDevice(getCompositeSubscription(), meetingId,
                    device.getUserUUId(), device.getDeviceSerial(),
                    device.getChannelNo(), getChannelNum(), new NetSubscriber<BooleanResponse>() {
                    });
        }
    }

    /**
     * 强制退出，必须关闭共享屏幕
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ScreenShareForceOffEvent event) {
        // TextUtils.equals treats two nulls as equal, and events for other channels are ignored.
        if (event != null && TextUtils.equals(event.channelNum, getChannelNum())) {
            stopScreenShare();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.AgoraOnUserOfflineEvent event) {
        if (event != null && event.uid == uid) {
            // commitNowAllowingStateLoss removes the fragment synchronously even after state has
            // been saved, and removal runs onDestroyView, which ends the share.
            getParentFragmentManager()
                    .beginTransaction()
                    .remove(this)
                    .commitNowAllowingStateLoss();
        }
    }

    @Override
    protected boolean supportEventBus() {
        return true;
    }

    public MutableLiveData<Event.ScreenShareEvent> getScreenShareEvent() {
        return meetingViewModel.getScreenShareEvent(getChannelNum());
    }

    public MutableLiveData<MeetingDevice> getActivatedCamera() {
        return meetingViewModel.getActivatedCamera(getChannelNum());
    }

    public static ScreenShareFragment newInstance(String channelNum, int uid) {
        ScreenShareFragment fragment = new ScreenShareFragment();
        Bundle args = new Bundle();
        args.putString("channelNum", channelNum);
        args.putInt(ARG_PARAM1, uid);
        fragment.setArguments(args);
        return fragment;
    }
}
