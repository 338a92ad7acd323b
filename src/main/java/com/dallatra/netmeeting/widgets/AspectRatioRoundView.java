/*
 * Keeps its height at a fixed fraction of its width while keeping the rounded-layout behaviour it
 * inherits. The ratio comes from the AspectRatioView ratio attribute and defaults to 1.0. setRatio
 * changes it later, and the new value is used at the next measure pass.
 */
package com.dallatra.netmeeting.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.dallatra.netmeeting.R;

import net.csdn.roundview.RoundRelativeLayout;

public class AspectRatioRoundView extends RoundRelativeLayout {

    private float mRatio;

    public AspectRatioRoundView(Context context) {
        this(context, null);
    }

    public AspectRatioRoundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioRoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioView);
        mRatio = a.getFloat(R.styleable.AspectRatioView_ratio, 1.0f);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // A ratio of zero skips the override to avoid dividing by zero, so the parent's height
        // spec is used unchanged.
        if (mRatio != 0) {
            // Height is the width divided by the ratio, truncated. For example, width 300 with
            // ratio 1.5 gives an exact height of 200.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / mRatio),
                    MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setRatio(float ratio){
        this.mRatio = ratio;
    }
}
