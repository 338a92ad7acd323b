/*
 * Extends RecyclerView so its height can be capped by the max_height attribute. onMeasure swaps
 * the parent's height spec for an AT_MOST spec of that cap when the cap is positive, and passes
 * the parent's spec through otherwise.
 */
package com.dallatra.netmeeting.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatra.netmeeting.R;

public class MaxHeightRecyclerView extends RecyclerView {
    /**
     * 0 or less means no cap; it is read only once, at construction.
     */
    private int mHeightMax;

    public MaxHeightRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public MaxHeightRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // A missing attribute falls back to 0, and MATCH_PARENT or WRAP_CONTENT read back as
        // negatives, so all three leave the height uncapped.
        mHeightMax = typedArray.getLayoutDimension(R.styleable.MaxHeightRecyclerView_max_height, mHeightMax);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureSpec;
        if (mHeightMax > 0) {//设置了最大高度
            // The parent's spec is ignored: for example, a 400px cap lets the list measure up to
            // 400px even if the parent's own limit was smaller.
            measureSpec = MeasureSpec.makeMeasureSpec(mHeightMax, MeasureSpec.AT_MOST);
        } else {
            measureSpec = heightMeasureSpec;
        }
        super.onMeasure(widthMeasureSpec, measureSpec);
    }
}
