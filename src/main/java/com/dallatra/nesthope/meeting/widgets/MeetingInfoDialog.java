/*
 * Bottom-sheet dialog showing the meeting's topic, ID, host, join URL, connection status and an
 * elapsed-time timer, plus share and edit actions. The constructor only stores the details and a
 * Handler; the views are built in onCreate, where refreshView reads meetingUrl once. setMeetingUrl
 * must therefore be called before the dialog is first shown for the URL to appear. Copy actions
 * are handled here; share, invite, QR-code and edit clicks are passed to OnItemClickListener as
 * the TAG_ strings. detach cancels a pending timer start and stops the timer.
 */
package com.dallatra.nesthope.meeting.widgets;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.dallatra.nesthope.meeting.App;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.databinding.MeetingInfoDialogBinding;
import com.dallatra.nesthope.meeting.entity.MeetingDetailVO;
import com.dallatra.nesthope.meeting.module.auth.AuthManager;
import com.dallatra.nesthope.meeting.utils.ClipboardUtil;
import com.dallatra.nesthope.meeting.utils.CommonUtil;
import com.dallatra.nesthope.meeting.utils.ToastUtil;
import com.dallatra.nesthope.meeting.viewmodel.MeetingViewModel;

public class MeetingInfoDialog extends BaseDialog implements View.OnClickListener {

    /**
     * A format template with four %s placeholders, filled in order with the user name, meeting
     * topic, join URL and meeting ID when the copy icon is clicked.
     */
    private static final String CONTENT = "%s邀请您参加视道协作会议 \n会议主题：%s\n\n点击链接直接加入会议： \n%s\n\n视道协作会议ID：%s";
    private static final String TAG = MeetingInfoDialog.class.getSimpleName();
    /**
     * The strings passed to OnItemClickListener to say which action was chosen.
     */
    public static final String TAG_WX_SHARE = "wx_share";
    public static final String TAG_MEMBER_INVITE = "member_invite";
    public static final String TAG_QRCODE_SHARE = "qrcode_share";
    public static final String TAG_EDIT = "edit";

    private final MeetingViewModel meetingViewModel = MeetingViewModel.getInstance();
    private final MeetingDetailVO meetingDetailVO;
    private MeetingInfoDialogBinding binding;
    private String meetingUrl;
    private boolean isConnected;
    private final Context context;
    private final Handler handler;
    private Runnable startTimerRunnable;
    private OnItemClickListener onItemClickListener;


    /**
     * A null handler disables the elapsed-time timer entirely.
     */
    public MeetingInfoDialog(@NonNull Context context, MeetingDetailVO meetingDetailVO, Handler handler) {
        super(context, R.style.BottomDialog);
        this.context = context;
        this.meetingDetailVO = meetingDetailVO;
        this.handler = handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MeetingInfoDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Anchors the window at the bottom of the screen with the bottom-sheet animation.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        setCanceledOnTouchOutside(true);
        initView();
        refreshView();
        initEvent();
    }

