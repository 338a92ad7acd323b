/*
 * A confirm/cancel dialog whose content text and gravity are set through chained setters that
 * return the dialog. The layout is inflated in the constructor, so the setters work right after
 * construction; cancel, the title's close drawable and confirm all dismiss it, and confirm then
 * calls the optional listener.
 */
package com.dallatra.netmeeting.widgets;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.databinding.MeetingDialogBinding;

public class MeetingDialog extends BaseDialog implements View.OnClickListener {

    private TextView btnCancel;
    private TextView btnConfirm;
    private ConfirmBtnOnClickListener confirmBtnOnClickListener;
    private MeetingDialogBinding binding;

    public MeetingDialog(@NonNull Context context) {
        super(context, R.style.dialog_style);
        init();
    }

    private void onTitleRightClick(View view) {
        dismiss();
    }

    /**
     * Runs from the constructor, so binding is never null once the object exists and the setters'
     * null checks always pass.
     */
    private void init() {
        binding = MeetingDialogBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        btnCancel = view.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);

        btnConfirm = view.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(this);

        binding.tvTitle.setDrawableRightListener(this::onTitleRightClick);
        setContentView(view);
    }

    @Override
    public void onClick(View v) {
        // Compares view identity with the stored buttons rather than ids.
        if (v == btnCancel) {
            dismiss();
        } else if (v == btnConfirm) {
            // The dialog is dismissed before the listener runs, so a listener that shows another
            // dialog is not covered by this one.
            dismiss();
            if (confirmBtnOnClickListener != null) {
                confirmBtnOnClickListener.onClick(v);
            }
        }
    }

    public MeetingDialog setConfirmBtnOnClickListener(ConfirmBtnOnClickListener confirmBtnOnClickListener) {
        this.confirmBtnOnClickListener = confirmBtnOnClickListener;
        return this;
    }

    public MeetingDialog setContent(CharSequence content) {
        if (binding != null) {
            binding.tvContent.setText(content);
        }
        return this;
    }

    public MeetingDialog setContentGravity(int gravity) {
        if (binding != null) {
            binding.tvContent.setGravity(gravity);
        }
        return this;
    }

    public interface ConfirmBtnOnClickListener {
        void onClick(View v);
    }
}
