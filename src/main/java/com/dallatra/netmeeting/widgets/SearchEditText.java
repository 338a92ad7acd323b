/*
 * An EditText that turns a finger lift near its left or right compound drawable into a click on
 * that drawable. By default a tap on the right drawable clears the text; either listener can be
 * replaced. Taps outside those zones go to the normal EditText handling.
 */
package com.dallatra.netmeeting.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * @description 输入框
 */
public class SearchEditText extends AppCompatEditText implements TextWatcher {
    /**
     * These are indexes into getCompoundDrawables(), which returns the drawables in the order
     * left, top, right, bottom.
     */
    public static final int DRAWABLE_LEFT = 0;
    public static final int DRAWABLE_TOP = 1;
    public static final int DRAWABLE_RIGHT = 2;
    public static final int DRAWABLE_BOTTOM = 3;
    private DrawableRightListener mRightListener;
    private DrawableLeftListener mLeftListener;



    public SearchEditText(Context context) {
        super(context);
        initView();
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        addTextChangedListener(this);
        // The default right action empties the field. Calling setDrawableRightListener replaces
        // it, and passing null turns the right zone off.
        setDrawableRightListener(new DrawableRightListener() {
            @Override
            public void onDrawableRightClick(View view) {
                setText("");
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(s)) {
            Drawable right = getCompoundDrawables()[2];
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift is checked, and the right zone is tested first, so when both zones overlap
        // in a narrow view, only the right listener fires.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (mRightListener != null) {
                Drawable drawableRight = getCompoundDrawables()[DRAWABLE_RIGHT];
                // The right icon area is its width plus a 100 px margin, measured from the view's
                // right edge against the view-relative X.
                if (drawableRight != null && event.getX() >= (getWidth() - drawableRight.getBounds().width() - 100)) {
                    mRightListener.onDrawableRightClick(this);
                    // Returning here skips super.onTouchEvent for this lift, so the EditText does
                    // not also handle it as a normal click.
                    return false;
                }
            }
            if (mLeftListener != null) {
                Drawable drawableLeft = getCompoundDrawables()[DRAWABLE_LEFT];
                // The left zone reaches from x 0 to the drawable's width plus 100 px. With a 48 px
                // icon, lifts at x ≤ 148 count.
                if (drawableLeft != null && event.getX() <= (drawableLeft.getBounds().width() + 100)) {
                    mLeftListener.onDrawableLeftClick(this);
                    return false;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    public void setDrawableLeftListener(DrawableLeftListener leftListener) {
        this.mLeftListener = leftListener;
    }

    public void setDrawableRightListener(DrawableRightListener rightListener) {
        this.mRightListener = rightListener;
    }

    //------------------------------------- 内部类 -------------------------------------

    public interface DrawableLeftListener {
        void onDrawableLeftClick(View view);
    }

    public interface DrawableRightListener {
        void onDrawableRightClick(View view);
    }
}
