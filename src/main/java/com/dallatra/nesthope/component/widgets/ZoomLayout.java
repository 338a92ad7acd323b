/*
 * Turns touch input into one scale and one translation, applied the same way to every child with
 * the pivot at the child's top-left. Both detectors see each event before the children do. The
 * scale listener zooms about the pinch focus, and the gesture listener pans and handles taps. Both
 * lead into setScale or translate, which clamp the offsets and reapply them to all children. The
 * state lives in currentZoom, translateX and translateY, and onViewAdded brings new children in
 * line.
 */
package com.dallatra.nesthope.component.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.dallatra.nesthope.component.R;

import lombok.Getter;
import lombok.Setter;

/**
 * FrameLayout whose children zoom with a pinch (min_zoom to max_zoom) and pan with a drag, the
 * content always covering the layout; a double tap zooms in or back when double_click_zoom is set.
 * Its gestures are reported to a ZoomLayoutGestureListener.
 */
public class ZoomLayout extends FrameLayout {
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private final float minZoom;
    private final float maxZoom;
    private final boolean doubleClickZoom;
    @Setter
    private ZoomLayoutGestureListener zoomLayoutGestureListener;
    private boolean zoomEnabled = true;
    @Getter
    private float currentZoom = 1;
    private float translateX;
    private float translateY;

    public ZoomLayout(Context context) {
        this(context, null);
    }

    public ZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ZoomLayout);
        minZoom = a.getFloat(R.styleable.ZoomLayout_min_zoom, 1);
        maxZoom = a.getFloat(R.styleable.ZoomLayout_max_zoom, 4);
        doubleClickZoom = a.getBoolean(R.styleable.ZoomLayout_double_click_zoom, false);
        a.recycle();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(@NonNull ScaleGestureDetector detector) {
                if (zoomLayoutGestureListener != null) {
                    zoomLayoutGestureListener.onScaleGestureBegin();
                }
                // Returning false when zoom is disabled makes the detector ignore the rest of this
                // pinch, so onScale is not called. The listener is still told a pinch began.
                return zoomEnabled;
            }

            @Override
            public boolean onScale(@NonNull ScaleGestureDetector detector) {
                // getScaleFactor is relative to the previous scale event, so multiplying by
                // currentZoom accumulates it. At 2.0, a factor of 1.1 asks for 2.2, which setScale
                // clamps to the range.
                setScale(currentZoom * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            private boolean scrolling;

            @Override
            public boolean onDown(@NonNull MotionEvent e) {
                // Reset on every new touch so that onScrollBegin fires once per drag, on its first
                // scroll event.
                scrolling = false;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, @NonNull MotionEvent e2, float distanceX, float distanceY) {
                if (!scrolling && zoomLayoutGestureListener != null) {
                    zoomLayoutGestureListener.onScrollBegin();
                }
                scrolling = true;
                // Panning is skipped while a pinch runs, so two-finger movement is not applied
                // twice. The distances are negated because onScroll reports previous minus current
                // position.
                if (zoomEnabled && !scaleDetector.isInProgress()) {
                    translate(-distanceX, -distanceY);
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(@NonNull MotionEvent e) {
                if (zoomLayoutGestureListener != null) {
                    zoomLayoutGestureListener.onSingleTap();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(@NonNull MotionEvent e) {
                if (zoomLayoutGestureListener != null) {
                    zoomLayoutGestureListener.onDoubleTap();
                }
                if (doubleClickZoom && zoomEnabled) {
                    // Any zoom above 1 goes back to 1, otherwise to maxZoom about the tap point.
                    // setScale clamps the 1 up to minZoom when minZoom is higher.
                    setScale(currentZoom > 1 ? 1 : maxZoom, e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    /**
     * Gestures reach the detectors and the children alike; the layout keeps the whole gesture.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detectors run before the children, so gesture state is updated before the children
        // see the same event.
        scaleDetector.onTouchEvent(ev);
        gestureDetector.onTouchEvent(ev);
        super.dispatchTouchEvent(ev);
        return true;
    }

    public void enableZoom(boolean enable) {
        zoomEnabled = enable;
    }

    /**
     * Zooms to scale (within min_zoom and max_zoom), leaving the point (centerX, centerY) in place.
     */
    public void setScale(float scale, float centerX, float centerY) {
        float zoom = Math.max(minZoom, Math.min(maxZoom, scale));
        // Keeps the focus point fixed on screen: a content point p sits at x = t + z·p, so t' = x
        // − (x − t)·z'/z. For example, with t 0, zooming from 1 to 2 about x 100 gives t' = 100 −
        // 200 = −100, and content point 100 stays at 100.
        translateX = centerX - (centerX - translateX) * zoom / currentZoom;
        translateY = centerY - (centerY - translateY) * zoom / currentZoom;
        currentZoom = zoom;
        // A zero move still clamps the offsets against the new zoom and reapplies scale and
        // offsets to every child.
        translate(0, 0);
    }

    /**
     * X of the one point the current zoom leaves in place (the centre when not zoomed).
     */
    public int getLastCenterX() {
        // Solves t = c·(1 − z), the offset a zoom from 1 about point c produces: z 2 and t −100
        // give c 100. At zoom 1 this would divide by zero, hence the centre.
        return currentZoom == 1 ? getWidth() / 2 : Math.round(translateX / (1 - currentZoom));
    }

    public int getLastCenterY() {
        return currentZoom == 1 ? getHeight() / 2 : Math.round(translateY / (1 - currentZoom));
    }

    private void translate(float dx, float dy) {
        // The bound is width·(1 − zoom). At zoom 2 on a 500 px layout, translateX stays within
        // −500 to 0, so the 1000 px content's edges never come inside the layout's.
        translateX = clamp(translateX + dx, getWidth() * (1 - currentZoom));
        translateY = clamp(translateY + dy, getHeight() * (1 - currentZoom));
        for (int i = 0; i < getChildCount(); i++) {
            apply(getChildAt(i));
        }
    }

    /**
     * value kept between 0 and bound, so that the content covers the layout.
     */
    private static float clamp(float value, float bound) {
        // Taking the min and max of 0 and bound orders the range either way. Below zoom 1 the
        // bound is positive, and the smaller content may sit anywhere inside the layout.
        return Math.max(Math.min(0, bound), Math.min(Math.max(0, bound), value));
    }

    private void apply(View child) {
        // A pivot at the top-left makes screen x = translation + zoom · child-local x, the model
        // that setScale and clamp rely on.
        child.setPivotX(0);
        child.setPivotY(0);
        child.setScaleX(currentZoom);
        child.setScaleY(currentZoom);
        child.setTranslationX(translateX);
        child.setTranslationY(translateY);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // A new child takes the current zoom and offsets at once, rather than at the next gesture.
        apply(child);
    }

    public interface ZoomLayoutGestureListener {

        void onScaleGestureBegin();

        void onScrollBegin();

        void onSingleTap();

        void onDoubleTap();
    }
}
