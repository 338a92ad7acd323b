/*
 * Shows a dialog with the meeting's details and its QR code, fed by two streams from the shared
 * MeetingViewModel. Both streams are observed with the hosting activity as lifecycle owner, so
 * updates keep arriving while the dialog is hidden. Each details update fills the text fields,
 * marks the layout as stale and calls recalculate(), which only acts while the dialog is showing.
 * show() calls recalculate() again, so a layout pass left pending while hidden runs on the next
 * display. A long press on the QR image hands its bitmap to the listener.
 */
package com.dallatra.nesthope.meeting.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.lifecycle.LifecycleOwner;

import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.databinding.MeetingQrCodeShareDialogBinding;
import com.dallatra.nesthope.meeting.utils.CommonUtil;
import com.dallatra.nesthope.meeting.utils.DateUtil;
import com.dallatra.nesthope.meeting.utils.GlideHelper;
import com.dallatra.nesthope.meeting.viewmodel.MeetingViewModel;

public class MeetingQrCodeShareDialog extends BaseDialog implements View.OnClickListener {

    private static final String TAG = MeetingQrCodeShareDialog.class.getSimpleName();
    private MeetingQrCodeShareDialogBinding binding;
    /**
     * Set on each details update and cleared once a sizing pass has been queued. It stays true
     * while the dialog is hidden.
     */
    private boolean needRecalculate;
    private final MeetingViewModel meetingViewModel = MeetingViewModel.getInstance();

    public interface OnItemClickListener {
        void saveQrcode(Bitmap bitmap);
    }

    private OnItemClickListener onItemClickListener;

    public MeetingQrCodeShareDialog(Context context) {
        super(context, R.style.dialog_style2);
        init();
    }

    private void init() {
        binding = MeetingQrCodeShareDialogBinding.inflate(getLayoutInflater());
        LinearLayout root = binding.getRoot();

        binding.ivClose.setOnClickListener(this);

        // The activity found from the dialog's context must be a LifecycleOwner, or this cast
        // throws. The observers follow that activity's lifecycle, not the dialog's.
        LifecycleOwner lifecycleOwner = (LifecycleOwner) CommonUtil.scanForActivity(getContext());
        meetingViewModel.getMeetingDetail().observe(lifecycleOwner, meetingDetailVO -> {
            if (binding != null) {
                needRecalculate = true;
                GlideHelper.loadPeopleGifOrBitmap(getContext(), meetingDetailVO.getEmceeAvatar(), binding.ivAvatar);
                binding.tvMeetingTopic.setText(meetingDetailVO.getMeetingTopic());

                binding.tvMeetingId.setText(getContext().getString(R.string.meeting_id2, meetingDetailVO.getMeetingId()));
                // The time zone label is always the ASIA_SHANGHAI constant, whatever the meeting's
                // data.
                binding.tvTimezone.setText(Constant.TimeZoneEnum.ASIA_SHANGHAI.getMessage());

                binding.tvStartTimeHm.setText(DateUtil.dateToString(meetingDetailVO.getOrderStartTime(), "HH:mm"));
                binding.tvStartTimeYmd.setText(DateUtil.dateToString(meetingDetailVO.getOrderStartTime(), "yyyy/MM/dd"));

                binding.tvEndTimeHm.setText(DateUtil.dateToString(meetingDetailVO.getOrderEndTime(), "HH:mm"));
                binding.tvEndTimeYmd.setText(DateUtil.dateToString(meetingDetailVO.getOrderEndTime(), "yyyy/MM/dd"));

                // Minutes between start and end. For example, 90 gives the h_m format with 1 and
                // 30, and 120 gives the h format with 2.
                long duration = (meetingDetailVO.getOrderEndTime().getTime() - meetingDetailVO.getOrderStartTime().getTime()) / 1000 / 60;
                // Integer division drops any leftover seconds before the total is split into hours
                // and remaining minutes.
                long m = duration % 60;
                if (m > 0L) {
                    binding.tvDuration.setText(getContext().getString(R.string.h_m, String.valueOf(duration / 60), String.valueOf(m)));
                } else {
                    binding.tvDuration.setText(getContext().getString(R.string.h, String.valueOf(duration / 60)));
                }

                recalculate();
            }
        });
        meetingViewModel.getMeetingQrcode().observe(lifecycleOwner, bitmap -> {
            if (binding != null) {
                binding.ivQrcode.setImageBitmap(bitmap);
                // The listener is set again for each new bitmap, so a long press saves the latest
                // image. Returning false reports the long press as not consumed.
                binding.ivQrcode.setOnLongClickListener(v -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.saveQrcode(bitmap);
                    }
                    return false;
                });
            }
        });

        setContentView(root);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
        // isShowing() only becomes true after super.show(), so recalculate() must come second for
        // any pending pass to run.
        recalculate();
    }

    private void recalculate() {
        if (isShowing()) {
            if (needRecalculate) {
                needRecalculate = false;
                // Posting defers the measurement until the root has been laid out, so the measured
                // widths reflect the newly set texts.
                binding.getRoot().post(() -> {
                    int w = binding.getRoot().getMeasuredWidth();
                    int tvStartTimeYmdW = binding.tvStartTimeYmd.getMeasuredWidth();
                    int tvEndYmdW = binding.tvEndTimeYmd.getMeasuredWidth();
                    int tvDurationW = binding.tvDuration.getMeasuredWidth();
                    int others = getContext().getResources().getDimensionPixelSize(R.dimen.qb_px_50);
                    // Each connector gets half of the width left over after the three text widths
                    // and qb_px_50 of fixed space. For example, 600 - (120 + 120 + 80 + 50) = 230,
                    // giving 115 each.
                    int lineW = (w - (tvStartTimeYmdW + tvEndYmdW + tvDurationW + others)) / 2;

                    ViewGroup.LayoutParams layoutParams = binding.from.getLayoutParams();
                    layoutParams.width = lineW;
                    binding.from.setLayoutParams(layoutParams);

                    layoutParams = binding.to.getLayoutParams();
                    layoutParams.width = lineW;
                    binding.to.setLayoutParams(layoutParams);
                });
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
