/*
 * ExpandableListView whose height is limited by the max_height attribute, read from the
 * MaxHeightRecyclerView styleable. The value first read is kept separately, so callers can change
 * the limit with setMaxHeight and later restore it through getOriMaxHeight.
 */
package com.dallatra.nesthope.meeting.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

import com.dallatra.nesthope.meeting.R;

public class MaxHeightExpandableListView extends ExpandableListView {

    private int mHeightMax;
    private int mOriHeightMax;

    /**
     * This constructor skips initialize, so both limits stay 0 and the height is not capped.
     */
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
        // A match_parent or wrap_content value comes back negative, and a missing attribute keeps
        // 0; either way onMeasure applies no cap.
        mHeightMax = typedArray.getLayoutDimension(R.styleable.MaxHeightRecyclerView_max_height, mHeightMax);
        mOriHeightMax = mHeightMax;
        typedArray.recycle();
    }

    /**
     * Does not request a layout; the new limit applies on the next measure pass.
     */
    public void setMaxHeight(int maxHeight) {
        this.mHeightMax = maxHeight;
    }

    public int  getMaxHeight() {
        return mHeightMax;
    }

    public int getOriMaxHeight() {
        return mOriHeightMax;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = heightMeasureSpec;
        // The parent's spec is replaced entirely. For example, a max of 300 turns EXACTLY 800 into
        // AT_MOST 300, and also turns a parent's AT_MOST 200 into AT_MOST 300.
        if (mHeightMax > 0) {
            height = MeasureSpec.makeMeasureSpec(mHeightMax, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, height);
    }
}
