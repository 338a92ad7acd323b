/*
 * Shows a popup with a quit option and an end option, where the end option stays hidden until
 * enableEndBtn(true) is called. Either tap dismisses the popup first and then tells the listener
 * which option was chosen, passing the tapped view.
 */
package com.dallatra.nesthope.meeting.widgets;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallatra.nesthope.meeting.R;

public class MeetingQuitPopupWindow extends BasePopupWindow {

    public interface OnItemClickListener {
        void onEndClick(View v);

        void onQuitClick(View v);
    }

    private TextView tvEnd;
    private OnItemClickListener onItemClickListener;

    public MeetingQuitPopupWindow(Context context) {
        super(context);
        init(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private void init(Context context) {
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
        setFocusable(true);

        ViewGroup root = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.meeting_quit_window, null);
        this.tvEnd = root.findViewById(R.id.tv_end);
        // The end option starts out removed from the layout, so only callers that enable it ever
        // show it.
        this.tvEnd.setVisibility(View.GONE);

        root.findViewById(R.id.tv_quit).setOnClickListener(v -> {
            dismiss();
            if (onItemClickListener != null) {
                onItemClickListener.onQuitClick(v);
            }
        });

        // This is the same view held in tvEnd. Its listener works only while enableEndBtn has made
        // it visible and enabled.
        root.findViewById(R.id.tv_end).setOnClickListener(v -> {
            dismiss();
            if (onItemClickListener != null) {
                onItemClickListener.onEndClick(v);
            }
        });

        setContentView(root);
    }

    /**
     * Enabled state and visibility change together, so the end option is either shown and tappable
     * or gone entirely.
     */
    public void enableEndBtn(boolean enable) {
        if (this.tvEnd != null) {
            this.tvEnd.setEnabled(enable);
            this.tvEnd.setVisibility(enable ? View.VISIBLE : View.GONE);
        }
    }
}
