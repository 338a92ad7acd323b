/*
 * Confirmation dialog for handing the vice emcee role to a meeting member, whose name it reads
 * from the inherited meetingViewModel. While showing, it observes the view model's member-to-view
 * value: a member rewrites the message and null dismisses the dialog. On dismiss it stops
 * observing and posts null to clear that value. Cancel, the title's right drawable and confirm all
 * dismiss the dialog, and confirm then calls the registered listener.
 */
package com.dallatra.netmeeting.widgets;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.entity.MeetingMember;
import com.dallatra.netmeeting.utils.CommonUtil;

public class TransferViceEmceeDialog extends BaseEmceeDialog implements View.OnClickListener {

    private TextView tvContent;
    private TextView btnCancel;
    private TextView btnConfirm;
    private ConfirmBtnOnClickListener confirmBtnOnClickListener;
    private Observer<MeetingMember> toViewMeetingMemberObserve;
    public TransferViceEmceeDialog(@NonNull Context context) {
        super(context, R.style.dialog_style);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.meeting_dialog, null);
        tvContent = view.findViewById(R.id.tv_content);
        btnCancel = view.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        btnConfirm = view.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(this);
        DrawableClickableTextView tvTitle = view.findViewById(R.id.tv_title);
        // Tapping the drawable on the right of the title closes the dialog.
        tvTitle.setDrawableRightListener(this::dismissOnTitleClick);
        setContentView(view);
    }

    private void dismissOnTitleClick(View v) {
        dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v == btnCancel) {
            dismiss();
        } else if (v == btnConfirm) {
            // Dismiss is requested before the confirm listener runs.
            dismiss();
            if (confirmBtnOnClickListener != null) {
                confirmBtnOnClickListener.onClick(v);
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Removes the same observer instance that onShow added, so repeated show and dismiss
        // cycles do not stack observers. The null is posted after removal, so this dialog does not
        // react to its own reset.
        meetingViewModel.getToViewMeetingMember().removeObserver(toViewMeetingMemberObserve);
        meetingViewModel.getToViewMeetingMember().postValue(null);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        super.onShow(dialog);
        if (toViewMeetingMemberObserve == null) {
            // Created once and reused so onDismiss can remove exactly the instance that was
            // registered.
            toViewMeetingMemberObserve = this::updateContentText;
        }
        // The context must lead to an activity that is a LifecycleOwner, otherwise this cast
        // fails.
        LifecycleOwner lifecycleOwner = (LifecycleOwner) CommonUtil.scanForActivity(getContext());
        meetingViewModel.getToViewMeetingMember().observe(lifecycleOwner, toViewMeetingMemberObserve);
    }

    public TransferViceEmceeDialog setConfirmBtnOnClickListener(ConfirmBtnOnClickListener confirmBtnOnClickListener) {
        this.confirmBtnOnClickListener = confirmBtnOnClickListener;
        return this;
    }

    private void updateContentText(MeetingMember meetingMember) {
        if (meetingMember != null) {
            tvContent.setText(getContext().getString(R.string.confirm_transfer_vice_emcee, meetingMember.getName()));
        } else if (isShowing()) {
            dismiss();
        }
    }

    public interface ConfirmBtnOnClickListener {
        void onClick(View v);
    }
}
