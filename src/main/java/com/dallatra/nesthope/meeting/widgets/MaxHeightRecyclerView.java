/*
 * RecyclerView whose height is capped by the max_height attribute. Every constructor chains to the
 * three-argument one, so the attribute is always read.
 */
package com.dallatra.nesthope.meeting.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatra.nesthope.meeting.R;

public class MaxHeightRecyclerView extends RecyclerView {
    private int mHeightMax;

    public MaxHeightRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public MaxHeightRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // Negative results for match_parent or wrap_content, or 0 when the attribute is absent,
        // leave the height uncapped.
        mHeightMax = typedArray.getLayoutDimension(R.styleable.MaxHeightRecyclerView_max_height, mHeightMax);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = heightMeasureSpec;
        // The limit replaces the parent's spec: with a max of 400, the list measures at most 400
        // even if the parent offered more or less.
        if (mHeightMax > 0) {
            height = MeasureSpec.makeMeasureSpec(mHeightMax, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, height);
    }
}
