/*
 * Popup window base with placement helpers that measure the content view at its natural size and
 * then place it relative to an anchor view. The left helpers use showAsDropDown with negative
 * offsets. The top helpers compute window coordinates from the anchor's location and either show
 * the popup or, in updateLocation, move one already shown. Every helper does nothing when no
 * content view is set.
 */
package com.dallatra.netmeeting.widgets;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

public class BasePopupWindow extends PopupWindow {

    private final Context context;

    public BasePopupWindow(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void detach() {
    }

    public void pShowToLeft(View parent, int offsetX, int offsetY) {
        View contentView = getContentView();
        if (contentView != null) {
            // Unspecified measure specs let the content report its wrapped size before the window
            // lays it out, and the offsets below depend on those measured values.
            contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // Drop-down offsets start at the anchor's bottom-left corner: a 200 px wide content
            // with offsetX 10 is shifted 210 px left, and offsetY moves it up.
            showAsDropDown(parent, -contentView.getMeasuredWidth() - offsetX, -offsetY);
        }
    }

    public void showToLeft(View parent, int offsetX, int offsetY) {
        View contentView = getContentView();
        if (contentView != null) {
            contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // Also subtracting the measured height puts the popup's bottom edge offsetY above the
            // anchor's bottom edge, to the left of the anchor.
            showAsDropDown(parent, -contentView.getMeasuredWidth() - offsetX, -contentView.getMeasuredHeight() - offsetY);
        }
    }

    public void showToTop(View parent, int offsetX, int offsetY) {
        showToTop(parent, offsetX, offsetY, Gravity.NO_GRAVITY, false);
    }

    public void showToTopCenter(View parent, int offsetX, int offsetY) {
        showToTop(parent, offsetX, offsetY, Gravity.NO_GRAVITY, true);
    }

    public void updateLocation(View parent, int offsetX, int offsetY) {
        updateLocation(parent, offsetX, offsetY, false);
    }

    public void showToTop(View parent, int offsetY) {
        showToTop(parent, 0, offsetY, Gravity.NO_GRAVITY, false);
    }

    public void updateLocation(View parent, int offsetX, int offsetY, boolean centerX) {
        View contentView = getContentView();
        if (contentView != null) {
            int[] location = new int[2];
            parent.getLocationInWindow(location);
            contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int x = location[0];
            if (centerX) {
                x = x + offsetX - contentView.getMeasuredWidth() / 2;
            } else {
                x += offsetX;
            }
            // Passing -1 for width and height keeps the current size, so only the position
            // changes.
            update(x, location[1] - contentView.getMeasuredHeight() - offsetY, -1, -1);
        }
    }

    public void showToTop(View parent, int offsetX, int offsetY, int gravity, boolean centerX) {
        View contentView = getContentView();
        if (contentView != null) {
            int[] location = new int[2];
            parent.getLocationInWindow(location);
            contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int x = location[0];
            // With centerX, offsetX is where the popup's centre lands relative to the anchor's
            // left edge. For example, anchor at (100, 500), content 80x40, offsetX 30 and offsetY
            // 8 give x = 100 + 30 - 40 = 90 and y = 500 - 40 - 8 = 452, so the bottom sits 8 px
            // above the anchor.
            if (centerX) {
                x = x + offsetX - contentView.getMeasuredWidth() / 2;
            } else {
                x += offsetX;
            }
            showAtLocation(parent, gravity, x, location[1] - contentView.getMeasuredHeight() - offsetY);
        }
    }
}
