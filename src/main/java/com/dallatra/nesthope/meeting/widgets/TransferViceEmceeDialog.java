/*
 * Confirmation dialog for handing the vice emcee role to a member held in the shared meeting view
 * model. While the dialog is shown, it observes that member: a non-null value fills the prompt
 * with the member's name, and null closes the dialog. Dismissing removes the observer and posts
 * null, so the next show waits for a new member. Cancel, the title's right drawable and confirm
 * all dismiss the dialog; confirm also calls the confirm listener.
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

public class TransferViceEmceeDialog extends BaseEmceeDialog implements View.OnClickListener{

    private TextView tvContent, btnCancel, btnConfirm;

    private Observer<MeetingMember> toViewMeetingMemberObserve;
    private ConfirmBtnOnClickListener confirmBtnOnClickListener;

    public interface ConfirmBtnOnClickListener {
        void onClick(View v);
    }

    public TransferViceEmceeDialog(Context context) {
        super(context, R.style.dialog_style);
        init(context);
    }

    private void init(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.meeting_dialog, null);
        tvContent = view.findViewById(R.id.tv_content);
        btnCancel = view.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        btnConfirm = view.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(this);

        DrawableClickableTextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setDrawableRightListener(v -> dismiss());

        setContentView(view);
    }
    public TransferViceEmceeDialog setConfirmBtnOnClickListener(ConfirmBtnOnClickListener listener){
        confirmBtnOnClickListener = listener;
        return this;
    }
    @Override
    public void onClick(View v) {
        if(v == btnCancel){
            dismiss();
        } else if(v == btnConfirm){

            dismiss();

            if(confirmBtnOnClickListener != null){
                confirmBtnOnClickListener.onClick(v);
            }
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
        super.onShow(dialog);
        // The observer is built once and reused, so removeObserver in onDismiss removes the same
        // instance that was added here.
        if(toViewMeetingMemberObserve == null){
            toViewMeetingMemberObserve = meetingMember -> {
                if(meetingMember != null){
                    tvContent.setText(getContext().getString(R.string.confirm_transfer_vice_emcee, meetingMember.getName()));
                } else {
                    if(isShowing()){
                        dismiss();
                    }
                }
            };
        }
        // The activity found from the context serves as lifecycle owner, so updates reach the
        // dialog only while that activity is at least started.
        meetingViewModel.getToViewMeetingMember().observe(
                (LifecycleOwner) CommonUtil.scanForActivity(getContext()),
                toViewMeetingMemberObserve
        );
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        meetingViewModel.getToViewMeetingMember().removeObserver(toViewMeetingMemberObserve);
        // The observer is removed first, so this null does not trigger a dismiss. Clearing the
        // value keeps the previous member from appearing the next time the dialog opens.
        meetingViewModel.getToViewMeetingMember().postValue(null);
    }
}
