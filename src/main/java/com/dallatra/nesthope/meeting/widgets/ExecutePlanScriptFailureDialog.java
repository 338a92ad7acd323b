/*
 * Two-button dialog reporting that a plan script failed to run. The constructor inflates the
 * layout and registers this class as click handler for both buttons. setContent fills the message
 * and returns this so calls can be chained. Cancel only dismisses; confirm dismisses and then
 * calls the optional ConfirmBtnOnClickListener.
 */
package com.dallatra.nesthope.meeting.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dallatra.nesthope.meeting.R;

public class ExecutePlanScriptFailureDialog extends BaseDialog implements View.OnClickListener {

    private TextView tvTitle;
    private TextView tvContent;
    private TextView btnCancel;
    private TextView btnConfirm;

    private ConfirmBtnOnClickListener confirmBtnOnClickListener;

    public ExecutePlanScriptFailureDialog(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.execute_plan_script_failure_dialog, null);
        tvTitle = inflate.findViewById(R.id.tv_title);
        tvContent = inflate.findViewById(R.id.tv_content);
        btnCancel = inflate.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        btnConfirm = inflate.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(this);
        setContentView(inflate);
    }

    public ExecutePlanScriptFailureDialog setConfirmBtnOnClickListener(ConfirmBtnOnClickListener listener) {
        this.confirmBtnOnClickListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Both branches dismiss. Only confirm notifies the listener, and only when one has been
        // set.
        if (v == btnCancel){
            dismiss();
        }else if (v == btnConfirm){
            dismiss();
            if (confirmBtnOnClickListener != null) {
                confirmBtnOnClickListener.onClick(v);
            }
        }
    }

    /**
     * Null-guarded in case the inflated layout lacks tv_content; with no matching view the call
     * does nothing.
     */
    public ExecutePlanScriptFailureDialog setContent(String message) {
        if (tvContent != null){
            tvContent.setText(message);
        }
        return this;
    }

    public interface ConfirmBtnOnClickListener {
        void onClick(View v);
    }

}
