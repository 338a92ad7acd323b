package com.dallatra.nesthope.meeting.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view whose right-hand drawable is a button (the close icon of dialog titles).
 */
public class DrawableClickableTextView extends AppCompatTextView {
    private static final int RIGHT = 2;
    private OnClickListener drawableRightListener;

    public DrawableClickableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawableRightListener(OnClickListener listener) {
        drawableRightListener = listener;
    }

    /**
     * A touch released over the right drawable goes to the drawable's listener; others are
     * handled as usual.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable right = getCompoundDrawables()[RIGHT];
        if (drawableRightListener != null && right != null
                && event.getX() >= getWidth() - getPaddingRight() - right.getBounds().width()) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                drawableRightListener.onClick(this);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
