/*
 * Extends ExpandableListView so its height can be capped. The cap comes from the max_height
 * attribute of the MaxHeightRecyclerView styleable, or from setMaxHeight. onMeasure swaps the
 * parent's height spec for an AT_MOST spec of that cap whenever the cap is positive. The XML value
 * is kept apart so callers can read it back after changing the cap.
 */
package com.dallatra.netmeeting.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

import com.dallatra.netmeeting.R;

@SuppressWarnings("unused")
public class MaxHeightExpandableListView extends ExpandableListView {
    /**
     * A value of 0 or less means no cap; the constructor that takes only a Context leaves both
     * fields at 0.
     */
    private int mHeightMax;
    private int mOriHeightMax;

    public MaxHeightExpandableListView(Context context) {
        super(context);
    }

    public MaxHeightExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public MaxHeightExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // The fallback is the field's current value, 0, and MATCH_PARENT or WRAP_CONTENT read back
        // as negatives, so all of them disable the cap.
        mHeightMax = mOriHeightMax = typedArray.getLayoutDimension(R.styleable.MaxHeightRecyclerView_max_height, mHeightMax);
        typedArray.recycle();
    }

    public void setMaxHeight(int heightMax) {
        // No layout is requested here, so a new cap takes effect only on the next measure pass.
        mHeightMax = heightMax;
    }

    public int getMaxHeight() {
        return mHeightMax;
    }

    public int getOriMaxHeight() {
        return mOriHeightMax;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //处理高度
        int measureSpec;
        if (mHeightMax > 0) {//设置了最大高度
            // The cap replaces the parent's spec entirely: with a 300px cap the list may grow to
            // 300px even if the parent offered exactly 200px.
            measureSpec = MeasureSpec.makeMeasureSpec(mHeightMax, MeasureSpec.AT_MOST);
        } else {
            measureSpec = heightMeasureSpec;
        }
        super.onMeasure(widthMeasureSpec, measureSpec);
    }
}
