/*
 * Wraps a Material Slider in a transparent, wrap-content popup that closes on an outside touch and
 * reports values through one listener. The listener is called when the finger lifts off the
 * slider. It is called again right after the popup is shown with showToLeft or
 * showAsDropDown(View), so the caller receives the starting value. The range and value setters
 * return the popup for chaining.
 */
package com.dallatra.nesthope.meeting.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.slider.Slider;
import com.dallatra.nesthope.meeting.R;

public class SliderPopupWindow extends BasePopupWindow {
    public interface OnSliderChangedListener {
        void onChanged(float value);
    }
    private Slider slider;

    private OnSliderChangedListener onSliderChangedListener;
    public SliderPopupWindow(Context context) {
        super(context);
        init(context);
    }
    private void init(Context context) {
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);

        // 加载 SliderPopupWindow 的布局文件
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup layout = (ViewGroup)inflater.inflate(R.layout.slider_layout, null);
        // 获取滑动条，松手时回调当前值
        slider = (Slider)layout.findViewById(R.id.slider);
        // Reporting on ACTION_UP gives one callback per drag instead of one per step. Returning
        // false leaves the touch to the slider itself, so it still moves.
        slider.setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_UP){
                if(onSliderChangedListener != null){
                    onSliderChangedListener.onChanged(slider.getValue());
                }
            }

            return false;
        });

        // 将布局文件设置为 PopupWindow 的内容
        setContentView(layout);
    }
    public void setOnSliderChangedListener(OnSliderChangedListener listener) {
        this.onSliderChangedListener = listener;
    }
    public SliderPopupWindow setValueFrom(float value){
        if(slider != null)
            slider.setValueFrom(value);
        return  this;
    }
    public SliderPopupWindow setValueTo(float value){
        if(slider != null)
            slider.setValueTo(value);
        return  this;
    }
    public SliderPopupWindow setValue(float value){
        if(slider != null)
            slider.setValue(value);
        return  this;
    }

    @Override
    public void showToLeft(View anchor, int xoff, int yoff) {
        super.showToLeft(anchor, xoff, yoff);
        // Reports the current value at once, so a listener set before showing learns the slider's
        // starting position.
        if(onSliderChangedListener != null){
            onSliderChangedListener.onChanged(slider.getValue());
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        if(onSliderChangedListener != null){
            onSliderChangedListener.onChanged(slider.getValue());
        }
    }
}
