/*
 * Builds a two-button prompt from the dialog binding. The setters return the dialog, so content,
 * button texts and listener can be chained before it is shown. Both buttons go to onClick, which
 * always dismisses first and then calls the listener for confirm only. The title's right drawable
 * is wired straight to dismiss.
 */
package com.dallatra.nesthope.meeting.widgets;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.databinding.MeetingDialogBinding;

/**
 * Asks a member to follow the emcee's request (turn on the microphone or the detail camera, add a
 * device). Confirm closes the dialog and then runs the listener; cancel and the title's close icon
 * only close it.
 */
public class EmceeRequestDialog extends BaseDialog implements View.OnClickListener {
    private final MeetingDialogBinding binding;
    private final TextView btnCancel;
    private final TextView btnConfirm;
    private ConfirmBtnOnClickListener confirmBtnOnClickListener;

    public EmceeRequestDialog(@NonNull Context context) {
        super(context, R.style.dialog_style);
        binding = MeetingDialogBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        btnCancel = view.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        btnConfirm = view.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(this);
        binding.tvTitle.setDrawableRightListener(v -> dismiss());
        setContentView(view);
    }

    public EmceeRequestDialog setContent(CharSequence text) {
        binding.tvContent.setText(text);
        return this;
    }

    public EmceeRequestDialog setConfirmBtnText(CharSequence text) {
        btnConfirm.setText(text);
        return this;
    }

    public EmceeRequestDialog setCancelBtnText(CharSequence text) {
        btnCancel.setText(text);
        return this;
    }

    public EmceeRequestDialog setConfirmBtnOnClickListener(ConfirmBtnOnClickListener listener) {
        confirmBtnOnClickListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // dismiss runs for both buttons before the listener, and the listener runs only for
        // confirm and only when one was set. With no listener, confirm acts like cancel.
        dismiss();
        if (v == btnConfirm && confirmBtnOnClickListener != null) {
            confirmBtnOnClickListener.onClick(v);
        }
    }

    public interface ConfirmBtnOnClickListener {
        void onClick(View v);
    }
}
