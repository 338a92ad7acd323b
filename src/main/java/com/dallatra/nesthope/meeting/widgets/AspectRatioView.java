/*
 * A relative layout whose height is derived from its width and a ratio fixed at inflation from the
 * AspectRatioView_ratio attribute, defaulting to 1. Every constructor chains to the four-argument
 * one, and onMeasure swaps in an exact height spec before delegating.
 */
package com.dallatra.nesthope.meeting.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.dallatra.nesthope.meeting.R;

public class AspectRatioView extends RelativeLayout {

    /**
     * Set once from attributes and never changed, so the proportion cannot vary after inflation.
     */
    private final float mRatio;

    public AspectRatioView(Context context) {
        this(context, null, 0);
    }

    public AspectRatioView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public AspectRatioView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioView);
        mRatio = typedArray.getFloat(R.styleable.AspectRatioView_ratio, 1);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int newHeightSpec;
        if (mRatio != 0) {
            // For example, a width of 400 px with ratio 2 gives an exact height of 200 px, with
            // the fraction dropped. A ratio of 0 leaves the incoming height spec as it is.
            newHeightSpec = MeasureSpec.makeMeasureSpec((int) (widthSize / mRatio), MeasureSpec.EXACTLY);
        } else {
            newHeightSpec = heightMeasureSpec;
        }
        super.onMeasure(widthMeasureSpec, newHeightSpec);
    }

}
