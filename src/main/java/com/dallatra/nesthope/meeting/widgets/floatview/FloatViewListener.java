/*
 * Callbacks from a float window; only onClose and onClick must be implemented.
 */
package com.dallatra.nesthope.meeting.widgets.floatview;

public interface FloatViewListener {
    void onClose();

    void onClick();

    default void onDoubleClick() {
    }

    default void onDragged() {
    }

    default void onMoved() {
    }
}
