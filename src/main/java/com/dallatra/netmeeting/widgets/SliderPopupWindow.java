/*
 * A popup that holds a Material Slider, with a transparent background, and that closes when the
 * user touches outside it. The listener gets the slider value each time the finger lifts from the
 * slider, and right after each showAsDropDown or showToLeft. The range and value setters return
 * the popup, so they can be chained.
 */
package com.dallatra.netmeeting.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.google.android.material.slider.Slider;
import com.dallatra.netmeeting.R;

/**
 * @description 滑动条弹出框
 */

public class SliderPopupWindow extends BasePopupWindow {
    private OnSliderChangedListener onSliderChangedListener;
    private Slider slider;

    public SliderPopupWindow(@NonNull Context context) {
        super(context);
        init(context);
    }

    public void setOnSliderChangedListener(OnSliderChangedListener onSliderChangedListener){
        this.onSliderChangedListener = onSliderChangedListener;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init(Context context) {
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With a background set, touching outside the popup closes it.
        setOutsideTouchable(true);
        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        ViewGroup contentView =
                (ViewGroup) mLayoutInflater.inflate(R.layout.slider_layout, null);
        slider = contentView.findViewById(R.id.slider);
        // A touch listener is used instead of a value listener, so values during a drag are not
        // reported; only the lift is.
        slider.setOnTouchListener(this::onSliderTouch);
        setContentView(contentView);
    }

    /**
     * Slider checks that its value lies between valueFrom and valueTo, so the range is normally
     * set before setValue.
     */
    public SliderPopupWindow setValueTo(float valueTo) {
        if (slider != null)
            slider.setValueTo(valueTo);
        return this;
    }

    public SliderPopupWindow setValueFrom(float valueFrom) {
        if (slider != null)
            slider.setValueFrom(valueFrom);
        return this;
    }

    public SliderPopupWindow setValue(float value) {
        if (slider != null)
            slider.setValue(value);
        return this;
    }

    private boolean onSliderTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (onSliderChangedListener != null) {
                onSliderChangedListener.onChanged(slider.getValue());
            }
        }
        // Returning false lets the Slider go on handling the touch itself, including the drag.
        return false;
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        // Reports the value right after the popup is shown, so the listener starts from the
        // slider's current value.
        if (onSliderChangedListener != null)
            onSliderChangedListener.onChanged(slider.getValue());
    }

    @Override
    public void showToLeft(View anchor, int b, int c) {
        super.showToLeft(anchor,b,c);
        if (onSliderChangedListener != null)
            onSliderChangedListener.onChanged(slider.getValue());
    }

    public interface OnSliderChangedListener {
        void onChanged(float per);
    }
}
