/*
 * Shows a row of circles under a text label and pulses the circles one after another. The
 * constructor reads the text size, text color and circle size from XML attributes, inflates the
 * layout into this view, sizes each circle and loads one fade animation per circle. startAnim
 * posts a delayed start for each circle and keeps that Runnable in the circle's view tag. stopAnim
 * reads the same tag to cancel the pending starts and stops any running animation, so the two
 * calls share that per-child tag state.
 */
package com.dallatra.nesthope.meeting.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallatra.nesthope.meeting.R;

import java.util.Arrays;
import java.util.List;

import net.csdn.roundview.RoundView;

public class LoadingView extends FrameLayout {
    private LinearLayout circleContainer;
    private TextView tvLoading;

    private List<Animation> animations;

    public LoadingView(@NonNull Context context) {
        this(context, null);
    }

    public LoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public LoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    @SuppressLint("CustomViewStyleable")
    private void init(Context context, AttributeSet attrs) {
        // getLayoutDimension falls back to the given pixel size when the attribute is absent; the
        // circle value is used as a full width and height, not as a half-width.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LoadingView);
        int loadingTextSize = ta.getLayoutDimension(R.styleable.LoadingView_loadingTextSize, getResources().getDimensionPixelSize(R.dimen.qb_px_12));
        int loadingCircleRadius = ta.getLayoutDimension(R.styleable.LoadingView_loadingCircleRadius, getResources().getDimensionPixelSize(R.dimen.qb_px_10));
        int loadingTextColor = ta.getColor(R.styleable.LoadingView_loadingTextColor, getResources().getColor(R.color.text6));
        // The array is recycled once all three values are copied into locals, which is why nothing
        // reads from it after this point.
        ta.recycle();

        // Inflating with this as the root attaches the layout's children to this FrameLayout, so
        // the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.loading_view, this);

        circleContainer = findViewById(R.id.circle_container);
        // Every child of the container is cast to RoundView, so any other kind of child view in
        // the layout would throw ClassCastException here.
        for (int i = 0; i < circleContainer.getChildCount(); i++) {
            RoundView childAt = (RoundView) circleContainer.getChildAt(i);

            ViewGroup.LayoutParams layoutParams = childAt.getLayoutParams();
            // The same pixel value sets width, height and corner radius, so for example 10px gives
            // a 10x10 view with radius 10.
            layoutParams.width = loadingCircleRadius;
            layoutParams.height = loadingCircleRadius;
            childAt.setLayoutParams(layoutParams);

            childAt.setRadius(loadingCircleRadius);
        }

        tvLoading = findViewById(R.id.tv_loading_tx);
        // COMPLEX_UNIT_PX is needed because the size is already in pixels; the default sp unit
        // would scale it a second time.
        tvLoading.setTextSize(TypedValue.COMPLEX_UNIT_PX, loadingTextSize);
        tvLoading.setTextColor(loadingTextColor);

        // Each circle gets its own Animation instance so the staggered starts don't restart one
        // another's timing; the list has three entries and is indexed by child position, so the
        // layout must not hold more than three circles.
        Animation animation1 = AnimationUtils.loadAnimation(context, R.anim.alpha_anim);
        Animation animation2 = AnimationUtils.loadAnimation(context, R.anim.alpha_anim);
        Animation animation3 = AnimationUtils.loadAnimation(context, R.anim.alpha_anim);
        animations = Arrays.asList(animation1, animation2, animation3);
    }

    public void setLoadingText(CharSequence text) {
        tvLoading.setText(text);
    }

    public void startAnim() {
        for (int i = 0; i < circleContainer.getChildCount(); i++) {
            View tv = circleContainer.getChildAt(i);

            // The Runnable is created once per child and reused, so removeCallbacks in stopAnim
            // cancels exactly the instance that was posted.
            Runnable r = (Runnable) tv.getTag();
            if (r == null) {
                final int position = i;
                r = () -> {
                    startItemAnimation(tv, position);
                };
                tv.setTag(r);
            }
            // The delays for children 0, 1 and 2 are 0, 400 and 800 ms, which staggers the pulses;
            // calling startAnim again without stopAnim posts the same Runnables a second time.
            postDelayed(r, i * 400);
        }
    }

    private void startItemAnimation(View v, int position) {
        // position is the child index from startAnim, so it picks that child's own animation from
        // the list.
        v.startAnimation(animations.get(position));
    }

    public void stopAnim() {
        for (int i = 0; i < circleContainer.getChildCount(); i++) {
            View tv = circleContainer.getChildAt(i);

            Runnable r = (Runnable) tv.getTag();
            // removeCallbacks drops starts that are still pending, and clearAnimation stops
            // circles that have already started; both are needed to halt the row fully.
            if (r != null)
                removeCallbacks(r);
            tv.clearAnimation();
        }
    }
}
