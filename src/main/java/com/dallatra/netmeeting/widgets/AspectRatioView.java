/*
 * Sizes a RelativeLayout so its height is its measured width divided by a ratio read once from the
 * AspectRatioView ratio attribute. The default ratio is 1.0, which gives a square.
 */
package com.dallatra.netmeeting.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.dallatra.netmeeting.R;

public class AspectRatioView extends RelativeLayout {

    /**
     * Fixed at inflation, because no setter exists.
     */
    private final float mRatio;

    public AspectRatioView(Context context) {
        this(context, null);
    }

    public AspectRatioView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public AspectRatioView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioView);
        mRatio = a.getFloat(R.styleable.AspectRatioView_ratio, 1.0f);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This reads the spec size whatever the mode is, so an UNSPECIFIED width spec whose size
        // is 0 gives a height of 0.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Zero disables the override and leaves the incoming height spec as it was.
        if (mRatio != 0) {
            // For example, width 400 with ratio 2.0 forces an exact height of 200.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / mRatio),
                    MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
