/*
 * Confirmation dialog for making a meeting member the vice emcee. While it is shown, it observes
 * the member being viewed in the shared MeetingViewModel and builds its message from that member's
 * name. A note is added if a vice emcee already exists, and a null member closes the dialog. On
 * dismiss it stops observing and posts null as the viewed member. The confirm button closes the
 * dialog and then passes the click to the caller's listener.
 */
package com.dallatra.nesthope.meeting.widgets;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.entity.MeetingMember;
import com.dallatra.nesthope.meeting.utils.CommonUtil;
import com.dallatra.nesthope.meeting.viewmodel.MeetingViewModel;

public class SetAsViceEmceeDialog extends BaseDialog implements View.OnClickListener, DialogInterface.OnShowListener, DialogInterface.OnDismissListener {

    private final MeetingViewModel meetingViewModel = MeetingViewModel.getInstance();

    private ConfirmBtnOnClickListener confirmBtnOnClickListener;

    private TextView tvContent;

    private TextView btnCancel;

    private TextView btnConfirm;

    private Observer<MeetingMember> toViewMeetingMemberObserve;

    public SetAsViceEmceeDialog(Context mCtx) {
        super(mCtx, R.style.dialog_style);
        final View contentView = LayoutInflater.from(mCtx).inflate(R.layout.meeting_dialog, null);
        tvContent = contentView.findViewById(R.id.tv_content);
        btnCancel = contentView.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        btnConfirm = contentView.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(this);
        DrawableClickableTextView tvTitle = contentView.findViewById(R.id.tv_title);
        tvTitle.setDrawableRightListener(v -> dismiss());
        setContentView(contentView);
        setOnShowListener(this);
        setOnDismissListener(this);
    }


    /**
     * Returns this, so setting the listener can be chained after the constructor.
     */
    public SetAsViceEmceeDialog setConfirmBtnOnClickListener(ConfirmBtnOnClickListener confirmBtnOnClickListener) {
        this.confirmBtnOnClickListener = confirmBtnOnClickListener;
        return this;
    }

    @Override
    public void onClick(View v) {
        if (v == btnCancel) {
            dismiss();
        } else if (v == btnConfirm) {
            dismiss();
            if (confirmBtnOnClickListener != null) {
                confirmBtnOnClickListener.onClick(v);
            }
        }
    }

    @Override
    public void onShow(DialogInterface arg0) {
        // The observer is created once and reused, so onDismiss removes the same instance that
        // onShow added.
        if (toViewMeetingMemberObserve == null) {
            toViewMeetingMemberObserve = member -> {
                if (member != null) {
                    String text = getContext().getString(R.string.confirm_set_as_vice_emcee, member.getName());
                    if (meetingViewModel.getMeetingViceEmcee().getValue() != null) {
                        text += "\n" + getContext().getResources().getString(R.string.already_has_vice_emcee);
                    }
                    tvContent.setText(text);
                } else {
                    if (isShowing()) {
                        dismiss();
                    }
                }
            };
        }
        // Requires the activity found from the dialog's context to be a LifecycleOwner. The
        // observer is added again each time the dialog is shown.
        meetingViewModel.getToViewMeetingMember().observe((LifecycleOwner) CommonUtil.scanForActivity(getContext()), toViewMeetingMemberObserve);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        meetingViewModel.getToViewMeetingMember().removeObserver(toViewMeetingMemberObserve);
        // Clearing the viewed member means the next show starts from whatever value is posted
        // after this one.
        meetingViewModel.getToViewMeetingMember().postValue(null);
    }


    public interface ConfirmBtnOnClickListener {
        void onClick(View view);
    }
}
