/*
 * Positions a popup window's content relative to an anchor view. Each placement method first
 * measures the content view without limits, then uses the measured size to shift the popup so it
 * sits left of or above the anchor. When no content view is set, these methods do nothing.
 */
package com.dallatra.nesthope.meeting.widgets;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

public class BasePopupWindow extends PopupWindow {
    private final Context context;

    public BasePopupWindow(Context context) {
        super(context);
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * 从右位置展示到左边
     */
    public void showToLeft(View v, int dx, int dy) {
        View contentView = getContentView();
        if (contentView != null) {
            // UNSPECIFIED specs give the content's natural size before it is shown, which the
            // offsets below depend on.
            contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // Offsets count from the anchor's bottom-left corner. For example, a 200x100 content
            // with dx 10 and dy 5 shifts 210 px left and 105 px up, so the popup's right edge is
            // 10 px left of the anchor and its bottom is 5 px above the anchor's bottom.
            showAsDropDown(v, -contentView.getMeasuredWidth() - dx, -contentView.getMeasuredHeight() - dy);
        }
    }

    /**
     * 从右位置展示到左边
     */
    public void pShowToLeft(View v, int dx, int dy) {
        View contentView = getContentView();
        if (contentView != null) {
            contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // Only the horizontal shift uses the content width; vertically the popup's top starts
            // dy px above the anchor's bottom.
            showAsDropDown(v, -contentView.getMeasuredWidth() - dx, -dy);
        }
    }

    /**
     * 从底部展示到上边
     */
    public void showToTop(View v, int dx, int dy) {
        showToTop(v, dx, dy,0,false);
    }

    public void showToTop(View v, int dy) {
        showToTop(v, 0, dy,0,false);
    }

    public void showToTopCenter(View v, int dx, int dy) {
        showToTop(v, dx, dy,0,true);
    }

    /**
     * 从底部展示到上边
     */
    public void showToTop(View v, int dx, int dy, int gravity, boolean centerOffset) {
        View contentView = getContentView();
        if (contentView != null) {
            int[] location = new int[2];
            v.getLocationInWindow(location);
            contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // Window coordinates of the anchor put the popup's bottom dy px above the anchor's
            // top. With centerOffset the popup's horizontal center lands dx px right of the
            // anchor's left edge: an anchor at x 400, content width 120 and dx 30 give x 400 + 30
            // - 60 = 370.
            showAtLocation(v,gravity,location[0] + (centerOffset ? dx - contentView.getMeasuredWidth() / 2 : dx), location[1] - contentView.getMeasuredHeight() - dy);
        }
    }

    public void updateLocation(View v, int dx, int dy) {
        updateLocation(v, dx, dy, false);
    }

    public void updateLocation(View v, int dx, int dy,boolean centerOffset) {
        View contentView = getContentView();
        if (contentView != null) {
            int[] location = new int[2];
            v.getLocationInWindow(location);
            contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // Uses the same coordinate math as showToTop; width and height of -1 keep the popup's
            // current size.
            update(location[0] + (centerOffset ? dx - contentView.getMeasuredWidth() / 2 : dx), location[1] - contentView.getMeasuredHeight() - dy, -1, -1);
        }
    }

    public void detach() {

    }
}
