/*
 * Base for fragments that show one user's screen share on a meeting channel. onCreate reads uid
 * and position from the arguments and marks the shared ScreenShareManager as attached. initObserve
 * publishes each screen orientation change for this uid over MQTT, and at position 1 it also
 * follows single/double screen switches. Subclasses decide through supportOp whether the end
 * button is shown. Pressing it clears the channel's share event if it belongs to this uid and
 * broadcasts a screen-share-end event.
 */
package com.dallatra.netmeeting.module.screenshare;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.dallatra.netmeeting.App;
import com.dallatra.netmeeting.EventBusManager;
import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.constant.Constant;
import com.dallatra.netmeeting.databinding.FragmentOneToOneScreenShareBinding;
import com.dallatra.netmeeting.event.Event;
import com.dallatra.netmeeting.ui.meeting.BaseMeetingFragment;
import com.dallatra.netmeeting.utils.MqttUtils;
import com.dallatra.netmeeting.viewmodel.MeetingViewModel;

public abstract class BaseOneToOneScreenShareFragment extends BaseMeetingFragment implements View.OnClickListener {
    private static final String TAG = BaseOneToOneScreenShareFragment.class.getSimpleName();
    protected FragmentOneToOneScreenShareBinding binding;
    protected final MeetingViewModel meetingViewModel = MeetingViewModel.getInstance();
    private final String meetingId = App.getInstance().getCurrentMeetingId();
    private int uid;
    private int position;
    /**
     * Kept in a field because an observeForever observer can only be removed with the same
     * instance, which onDestroyView does.
     */
    private Observer<Integer> orientationObserver;

    public MutableLiveData<Event.ScreenShareEvent> getScreenShareEvent() {
        return meetingViewModel.getScreenShareEvent(getChannelNum());
    }

    public abstract boolean supportOp();

    @Override
    public void initObserve() {
        super.initObserve();

        orientationObserver = orientation -> {
            sendOrientationChangeMsg(orientation);
        };
        // observeForever is not bound to any lifecycle, so the observer stays active until
        // onDestroyView removes it.
        meetingViewModel.getScreenOrientation().observeForever(orientationObserver);

        // 监听单双屏切换
        if (supportZoom()) {
            meetingViewModel.getCurrentScreenType().observe(getViewLifecycleOwner(), this::updateShareBackground);
        }
    }

    /**
     * Zoom is supported only at position 1. Position stays 0 when no arguments were given.
     */
    public boolean supportZoom() {
        return position == 1;
    }

    private void updateShareBackground(Constant.ScreenType currentScreenType) {
        // Ignored screen types leave the background as it was.
        if (ignoredScreenType(currentScreenType)) {
            return;
        }
        if (currentScreenType == Constant.ScreenType.DOUBLE) {
            binding.shareLayout.setBackgroundColor(requireContext().getColor(R.color.bg1));
        } else {
            binding.shareLayout.setBackgroundColor(requireContext().getColor(R.color.bg1));
        }
    }

    private void sendOrientationChangeMsg(int orientation) {
        // The uid is sent as a string so peers know whose share changed orientation.
        MqttUtils.publishScreenSwitchMessage(meetingId, String.valueOf(uid), orientation);
    }

    private void stopScreenShare() {
        Event.ScreenShareEvent event = getScreenShareEvent().getValue();

        // The share event is cleared only when it belongs to this uid. The end event is posted in
        // every case.
        if (null != event && event.uid == this.uid) {
            getScreenShareEvent().setValue(null);
        }

        EventBusManager.getInstance().post(Event.getScreenShareEndEvent());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            uid = getArguments().getInt("uid");
            position = getArguments().getInt("position");
        }

        ScreenShareManager.getInstance().attach();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentOneToOneScreenShareBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.btnEnd.setOnClickListener(this);
        if (!supportOp()) {
            binding.btnEnd.setVisibility(View.GONE);
        }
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
    public void onDestroyView() {
        meetingViewModel.getScreenOrientation().removeObserver(orientationObserver);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
    }
}
