/*
 * Plain View subclass with the three standard constructors, each passing its arguments straight to
 * View, and no drawing or behaviour of its own.
 */
package com.dallatra.netmeeting.messages.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class WaveView extends View {
    public WaveView(@NonNull Context context) {
        super(context);
    }

    public WaveView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WaveView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
