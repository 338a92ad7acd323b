/*
 * Sets the gaps between RecyclerView items and, in the VERTICAL and HORIZONTAL modes, paints the
 * divider drawable into those gaps. The constructor takes the theme's listDivider drawable and
 * validates the mode. getItemOffsets reserves space for each item, with the gap size taken from
 * dividerWidth. onDraw then paints beneath the items using the current mode, color and drawable.
 * HV and NOHV only change the spacing and draw nothing.
 */
package com.dallatra.nesthope.meeting.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatra.nesthope.meeting.utils.SizeUtil;

public class MyDividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL = LinearLayout.HORIZONTAL;
    public static final int VERTICAL = LinearLayout.VERTICAL;
    /**
     * HV gives every item a right and a bottom gap, the last item included.
     */
    public static final int HV = -1;
    /**
     * NOHV spaces items as a square grid, worked out in getItemOffsets from the adapter's item
     * count.
     */
    public static final int NOHV = -2;

    private static final int[] ATTRS = new int[] { android.R.attr.listDivider};
    private int mOrientation;
    /**
     * Passed through SizeUtil.dip2px only for the offsets; drawing uses the drawable's intrinsic
     * size, not this value.
     */
    private int dividerWidth = 25;
    /**
     * Fully transparent by default, so the background fill in the draw methods shows nothing until
     * setDividerColor is called.
     */
    private int dividerColor = Color.parseColor("#00000000");
    private Drawable mDivider;
    /**
     * Reused for every child in the draw loops, so no Rect is allocated per child on each frame.
     */
    private final Rect mBounds = new Rect();
    private Context context;

    public MyDividerItemDecoration(Context context, int orientation) {
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        this.context = context;
        // Null when the theme defines no listDivider; setDrawable replaces it.
        mDivider = a.getDrawable(0);
        a.recycle();
        setOrientation(orientation);
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }

    public void setDividerWidth(int dividerWidth) {
        this.dividerWidth = dividerWidth;
    }

    public void setDrawable(@NonNull Drawable drawable) {
        if (drawable == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        mDivider = drawable;
    }

    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL && orientation != HV && orientation != NOHV) {
            throw new IllegalArgumentException(
                    "Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }
        mOrientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() == null) {
            return;
        }
        // Only VERTICAL and HORIZONTAL paint anything here.
        if (mOrientation == VERTICAL) {
            drawVertical(c, parent);
        } else if (mOrientation == HORIZONTAL) {
            drawHorizontal(c, parent);
        }
    }

    @SuppressLint("NewApi")
    private void drawHV(Canvas c, RecyclerView parent) {
        c.drawColor(dividerColor); // 背景色
        c.save();
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        c.clipRect(left, parent.getPaddingTop(), right,
                parent.getHeight() - parent.getPaddingBottom());
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            parent.getLayoutManager().getDecoratedBoundsWithMargins(child, mBounds);
            final int bottom = mBounds.bottom + Math.round(ViewCompat.getTranslationY(child));
            final int top = bottom - mDivider.getIntrinsicHeight();
            final int dividerRight = mBounds.right + Math.round(ViewCompat.getTranslationX(child));
            final int dividerLeft = dividerRight - mDivider.getIntrinsicWidth();
            mDivider.setBounds(dividerLeft, top, dividerRight, bottom);
            mDivider.draw(c);
        }
        c.restore();
    }

    @SuppressLint("NewApi")
    private void drawVertical(Canvas c, RecyclerView parent) {
        // drawColor runs before any clip is set, so the background also covers the padding.
        c.drawColor(dividerColor); // 背景色
        c.save();
        final int left;
        final int right;
        // With clipToPadding, dividers span the padded width and drawing is clipped to it;
        // otherwise they span the full width.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            c.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }
        final int childCount = parent.getChildCount();
        // Stops one short of the child count, so the last attached child gets no divider.
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            // Adding the translation keeps the divider with its item during animations. Example:
            // decorated bottom 300 and translationY 4.6 give bottom 305 and, with a 2 px drawable,
            // top 303.
            final int bottom = mBounds.bottom + Math.round(ViewCompat.getTranslationY(child));
            final int top = bottom - mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
        c.restore();
    }

    @SuppressLint("NewApi")
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        c.drawColor(dividerColor); // 背景色
        c.save();
        final int top;
        final int bottom;
        if (parent.getClipToPadding()) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            c.clipRect(parent.getPaddingLeft(), top,
                    parent.getWidth() - parent.getPaddingRight(), bottom);
        } else {
            top = 0;
            bottom = parent.getHeight();
        }
        final int childCount = parent.getChildCount()-1;
        mDivider.setBounds(0, 0, 0, 0);
        mDivider.draw(c);
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            parent.getLayoutManager().getDecoratedBoundsWithMargins(child, mBounds);
            // The divider sits at the right edge of each item's decorated bounds, as wide as the
            // drawable's intrinsic width.
            final int right = mBounds.right + Math.round(ViewCompat.getTranslationX(child));
            final int left = right - mDivider.getIntrinsicWidth();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
        c.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // getAdapter() is read directly, so the RecyclerView must have an adapter when this runs.
        int currentPosition = parent.getChildAdapterPosition(view);
        // The last adapter item gets no gap in every mode except HV.
        if (currentPosition == parent.getAdapter().getItemCount() - 1 && mOrientation != HV) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == NOHV) {
            // Worked case for 9 items: rows is 3. Index 2 (position 3) divides evenly and gets
            // only a bottom gap. Index 6 (position 7) gives 7 / 3 = 2, which equals 9 / 3 - 1, so
            // it gets only a right gap. Index 0 gets both gaps, and index 8 is the last item and
            // already got zero above.
            int rows = (int) Math.sqrt(parent.getAdapter().getItemCount());
            int position = currentPosition + 1;
            int rest = position % rows;
            if (rest == 0) {
                outRect.set(0, 0, 0, SizeUtil.dip2px(context, dividerWidth));
            } else if (position / rows == parent.getAdapter().getItemCount() / rows - 1) {
                outRect.set(0, 0, SizeUtil.dip2px(context, dividerWidth), 0);
            } else {
                outRect.set(0, 0, SizeUtil.dip2px(context, dividerWidth), SizeUtil.dip2px(context, dividerWidth));
            }
        } else if (mOrientation == VERTICAL) {
            outRect.set(0, 0, 0, SizeUtil.dip2px(context, dividerWidth));
        } else if (mOrientation == HORIZONTAL) {
            outRect.set(0, 0, SizeUtil.dip2px(context, dividerWidth), 0);
        } else {
            outRect.set(0, 0, SizeUtil.dip2px(context, dividerWidth), SizeUtil.dip2px(context, dividerWidth));
        }
    }
}
