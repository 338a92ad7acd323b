// Stand-in for the percent-support library: a FrameLayout. No percent size attributes are read; children
// are laid out by their ordinary layout parameters.
package com.zhy.android.percent.support;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PercentFrameLayout extends FrameLayout {
    public PercentFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
