/*
 * Shows a message dialog whose button counts down from 5 and confirms automatically at zero, or at
 * once when the button is tapped. Showing the dialog resets the counter and starts a main-thread
 * runnable that relabels the button once a second. Dismissing removes everything still pending on
 * the handler. Confirming dismisses the dialog and then calls the confirm listener and the
 * callback, each only if set.
 */
package com.dallatra.netmeeting.widgets;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dallatra.netmeeting.R;

public class DelayTipsDialog extends BaseDialog implements View.OnClickListener, DialogInterface.OnShowListener, DialogInterface.OnDismissListener {
    private TextView tvContent;
    private TextView btnGotIt;

    private int delay;

    private ICallback callback;
    private ConfirmBtnOnClickListener confirmBtnOnClickListener;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Each run first shows the current count and then either decrements and reposts itself
            // after 1000 ms or confirms. Starting at 5, the label reads 5, 4, 3, 2, 1, 0, and
            // execute runs on that sixth run, about five seconds after the dialog is shown.
            btnGotIt.setText(getContext().getString(R.string.got_it, String.valueOf(delay)));
            if (delay > 0) {
                --delay;
                handler.postDelayed(runnable, 1000);
            } else {
                execute();
            }
        }
    };

    public DelayTipsDialog(@NonNull Context context) {
        super(context, R.style.dialog_style);
        init(context);
    }

    private void execute() {
        // Dismissal leads to onDismiss, which clears the handler, so the countdown stops after a
        // tap or an automatic confirm.
        dismiss();
        if (confirmBtnOnClickListener != null) {
            confirmBtnOnClickListener.onClick();
        }
        if (callback != null) {
            callback.execute();
        }
    }

    private void init(@NonNull Context context) {
        setCanceledOnTouchOutside(false);
        View contentView = LayoutInflater.from(context).inflate(R.layout.delay_tips_dialog, null);
        tvContent = contentView.findViewById(R.id.tv_content);
        btnGotIt = contentView.findViewById(R.id.btn_got_it);
        btnGotIt.setOnClickListener(this);
        setContentView(contentView);
        setOnShowListener(this);
        setOnDismissListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == btnGotIt) {
            execute();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // A null token removes every pending callback and message on this handler, which only this
        // dialog posts to.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // Reset on every show, so reopening the same dialog restarts the count at 5.
        this.delay = 5;
        handler.post(runnable);
    }

    public DelayTipsDialog setCallback(ICallback callback) {
        this.callback = callback;
        return this;
    }

    public DelayTipsDialog setConfirmBtnOnClickListener(ConfirmBtnOnClickListener listener) {
        this.confirmBtnOnClickListener = listener;
        return this;
    }

    /**
     * Fills the body text view, not the window title. A String argument selects this overload over
     * Dialog's setTitle(CharSequence).
     */
    public DelayTipsDialog setTitle(String title) {
        tvContent.setText(title);
        return this;
    }

    public interface ICallback {
        void execute();
    }

    public interface ConfirmBtnOnClickListener {
        void onClick();
    }
}
