/*
 * Shows a screen share received in a one-to-one meeting, and subclasses decide whether the end
 * button appears. onCreate reads the sharer's uid and a position from the arguments and marks the
 * shared ScreenShareManager as attached. onCreateView inflates the binding that the later
 * callbacks use. While observing, every orientation value from the meeting view model is published
 * over MQTT with the meeting id and the sharer's uid. Pressing end clears the channel's share
 * event when it belongs to that uid, then posts a share-end event on the event bus.
 */
package com.dallatra.nesthope.meeting.module.screenshare;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.dallatra.nesthope.meeting.App;
import com.dallatra.nesthope.meeting.EventBusManager;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.databinding.FragmentOneToOneScreenShareBinding;
import com.dallatra.nesthope.meeting.event.Event;
import com.dallatra.nesthope.meeting.ui.meeting.BaseMeetingFragment;
import com.dallatra.nesthope.meeting.utils.MqttUtils;
import com.dallatra.nesthope.meeting.viewmodel.MeetingViewModel;

/**
 * 一对一会议共享屏幕
 */
public abstract class BaseOneToOneScreenShareFragment extends BaseMeetingFragment implements View.OnClickListener {
    private static final String TAG = BaseOneToOneScreenShareFragment.class.getSimpleName();

    /**
     * Share events and screen orientation are read from this one shared view model, keyed by
     * channel where needed.
     */
    protected final MeetingViewModel meetingViewModel = MeetingViewModel.getInstance();

    /**
     * The meeting id is captured when the fragment object is constructed, so later changes to the
     * current meeting are not seen here.
     */
    private final String meetingId = App.getInstance().getCurrentMeetingId();

    /**
     * 共享屏幕的uid
     */
    private int uid;

    protected FragmentOneToOneScreenShareBinding binding;

    private Observer<Integer> orientationObserver;

    /**
     * 位置
     */
    private int position;

    public BaseOneToOneScreenShareFragment() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            // Bundle.getInt returns 0 for a missing key, so uid and position both fall back to 0.
            uid = getArguments().getInt("uid");
            position = getArguments().getInt("position");
        }
        ScreenShareManager.getInstance().attach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        binding = FragmentOneToOneScreenShareBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        binding.btnEnd.setOnClickListener(this);
        if (!supportOp()) {
            // 隐藏结束按钮
            binding.btnEnd.setVisibility(View.GONE);
        }
    }

    /**
     * 是否支持操作（显示结束按钮）
     */
    public abstract boolean supportOp();

    @Override
    public void initObserve() {
        super.initObserve();
        orientationObserver = this::sendOrientationChangeMsg;
        // observeForever is not bound to a lifecycle, so the observer stays registered until
        // removeObserver in onDestroyView; without that it would keep publishing after the view is
        // gone.
        meetingViewModel.getScreenOrientation().observeForever(orientationObserver);
        if (supportZoom()) {
            // This observer is tied to the view lifecycle owner, so it stops by itself when the
            // view is destroyed.
            meetingViewModel.getCurrentScreenType().observe(this.getViewLifecycleOwner(), screenType -> {
                // Screen types that the base class reports as ignored leave the background
                // unchanged.
                if (ignoredScreenType(screenType)){
                    return;
                }
                if (screenType == Constant.ScreenType.DOUBLE) {
                    binding.shareLayout.setBackgroundColor(requireContext().getColor(R.color.bg1));
                } else {
                    binding.shareLayout.setBackgroundColor(requireContext().getColor(R.color.bg1));
                }
            });
        }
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
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The binding is dropped only in onDestroy, not in onDestroyView.
        binding = null;
    }

    /**
     * 结束共享，取消共享状态，通知恢复视频
     */
    private void stopScreenShare() {
        // 如果共享屏幕的是此用户则取消共享
        Event.ScreenShareEvent event = getScreenShareEvent().getValue();
        // Only a share event owned by this uid is cleared; the share-end event below is posted in
        // every case.
        if (event != null && event.uid == uid) {
            getScreenShareEvent().setValue(null);
        }
        // 关闭共享，恢复视频
        EventBusManager.getInstance().post(Event.getScreenShareEndEvent());
    }

    /**
     * 接收者发送重力感应旋转方法
     */
    private void sendOrientationChangeMsg(int orientation) {
        MqttUtils.publishScreenSwitchMessage(meetingId, String.valueOf(uid), orientation);
    }

    public boolean supportZoom() {
        // Only position 1 enables zoom handling; for example, a fragment built without arguments
        // has position 0 and skips the screen type observer.
        return position == 1;
    }

    public MutableLiveData<Event.ScreenShareEvent> getScreenShareEvent() {
        return meetingViewModel.getScreenShareEvent(getChannelNum());
    }
}
