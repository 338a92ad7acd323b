/*
 * Edit text that turns taps near its left or right compound drawable into listener calls. By
 * default a tap on the right drawable clears the text, and a caller can replace that action with
 * its own listener. Taps are detected only on finger release, by comparing the touch x position
 * with the drawable width plus a 100 px margin.
 */
package com.dallatra.nesthope.meeting.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

public class SearchEditText extends AppCompatEditText implements TextWatcher {
    /**
     * Indexes into the array from getCompoundDrawables, which is ordered left, top, right, bottom.
     */
    public final static int DRAWABLE_LEFT = 0;
    public final static int DRAWABLE_TOP = 1;
    public final static int DRAWABLE_RIGHT = 2;
    public final static int DRAWABLE_BOTTOM = 3;

    private DrawableRightListener mRightListener;
    private DrawableLeftListener mLeftListener;

    public void setDrawableLeftListener(DrawableLeftListener listener) {
        this.mLeftListener = listener;
    }

    public void setDrawableRightListener(DrawableRightListener listener) {
        this.mRightListener = listener;
    }

    public interface DrawableLeftListener {
        public void onDrawableLeftClick(View view);
    }

    public interface DrawableRightListener {
        public void onDrawableRightClick(View view);
    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SearchEditText(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        addTextChangedListener(this);

        // Default right-drawable action is to empty the field; setDrawableRightListener replaces
        // it.
        setDrawableRightListener(new DrawableRightListener() {

            @Override
            public void onDrawableRightClick(View view) {
                setText("");
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(s)) {
            Drawable right = this.getCompoundDrawables()[DRAWABLE_RIGHT];
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (mRightListener != null) {
                    Drawable drawableRight = getCompoundDrawables()[DRAWABLE_RIGHT];
                    // The hit area is the drawable width plus 100 px from the edge. Example: width
                    // 1000 and drawable width 48 means x must be at least 852. The right check
                    // runs first, so it wins when both areas match.
                    if (drawableRight != null && event.getX() >= (getWidth() - drawableRight.getBounds().width() - 100)) {
                        mRightListener.onDrawableRightClick(this);
                        // A handled tap returns false without passing the release to the base
                        // class.
                        return false;
                    }
                }
                if (mLeftListener != null) {
                    Drawable drawableLeft = getCompoundDrawables()[DRAWABLE_LEFT];
                    // The left hit area runs from the left edge to the drawable width plus 100 px.
                    // For example, a 48 px drawable accepts taps with x up to 148.
                    if (drawableLeft != null && event.getX() <= (drawableLeft.getBounds().width() + 100)) {
                        mLeftListener.onDrawableLeftClick(this);
                        return false;
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }

}