    @Override
    public void show() {
        super.show();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private void initView() {
        // Observers are bound to the hosting activity, not to the dialog, so LiveData removes them
        // only when that activity is destroyed.
        LifecycleOwner lifecycleOwner = (LifecycleOwner) CommonUtil.scanForActivity(getContext());
        // The emitted orientation value is ignored. Each change resets the root width to the
        // current screen width, so the sheet spans the full width after a rotation.
        meetingViewModel.getScreenOrientation().observe(lifecycleOwner, integer -> {
            if (binding != null) {
                ViewGroup.LayoutParams drawerLayoutParams = binding.getRoot().getLayoutParams();
                drawerLayoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
                binding.getRoot().setLayoutParams(drawerLayoutParams);
            }
        });
        // Stores the latest MQTT connection state so that refreshView can also show it, and
        // updates the label at once.
        meetingViewModel.getIsMqttConnected().observe(lifecycleOwner, isConnected -> {
            this.isConnected = isConnected;
            setConnectStatus();
        });
    }


    private void refreshView() {
        // With no meeting details, nothing is bound: no texts, no click listeners and no timer.
        if (meetingDetailVO != null) {
            binding.tvMeetingTopic.setText(meetingDetailVO.getMeetingTopic());
            binding.tvMeetingId.setText(meetingDetailVO.getMeetingId());
            binding.tvMeetingId.setOnClickListener(this);
            binding.tvEmceeName.setText(meetingDetailVO.getEmceeName());
            binding.tvUrl.setText(meetingUrl);
            setConnectStatus();
            initTimer();
            binding.tvUrl.setOnClickListener(this);
            binding.ivOtherShare.setOnClickListener(this);
            binding.ivMemberInvite.setOnClickListener(this);
            binding.ivMeetingShare.setOnClickListener(this);
            binding.ivEdit.setOnClickListener(this);
            binding.ivCopy.setOnClickListener(this);
            binding.ivEdit.setVisibility(AuthManager.getInstance().isEmcee() ? View.VISIBLE : View.GONE);
        }
    }

    private void initTimer() {
        if (handler != null) {
            // Elapsed time is now minus the scheduled start, and getOrderStartTime must be
            // non-null. For a start 30 s ahead, elapsed is -30000, so a timer start from zero is
            // posted after 30000 ms. For a start 90 s ago, the timer starts at once from 90000 ms.
            long elapsed = System.currentTimeMillis() - meetingDetailVO.getOrderStartTime().getTime();
            if (elapsed < 0) {
                startTimerRunnable = () -> {
                    if (binding != null) {
                        binding.timer.setMsElapsed(0);
                        binding.timer.start();
                    }
                };
                handler.postDelayed(startTimerRunnable, -elapsed);
            } else {
                if (binding != null) {
                    binding.timer.setMsElapsed(elapsed);
                    binding.timer.start();
                }
            }
        }
    }

    public void setMeetingUrl(String meetingUrl) {
        this.meetingUrl = meetingUrl;
    }

    /**
     * Shows "normal" in green when connected and "abnormal" in red otherwise.
     */
    private void setConnectStatus() {
        if (binding != null) {
            if (this.isConnected) {
                binding.tvConnectStatus.setText(getContext().getString(R.string.normal));
                binding.tvConnectStatus.setTextColor(getContext().getColor(R.color.green2));
            } else {
                binding.tvConnectStatus.setText(getContext().getString(R.string.abnormal));
                binding.tvConnectStatus.setTextColor(getContext().getColor(R.color.red));
            }
        }
    }

    @Override
    public void detach() {
        super.detach();
        // Removes a still-pending timer start so that it cannot run after teardown, then stops a
        // running timer.
        if (handler != null && startTimerRunnable != null) {
            handler.removeCallbacks(startTimerRunnable);
        }
        if (binding != null) {
            binding.timer.stop();
        }
    }

    @Override
    protected boolean support() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // One handler serves every clickable view; it tells them apart by id.
        if (v.getId() == R.id.tv_url) {
            ClipboardUtil.copyText(getContext(), meetingUrl);
            ToastUtil.showToast(getContext(), R.string.copied_to_the_paste_board);
        } else if (v.getId() == R.id.iv_other_share) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(TAG_WX_SHARE);
            }
        } else if (v.getId() == R.id.iv_member_invite) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(TAG_MEMBER_INVITE);
            }
        } else if (v.getId() == R.id.iv_meeting_share) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(TAG_QRCODE_SHARE);
            }
        } else if (v.getId() == R.id.tv_meeting_id) {
            ClipboardUtil.copyText(getContext(), meetingDetailVO.getMeetingId());
            ToastUtil.showToast(getContext(), R.string.copied_to_the_paste_board);
        } else if (v.getId() == R.id.iv_edit) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(TAG_EDIT);
            }
        } else if (v.getId() == R.id.iv_copy) {
            // Builds the invitation text from the template and copies it to the clipboard, using
            // the current user's name as the inviter.
            String shareStr = String.format(CONTENT, App.getInstance().getUserInfo().getUserName(),
                    meetingDetailVO.getMeetingTopic(), meetingUrl, meetingDetailVO.getMeetingId());
            ClipboardUtil.copyText(getContext(), shareStr);
            ToastUtil.showToast(getContext(), R.string.copied_to_the_paste_board);
        }
    }

    private void initEvent() {

    }

    public interface OnItemClickListener {
        void onItemClick(String tag);
    }
}
