package com.dallatra.nesthope.meeting.widgets.floatview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * The float windows' touch: past the touch slop the window follows the finger from where it was at
 * the touch down and reports onDragged, then onMoved on release; a touch that never dragged is a
 * tap (onClick).
 */
final class FloatDragGesture {
    /** Moves the window by the finger's offset from the touch down. */
    interface Move {
        void by(float dx, float dy);
    }

    private final int touchSlop;
    private final Runnable markStart;
    private final Move move;
    private float downX;
    private float downY;
    private boolean dragging;

    FloatDragGesture(Context context, Runnable markStart, Move move) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.markStart = markStart;
        this.move = move;
    }

    /** True when the event was the gesture's; other events are left to the view. */
    boolean onTouchEvent(MotionEvent event, FloatViewListener listener) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                markStart.run();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                    if (listener != null) {
                        listener.onDragged();
                    }
                }
                if (dragging) {
                    move.by(dx, dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    if (dragging) {
                        listener.onMoved();
                    } else {
                        listener.onClick();
                    }
                }
                return true;
            default:
                return false;
        }
    }
}
