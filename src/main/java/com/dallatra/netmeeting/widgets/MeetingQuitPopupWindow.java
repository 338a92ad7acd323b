/*
 * A popup offering to quit or to end the meeting, with the end action hidden until
 * enableEndBtn(true). Each choice closes the popup first and then calls the matching listener
 * method with the tapped view; with no listener set, a tap only closes it.
 */
package com.dallatra.netmeeting.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dallatra.netmeeting.R;

public class MeetingQuitPopupWindow extends BasePopupWindow {

    private OnItemClickListener onItemClickListener;
    private TextView tvEnd;

    public MeetingQuitPopupWindow(@NonNull Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);

        ViewGroup inflate = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.meeting_quit_window, null);
        tvEnd = inflate.findViewById(R.id.tv_end);
        // End starts hidden, so a caller that never calls enableEndBtn offers only quit.
        tvEnd.setVisibility(View.GONE);
        inflate.findViewById(R.id.tv_quit).setOnClickListener(this::onQuitClicked);
        inflate.findViewById(R.id.tv_end).setOnClickListener(this::onEndClicked);

        setContentView(inflate);
    }

    private void onQuitClicked(View v) {
        dismiss();
        if (onItemClickListener != null) {
            onItemClickListener.onQuitClick(v);
        }
    }

    private void onEndClicked(View v) {
        dismiss();
        if (onItemClickListener != null) {
            onItemClickListener.onEndClick(v);
        }
    }

    /**
     * Enabled state and visibility change together, so the end button is never shown while
     * disabled. GONE also removes its space from the layout.
     */
    public void enableEndBtn(boolean enable) {
        if (tvEnd != null) {
            tvEnd.setEnabled(enable);
            tvEnd.setVisibility(enable ? View.VISIBLE : View.GONE);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {

        void onQuitClick(View v);

        void onEndClick(View v);

    }
}
