/*
 * A confirmation dialog for making a meeting member vice emcee. The member comes from the shared
 * MeetingViewModel. While the dialog is shown, it observes the view model's toViewMeetingMember
 * value and rewrites the message on each change. When the value turns null, it closes itself. On
 * dismiss it stops observing and clears that value. Confirm closes the dialog and then calls the
 * optional listener; cancel, and the title's right drawable, only close it.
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
import com.dallatra.netmeeting.viewmodel.MeetingViewModel;

public class SetAsViceEmceeDialog extends BaseDialog implements View.OnClickListener, DialogInterface.OnShowListener, DialogInterface.OnDismissListener {
    private final MeetingViewModel meetingViewModel=MeetingViewModel.getInstance();
    private TextView tvContent;
    private TextView btnCancel, btnConfirm;
    /**
     * Created once and reused, so removeObserver in onDismiss finds the same instance that onShow
     * registered.
     */
    private Observer<MeetingMember> toViewMeetingMemberObserve;

    public SetAsViceEmceeDialog(@NonNull Context context) {
        super(context, R.style.dialog_style);
        init(context);
    }

    private ConfirmBtnOnClickListener confirmBtnOnClickListener;
    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.meeting_dialog, null);
        tvContent = view.findViewById(R.id.tv_content);

        btnCancel = view.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        btnConfirm = view.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(this);
        DrawableClickableTextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setDrawableRightListener(this::dismissOnTitleClick);

        setContentView(view);

        setOnShowListener(this);
        setOnDismissListener(this);
    }

    private void dismissOnTitleClick(View view) {
        dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v == btnCancel) {
            dismiss();
        } else if (v == btnConfirm) {
            // The listener is called after the dialog is closed, and is optional.
            dismiss();
            if (confirmBtnOnClickListener != null) {
                confirmBtnOnClickListener.onClick(v);
            }
        }
    }
    public SetAsViceEmceeDialog setConfirmBtnOnClickListener(ConfirmBtnOnClickListener confirmBtnOnClickListener) {
        this.confirmBtnOnClickListener = confirmBtnOnClickListener;
        return this;
    }
    



    @Override
    public void onDismiss(DialogInterface dialog) {
        // The observer is removed before the null is posted, so this dialog is not closed again by
        // its own reset.
        meetingViewModel.getToViewMeetingMember().removeObserver(toViewMeetingMemberObserve);
        meetingViewModel.getToViewMeetingMember().postValue(null);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (toViewMeetingMemberObserve == null) {
            toViewMeetingMemberObserve = this::updateContent;
        }
        // The lifecycle owner is the Activity found from the dialog's context; the cast assumes
        // that Activity is a LifecycleOwner.
        meetingViewModel.getToViewMeetingMember().observe((LifecycleOwner) CommonUtil.scanForActivity(getContext()), toViewMeetingMemberObserve);
    }

    private void updateContent(MeetingMember toViewMeetingMember) {
        if (toViewMeetingMember != null) {
            String content = getContext().getString(R.string.confirm_set_as_vice_emcee, toViewMeetingMember.getName());
            // A note is added when the view model already holds a vice emcee, so the user sees
            // that one is already set.
            if (meetingViewModel.getMeetingViceEmcee().getValue() != null) {
                content += "\n" + getContext().getResources().getString(R.string.already_has_vice_emcee);
            }
            tvContent.setText(content);
        } else if (this.isShowing()) {
            dismiss();
        }
    }

    public interface ConfirmBtnOnClickListener{
        void onClick(View v);
    }
}
