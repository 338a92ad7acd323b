package com.dallatra.nesthope.component.colorpickerview;

public interface OnColorChangeListener {

    /**
     * The colour under the finger while it moves.
     */
    void colorChanged(int color);

    /**
     * The colour chosen when the finger lifts.
     */
    void colorChange(int color);
}
