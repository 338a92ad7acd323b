/*
 * Adds a small red dot badge to an RTextView. The badge view is created on first use and then
 * reused, and it is shown at an offset relative to this view or hidden again.
 */
package com.dallatra.nesthope.meeting.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.dallatra.nesthope.component.widgets.RTextView;
import com.dallatra.nesthope.component.widgets.TLRedPointView;
import com.dallatra.nesthope.meeting.R;

public class RedPointRTextView extends RTextView {

    private TLRedPointView redPointView;

    public RedPointRTextView(Context context) {
        super(context);
    }

    public RedPointRTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showRedPoint() {
        // Places the dot with no offset from the text view.
        showRedPoint(0, 0);
    }

    public void showRedPoint(int offsetX, int offsetY) {
        TLRedPointView redPointView = getRedPointView();
        // Each call attaches the badge to this view again with the new offsets before making it
        // visible.
        redPointView.setTargetView(this, offsetX, offsetY);
        redPointView.setVisibility(VISIBLE);
    }

    public void hideRedPoint() {
        // Does nothing if the dot was never shown, because the badge view has not been created
        // yet.
        if (redPointView != null) {
            redPointView.setVisibility(GONE);
        }
    }

    private TLRedPointView getRedPointView() {
        if (redPointView == null) {
            redPointView = new TLRedPointView(getContext());
            // Configured as a plain dot with no number: zero counts are shown, the text is empty,
            // and the radius comes from a dimension resource.
            redPointView.isShowZeroNumPoint(true);
            redPointView.setZeroRadius(getContext().getResources().getDimensionPixelSize(R.dimen.qb_px_5));
            redPointView.setmBGColor(Color.parseColor("#F00F00"));
            redPointView.setmText("");
        }
        return redPointView;
    }
}
