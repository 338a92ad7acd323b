/*
 * A LinearLayout used as a press button: it consumes every touch gesture itself, plays a scale
 * animation on press and another on release, and reports the down and up actions as MotionEvent
 * constants to one registered listener. The listener is held in a field that is read on each
 * touch, so it can be swapped or cleared at any time.
 */
package com.dallatra.nesthope.meeting.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallatra.nesthope.meeting.R;

public class MyButton extends LinearLayout {

    /**
     * Null until setOnClickListener is called; touches still animate while it is null, they just
     * report nothing.
     */
    OnClickListener mOnClickListener = null;

    public MyButton(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    public MyButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 启动放大缩小动画  包括外部容器父控件
     * @param anim_resid
     */
    private void beginParentScale(int anim_resid) {
        Animation anim = AnimationUtils.loadAnimation(getContext(), anim_resid);
        anim.setDuration(80);
        anim.setFillAfter(true);

        ((LinearLayout) getParent()).startAnimation(anim);
    }

    /**
     * 启动放大缩小动画
     * @param anim_resid
     */
    private void beginScale(int anim_resid) {
        // The fixed 80 ms duration replaces whatever duration the animation resource declares, and
        // fill-after holds the view at the press animation's end state until the release animation
        // replaces it.
        Animation anim = AnimationUtils.loadAnimation(getContext(), anim_resid);
        anim.setDuration(80);
        anim.setFillAfter(true);

        startAnimation(anim);
    }

    /**
     * 只是这个view本身的触摸监听，按下、抬起时播放动画并回调
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            beginScale(R.anim.zoom_in);
            if(mOnClickListener!=null)
                mOnClickListener.report(MotionEvent.ACTION_DOWN);

        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            beginScale(R.anim.zoom_out);
            if(mOnClickListener!=null)
                mOnClickListener.report(MotionEvent.ACTION_UP);
        }else if (event.getAction() == MotionEvent.ACTION_CANCEL){
            // A cancelled gesture still plays the release animation, but nothing is reported to
            // the listener.
            beginScale(R.anim.zoom_out);
        }

        // super.onTouchEvent is never called, so View's own click handling and any listener set
        // through the inherited View setter never fire; returning true for DOWN keeps the later UP
        // and CANCEL events coming here.
        return true;
    }

    /**
     * Receives either MotionEvent.ACTION_DOWN or MotionEvent.ACTION_UP; CANCEL is never reported.
     */
    public interface OnClickListener {
        void report(int act);
    }

    //暴露公有的函数
    public void setOnClickListener(OnClickListener listener){
        // This overloads View.setOnClickListener with the nested interface type rather than
        // overriding it; passing null stops reporting.
        mOnClickListener = listener;
    }
}
