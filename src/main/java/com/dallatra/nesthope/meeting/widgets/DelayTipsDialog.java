/*
 * A modal tip dialog with one button that counts down once shown and confirms by itself when the
 * count reaches zero. Showing resets the count and starts a Runnable on the main-thread handler.
 * Each tick writes the remaining seconds into the button text and reposts itself a second later. A
 * button tap or the end of the countdown goes through execute, which dismisses the dialog and then
 * notifies the confirm listener and the callback, in that order. Any dismissal clears pending
 * ticks, so a dialog closed early never confirms later.
 */
package com.dallatra.nesthope.meeting.widgets;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallatra.nesthope.meeting.R;

public class DelayTipsDialog extends BaseDialog implements View.OnClickListener, DialogInterface.OnShowListener, DialogInterface.OnDismissListener {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView tvContent;
    private TextView btnGotIt;
    private int delay;
    private ConfirmBtnOnClickListener confirmBtnOnClickListener;
    private ICallback callback;
    // counts down once per second on the button, then confirms automatically
    private final Runnable runnable = new Runnable() {
        // Trace from a reset to 5: the button shows 5, 4, 3, 2, 1 and 0 about a second apart, and
        // the tick that shows 0 calls execute. Confirmation therefore comes roughly five seconds
        // after the dialog is shown.
        public void run() {
            btnGotIt.setText(getContext().getString(R.string.got_it, String.valueOf(delay)));
            if (delay > 0) {
                --delay;
                handler.postDelayed(runnable, 1000L);
            } else {
                execute();
            }

        }
    };

    public DelayTipsDialog(Context context) {
        super(context, R.style.dialog_style);
        this.init(context);
    }

    private void init(Context context) {
        this.setCanceledOnTouchOutside(false);
        View contentView = LayoutInflater.from(context).inflate(R.layout.delay_tips_dialog, (ViewGroup) null, false);
        this.tvContent = contentView.findViewById(R.id.tv_content);
        this.btnGotIt = contentView.findViewById(R.id.btn_got_it);
        this.btnGotIt.setOnClickListener(this);
        this.setContentView(contentView);
        this.setOnShowListener(this);
        this.setOnDismissListener(this);
    }

    public DelayTipsDialog setTitle(String text) {
        this.tvContent.setText(text);
        return this;
    }

    public DelayTipsDialog setCallback(ICallback callback) {
        this.callback = callback;
        return this;
    }

    public DelayTipsDialog setConfirmBtnOnClickListener(ConfirmBtnOnClickListener confirmBtnOnClickListener) {
        this.confirmBtnOnClickListener = confirmBtnOnClickListener;
        return this;
    }

    public void onClick(View view) {
        if (view == this.btnGotIt) {
            this.execute();
        }

    }

    private void execute() {
        this.dismiss();
        if (this.confirmBtnOnClickListener != null) {
            this.confirmBtnOnClickListener.onClick();
        }

        if (this.callback != null) {
            this.callback.execute();
        }

    }

    public void onShow(DialogInterface dialog) {
        // Resetting the count here, not in the constructor, lets a reused dialog restart the full
        // countdown each time it is shown.
        this.delay = 5;
        this.handler.post(this.runnable);
    }

    public void onDismiss(DialogInterface dialog) {
        // A null token removes every pending post. This handler is private to the dialog, so only
        // countdown ticks are dropped.
        this.handler.removeCallbacksAndMessages((Object) null);
    }

    public interface ConfirmBtnOnClickListener {
        void onClick();
    }

    public interface ICallback {
        void execute();
    }
}
