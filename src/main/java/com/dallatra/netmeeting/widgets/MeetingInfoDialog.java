/*
 * A bottom-sheet dialog showing a meeting's topic, id, host, join URL, live connection state and a
 * timer counting from the scheduled start. Clicks either copy text to the clipboard or hand a
 * TAG_* string to the OnItemClickListener. Its content is built in onCreate, so setMeetingUrl must
 * be called before the first show for the URL to appear. It observes the view model's orientation
 * and MQTT-connected LiveData and may schedule a delayed timer start on the supplied Handler;
 * detach removes both observers, the pending start and the running timer.
 */
package com.dallatra.netmeeting.widgets;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.dallatra.netmeeting.App;
import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.databinding.MeetingInfoDialogBinding;
import com.dallatra.netmeeting.entity.MeetingDetailVO;
import com.dallatra.netmeeting.module.auth.AuthManager;
import com.dallatra.netmeeting.utils.ClipboardUtil;
import com.dallatra.netmeeting.utils.CommonUtil;
import com.dallatra.netmeeting.utils.ToastUtil;
import com.dallatra.netmeeting.viewmodel.MeetingViewModel;

/**
 * 会议信息界面
 */
public class MeetingInfoDialog extends BaseDialog implements View.OnClickListener {
    private static final String TAG = "MeetingInfoDialog";
    /**
     * Invitation text with four placeholders, filled in order with the inviter's user name,
     * meeting topic, join URL and meeting id.
     */
    private static final String CONTENT =
            "%s邀请您参加示例协作会议 \n会议主题：%s\n\n点击链接直接加入会议： \n%s\n\n示例协作会议ID：%s";

    /**
     * Values passed to OnItemClickListener.onItemClick to say which action was picked.
     */
    public static final String TAG_EDIT = "edit";
    public static final String TAG_QRCODE_SHARE = "qrcode_share";
    public static final String TAG_WX_SHARE = "wx_share";
    public static final String TAG_MEMBER_INVITE = "member_invite";

    private final MeetingViewModel meetingViewModel = MeetingViewModel.getInstance();
    private OnItemClickListener onItemClickListener;
    private final MeetingDetailVO meetingDetailVO;
    private MeetingInfoDialogBinding binding;
    private final Context context;
    private String meetingUrl;
    private boolean isConnected;
    private final Handler handler;
    /**
     * Method references are kept in fields so detach can remove these exact instances from the
     * handler and the LiveData.
     */
    private final Runnable startTimerRunnable = this::startTimer;
    private final Observer<Integer> orientationObserver = this::updateRootWidth;
    private final Observer<Boolean> connectedObserver = this::onConnectedChanged;

    public MeetingInfoDialog(Context context, MeetingDetailVO meetingDetailVO, Handler handler) {
        super(context, R.style.BottomDialog);
        this.context = context;
        this.meetingDetailVO = meetingDetailVO;
        this.handler = handler;
    }

    /**
     * Runs when a meeting that had not started reaches its start time, so counting begins at zero.
     */
    private void startTimer() {
        if (binding != null) {
            binding.timer.setMsElapsed(0);
            binding.timer.start();
        }
    }

    /**
     * The orientation value itself is unused; every change simply stretches the root to the
     * current display width.
     */
    private void updateRootWidth(Integer orientation) {
        if (binding != null) {
            ViewGroup.LayoutParams params = binding.getRoot().getLayoutParams();
            params.width = context.getResources().getDisplayMetrics().widthPixels;
            binding.getRoot().setLayoutParams(params);
        }
    }

    private void onConnectedChanged(Boolean connected) {
        isConnected = connected;
        setConnectStatus();
    }

    /**
     * diff is now minus the scheduled start: a start 90 s ahead gives -90000 and posts startTimer
     * after 90000 ms, while a start 5 min ago gives 300000 and the timer resumes from 300000 ms.
     * Without a handler no timer runs at all.
     */
    private void initTimer() {
        if (handler == null) {
            return;
        }
        long diff = (System.currentTimeMillis() - meetingDetailVO.getOrderStartTime().getTime());
        if (diff < 0) {
            handler.postDelayed(startTimerRunnable, -diff);
        } else if (binding != null) {
            binding.timer.setMsElapsed(diff);
            binding.timer.start();
        }
    }

    /**
     * The observers are tied to the activity found from the dialog's context, not to the dialog.
     */
    private void initView() {
        LifecycleOwner lifecycleOwner = (LifecycleOwner) CommonUtil.scanForActivity(getContext());
        meetingViewModel.getScreenOrientation().observe(lifecycleOwner, orientationObserver);
        meetingViewModel.getIsMqttConnected().observe(lifecycleOwner, connectedObserver);
    }

    private void initEvent() {
    }

    /**
     * With no meeting details nothing is filled in, no click listeners are attached and the timer
     * never starts.
     */
    private void refreshView() {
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
            // The edit action is shown only to the meeting host.
            binding.ivEdit.setVisibility(AuthManager.getInstance().isEmcee() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * isConnected starts false, so the status reads abnormal in red until the connected LiveData
     * delivers true.
     */
    private void setConnectStatus() {
        if (binding != null) {
            if (isConnected) {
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
        if (handler != null) {
            handler.removeCallbacks(startTimerRunnable);
        }
        meetingViewModel.getScreenOrientation().removeObserver(orientationObserver);
        meetingViewModel.getIsMqttConnected().removeObserver(connectedObserver);
        if (binding != null) {
            binding.timer.stop();
        }
    }

    @Override
    public void onClick(View v) {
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
            ClipboardUtil.copyText(getContext(), String.format(CONTENT,
                    App.getInstance().getUserInfo().getUserName(), meetingDetailVO.getMeetingTopic(),
                    meetingUrl, meetingDetailVO.getMeetingId()));
            ToastUtil.showToast(getContext(), R.string.copied_to_the_paste_board);
        }
    }

    /**
     * binding must exist before initView and refreshView, which both write into it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = MeetingInfoDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);

        setCanceledOnTouchOutside(true);
        initView();
        refreshView();
        initEvent();
    }

    @Override
    protected boolean support() {
        return false;
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Read in onCreate for the displayed URL and at click time for copying, so set it before the
     * first show.
     */
    public void setMeetingUrl(String meetingUrl) {
        this.meetingUrl = meetingUrl;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(String type);
    }
}
