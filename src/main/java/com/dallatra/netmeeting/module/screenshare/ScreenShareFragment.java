/*
 * Runs a screen share on a channel through Agora's ScreenShareClient. On creation it marks
 * ScreenShareManager attached, asks the server to deactivate any camera active on the channel, and
 * reports loaded. Orientation changes are published over MQTT, keyed by the channel number.
 * Capture is stopped by the end button, by a force-off event for this channel, or when the view is
 * destroyed. When the sharing user goes offline, the fragment removes itself, which also reaches
 * onDestroyView.
 */
package com.dallatra.netmeeting.module.screenshare;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.dallatra.netmeeting.App;
import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.databinding.FragmentScreenShareBinding;
import com.dallatra.netmeeting.entity.MeetingDevice;
import com.dallatra.netmeeting.event.Event;
import com.dallatra.netmeeting.server.NetSubscriber;
import com.dallatra.netmeeting.server.TTApi;
import com.dallatra.netmeeting.server.response.BooleanResponse;
import com.dallatra.netmeeting.ui.meeting.BaseMeetingFragment;
import com.dallatra.netmeeting.utils.MqttUtils;
import com.dallatra.netmeeting.viewmodel.MeetingViewModel;

import io.agora.rtc.screencapture.ScreenShareClient;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScreenShareFragment extends BaseMeetingFragment implements View.OnClickListener {
    private static final String TAG = ScreenShareFragment.class.getSimpleName();
    /**
     * Argument key holding the uid of the sharing user.
     */
    protected static final String ARG_PARAM1 = "param1";
    protected final MeetingViewModel meetingViewModel = MeetingViewModel.getInstance();
    private int uid;
    private final String meetingId = App.getInstance().getCurrentMeetingId();
    private FragmentScreenShareBinding binding;
    private Observer<Integer> orientationObserver;

    public MutableLiveData<MeetingDevice> getActivatedCamera() {
        return meetingViewModel.getActivatedCamera(getChannelNum());
    }

    public MutableLiveData<Event.ScreenShareEvent> getScreenShareEvent() {
        return meetingViewModel.getScreenShareEvent(getChannelNum());
    }

    /**
     * Runs only when a camera is active on this channel. The empty NetSubscriber ignores the
     * server's answer.
     */
    private void deactivatedCamera() {
        MeetingDevice deviceBean = getActivatedCamera().getValue();
        if (null != deviceBean) {
            TTApi.getApi().deactivateDevice(getCompositeSubscription(), meetingId, deviceBean.getUserUUId(),
                    deviceBean.getDeviceSerial(), deviceBean.getChannelNo(), getChannelNum(), new NetSubscriber<BooleanResponse>() {});
        }
    }

    @Override
    public void initObserve() {
        super.initObserve();

        orientationObserver = orientation -> {
            sendOrientationChangeMsg(orientation);
        };
        meetingViewModel.getScreenOrientation().observeForever(orientationObserver);
    }

    private void sendOrientationChangeMsg(int orientation) {
        // Unlike the one-to-one fragments, this message carries the channel number rather than a
        // uid.
        MqttUtils.publishScreenSwitchMessage(meetingId, getChannelNum(), orientation);
    }

    public static ScreenShareFragment newInstance(String channelNum, int param1) {
        ScreenShareFragment fragment = new ScreenShareFragment();
        Bundle args = new Bundle();
        args.putString("channelNum", channelNum);
        args.putInt(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // uid stays 0 when no arguments were given.
            uid = getArguments().getInt(ARG_PARAM1);
        }

        ScreenShareManager.getInstance().attach();

        deactivatedCamera();

        loaded();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentScreenShareBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.btnEnd.setOnClickListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_end:
                stopScreenShare();
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean supportEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.AgoraOnUserOfflineEvent agoraOnUserOfflineEvent) {
        if (null != agoraOnUserOfflineEvent && agoraOnUserOfflineEvent.uid == uid) {
            // Removal is committed immediately, even after state was saved, so onDestroyView's
            // cleanup runs at once.
            this.getParentFragmentManager().beginTransaction().remove(this).commitNowAllowingStateLoss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ScreenShareForceOffEvent forceOffEvent) {
        if (null != forceOffEvent) {
            if (!TextUtils.equals(forceOffEvent.channelNum, getChannelNum())) {
                return;
            }
            stopScreenShare();
        }
    }

    @Override
    public void onDestroyView() {
        meetingViewModel.getScreenOrientation().removeObserver(orientationObserver);
        loadReset();

        // Only a share event owned by this uid is cleared. postValue applies it asynchronously on
        // the main thread.
        Event.ScreenShareEvent event = getScreenShareEvent().getValue();
        if (null != event && event.uid == uid) {
            getScreenShareEvent().postValue(null);
        }

        // Stopping here too means leaving the view always ends capture, even without pressing end.
        stopScreenShare();
        super.onDestroyView();
    }

    /**
     * Capture is stopped only while attached, and the finally block detaches even if stop throws.
     * After the end button has stopped and detached, the later call from onDestroyView finds it
     * detached and skips the client.
     */
    private void stopScreenShare() {
        try {
            if (ScreenShareManager.getInstance().isAttach()) {
                ScreenShareClient.getInstance().stop(getActivity());
            }
        } finally {
            ScreenShareManager.getInstance().detach();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
    }
}
