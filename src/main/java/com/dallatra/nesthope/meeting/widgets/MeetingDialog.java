/*
 * A general modal dialog with a title, a content text and cancel and confirm buttons, built in the
 * constructor from view binding. Cancel and the title's right drawable only dismiss it. Confirm
 * dismisses it and then calls the ConfirmBtnOnClickListener, if one is set. The setters return
 * this, so they can be chained before show().
 */
package com.dallatra.nesthope.meeting.widgets;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.databinding.MeetingDialogBinding;

public class MeetingDialog extends BaseDialog implements View.OnClickListener {

    private TextView btnCancel;
    private TextView btnConfirm;
    private ConfirmBtnOnClickListener confirmBtnOnClickListener;
    private MeetingDialogBinding binding;

    public MeetingDialog(@NonNull Context context) {
        super(context, R.style.dialog_style);
        init();
    }

    private void init() {
        binding = MeetingDialogBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        btnCancel = view.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        btnConfirm = view.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(this);

        binding.tvTitle.setDrawableRightListener(v -> dismiss());
        setContentView(view);
    }

    public MeetingDialog setConfirmBtnOnClickListener(ConfirmBtnOnClickListener confirmBtnOnClickListener) {
        this.confirmBtnOnClickListener = confirmBtnOnClickListener;
        return this;
    }

    @Override
    public void onClick(View view) {
        if (view == btnCancel) {
            dismiss();
        } else if (view == btnConfirm) {
            // The dialog is already dismissed when the confirm listener runs.
            dismiss();
            if (confirmBtnOnClickListener != null) {
                confirmBtnOnClickListener.onClick(view);
            }
        }
    }

    public MeetingDialog setContentGravity(int gravity) {
        if (binding != null) {
            binding.tvContent.setGravity(gravity);
        }
        return this;
    }

    public MeetingDialog setContent(CharSequence text) {
        if (binding != null) {
            binding.tvContent.setText(text);
        }
        return this;
    }

    public interface ConfirmBtnOnClickListener {
        void onClick(View v);
    }
}
