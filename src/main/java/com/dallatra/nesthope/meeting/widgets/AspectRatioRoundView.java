/*
 * A rounded layout whose height is computed from its measured width and a width-to-height ratio
 * read from the AspectRatioView_ratio attribute, defaulting to 1. The ratio is applied only in
 * onMeasure, so a value passed to setRatio takes effect the next time the view is measured.
 */
package com.dallatra.nesthope.meeting.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.dallatra.nesthope.meeting.R;

import net.csdn.roundview.RoundRelativeLayout;

public class AspectRatioRoundView extends RoundRelativeLayout {

    private float mRatio;

    public AspectRatioRoundView(Context context) {
        this(context, null, 0);
    }

    public AspectRatioRoundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioRoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioView);
        mRatio = typedArray.getFloat(R.styleable.AspectRatioView_ratio, 1);
        typedArray.recycle();
    }

    public void setRatio(float ratio) {
        this.mRatio = ratio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int newHeightMeasureSpec;
        if (mRatio != 0) {
            // The height is width divided by ratio, truncated to int. For example, a 300 px width
            // with ratio 1.5 gives an exact height of 200 px. A ratio of 0 skips the division and
            // keeps the parent's height spec.
            newHeightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (widthSize / mRatio), MeasureSpec.EXACTLY);
        } else {
            newHeightMeasureSpec = heightMeasureSpec;
        }
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
    }
}
