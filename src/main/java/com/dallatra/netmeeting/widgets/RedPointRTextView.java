/*
 * Adds an optional red dot badge to an RTextView. The badge view is created on first use as a
 * zero-count dot with a fixed size and colour, then attached to this view at the given offsets
 * whenever it is shown.
 */
package com.dallatra.netmeeting.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.fanchen.widgets.RTextView;
import com.fanchen.widgets.TLRedPointView;
import com.dallatra.netmeeting.R;

public class RedPointRTextView extends RTextView {

    private TLRedPointView redPointView;

    public RedPointRTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RedPointRTextView(Context context) {
        super(context);
    }

    /**
     * Created once and reused; isShowZeroNumPoint with empty text makes it draw as a plain dot
     * with the qb_px_5 radius.
     */
    private TLRedPointView getRedPointView() {
        if (redPointView == null) {
            redPointView = new TLRedPointView(getContext());
            redPointView.isShowZeroNumPoint(true);
            redPointView.setZeroRadius(getContext().getResources().getDimensionPixelSize(R.dimen.qb_px_5));
            redPointView.setmBGColor(Color.parseColor("#F00F00"));
            redPointView.setmText("");

        }
        return redPointView;

    }

    /**
     * Does nothing if the dot was never shown, since the badge view does not exist yet.
     */
    public void hideRedPoint() {
        if (redPointView != null) {
            redPointView.setVisibility(GONE);
        }
    }

    public void showRedPoint() {
        showRedPoint(0,0);
    }

    /**
     * Attaches the badge to this view again on every call, so new offsets take effect.
     */
    public void showRedPoint(int x,int y) {
        TLRedPointView view = getRedPointView();
        view.setTargetView(this, x, y);
        view.setVisibility(VISIBLE);

    }


}
