/*
 * Rounded frame layout used to hold video, whose selected state is not passed on to its children.
 */
package com.dallatra.netmeeting.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.csdn.roundview.RoundFrameLayout;

/**
 * VideoContainer.java
 * <p>
 * Description: VideoContainer 处理限制SetSelect方法调用.
 */
public class VideoContainer extends RoundFrameLayout {

    public VideoContainer(@NonNull Context context) {
        super(context);
    }

    public VideoContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Left empty so that setSelected on this container changes only its own state. Child views
     * keep their own selected state instead of following the parent.
     */
    @Override
    public void dispatchSetSelected(boolean selected) {

    }
}
