/*
 * A dialog that shows a meeting's QR code and schedule, fed by two LiveData streams from the
 * MeetingViewModel singleton, observed against the hosting activity's lifecycle. Each detail
 * update fills the text views and marks the from/to widths as needing recalculation. Those widths
 * are adjusted only while the dialog is showing, so details that arrive earlier are laid out on
 * the next show(). The adjustment is posted so that measured widths are available. A long press on
 * the QR image passes the bitmap to the listener's saveQrcode.
 */
package com.dallatra.netmeeting.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.lifecycle.LifecycleOwner;

import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.constant.Constant;
import com.dallatra.netmeeting.databinding.MeetingQrCodeShareDialogBinding;
import com.dallatra.netmeeting.entity.MeetingDetailVO;
import com.dallatra.netmeeting.utils.CommonUtil;
import com.dallatra.netmeeting.utils.DateUtil;
import com.dallatra.netmeeting.utils.GlideHelper;
import com.dallatra.netmeeting.viewmodel.MeetingViewModel;

public class MeetingQrCodeShareDialog extends BaseDialog implements View.OnClickListener {
    private static final String TAG = "MeetingQrCodeShareDialog";
    private MeetingQrCodeShareDialogBinding binding;
    private final MeetingViewModel meetingViewModel;

    /**
     * Set by every detail fill and cleared once an adjustment has been posted, so each detail
     * update triggers at most one width pass.
     */
    private boolean needRecalculate;
    private OnItemClickListener onItemClickListener;

    public MeetingQrCodeShareDialog(Context context) {
        super(context, R.style.dialog_style2);
        meetingViewModel = MeetingViewModel.getInstance();
        init();
    }

    private void fillMeetingDetail(MeetingDetailVO meetingDetailVO) {
        if (binding == null) {
            return;
        }
        needRecalculate = true;
        GlideHelper.loadPeopleGifOrBitmap(getContext(), meetingDetailVO.getEmceeAvatar(), binding.ivAvatar);
        // 会议主题
        binding.tvMeetingTopic.setText(meetingDetailVO.getMeetingTopic());
        // 会议Id
        binding.tvMeetingId.setText(getContext().getString(R.string.meeting_id2, meetingDetailVO.getMeetingId()));
        // 时区
        binding.tvTimezone.setText(Constant.TimeZoneEnum.ASIA_SHANGHAI.getMessage());
        // 开始时间 时:分
        binding.tvStartTimeHm.setText(DateUtil.dateToString(meetingDetailVO.getOrderStartTime(), "HH:mm"));
        // 开始时间 年/月/日
        binding.tvStartTimeYmd.setText(DateUtil.dateToString(meetingDetailVO.getOrderStartTime(), "yyyy/MM/dd"));
        // 结束时间 时:分
        binding.tvEndTimeHm.setText(DateUtil.dateToString(meetingDetailVO.getOrderEndTime(), "HH:mm"));
        // 结束时间 年/月/日
        binding.tvEndTimeYmd.setText(DateUtil.dateToString(meetingDetailVO.getOrderEndTime(), "yyyy/MM/dd"));

        // Whole minutes, truncated. For example, 09:00 to 10:30 gives 90, shown as 1 h 30 m.
        long duration = (meetingDetailVO.getOrderEndTime().getTime() - meetingDetailVO.getOrderStartTime().getTime()) / 1000 / 60;
        long minute = duration % 60;
        long hour = duration / 60;

        // With no leftover minutes only hours are shown: 120 minutes gives hour 2, minute 0 and
        // the hours-only string.
        if (minute > 0) {
            binding.tvDuration.setText(getContext().getString(R.string.h_m,
                    String.valueOf(hour),
                    String.valueOf(minute)));
        } else {
            binding.tvDuration.setText(getContext().getString(R.string.h,
                    String.valueOf(hour)));
        }

        recalculate();
    }

    private boolean onQrcodeLongClick(Bitmap bitmap, View v) {
        if (onItemClickListener != null) {
            onItemClickListener.saveQrcode(bitmap);
        }
        // Returns false, leaving the long press unconsumed after the listener has run.
        return false;
    }

    private void showQrcode(Bitmap bitmap) {
        if (binding == null) {
            return;
        }
        binding.ivQrcode.setImageBitmap(bitmap);
        // The lambda captures this bitmap, so each new QR emission replaces both the image and the
        // bitmap handed to saveQrcode.
        binding.ivQrcode.setOnLongClickListener(v -> onQrcodeLongClick(bitmap, v));
    }

    private void adjustTimeFieldWidths() {
        // Splits the root width left over after the date, duration and qb_px_50 widths equally
        // between from and to. For example, root 600, dates 100 and 100, duration 80 and a 50 px
        // gap give (600 - 330) / 2 = 135. It relies on measured widths, so it is only called
        // through a post.
        int width = (binding.getRoot().getMeasuredWidth() - (binding.tvStartTimeYmd.getMeasuredWidth() + binding.tvEndTimeYmd.getMeasuredWidth() + binding.tvDuration.getMeasuredWidth() + getContext().getResources().getDimensionPixelSize(R.dimen.qb_px_50))) / 2;

        ViewGroup.LayoutParams fromLayoutParams = binding.from.getLayoutParams();
        fromLayoutParams.width = width;
        binding.from.setLayoutParams(fromLayoutParams);

        ViewGroup.LayoutParams toLayoutParams = binding.to.getLayoutParams();
        toLayoutParams.width = width;
        binding.to.setLayoutParams(toLayoutParams);
    }

    private void init() {
        binding = MeetingQrCodeShareDialogBinding.inflate(getLayoutInflater());
        LinearLayout layout = binding.getRoot();

        binding.ivClose.setOnClickListener(this);

        // The context must resolve to an activity that is a LifecycleOwner; the observers then
        // live as long as that activity, not as long as the dialog.
        LifecycleOwner scanForComponentActivity = (LifecycleOwner) CommonUtil.scanForActivity(getContext());

        meetingViewModel.getMeetingDetail().observe(scanForComponentActivity, meetingDetailVO -> {
            fillMeetingDetail(meetingDetailVO);
        });
        meetingViewModel.getMeetingQrcode().observe(scanForComponentActivity, bitmap -> {
            showQrcode(bitmap);
        });
        setContentView(layout);
    }

    private void recalculate() {
        // A hidden dialog leaves needRecalculate set, so show() picks the pending adjustment up
        // later.
        if (!isShowing()) {
            return;
        }
        if (needRecalculate) {
            needRecalculate = false;
            // Posting defers the width calculation to a later turn of the UI thread, after the
            // newly shown layout has had a chance to be measured.
            binding.getRoot().post(() -> adjustTimeFieldWidths());
        }
    }

    @Override
    public void show() {
        // super.show() must come first so that isShowing() is true inside recalculate().
        super.show();
        recalculate();
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        if (view.getId() == R.id.iv_close) {
            dismiss();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {

        void saveQrcode(Bitmap bitmap);

    }
}
