/*
 * Adds to the mark observable a position, starting at -1, whose real changes notify observers.
 */
package com.dallatra.nesthope.meeting.observable;

/**
 * 一对一标记
 */
public class OneToOneMarkObservable extends MarkObservable {
    // 位置
    private int position = -1;


    public void setPosition(int position) {
        if (this.position != position) {
            this.position = position;
            setChanged();
            notifyObservers();
        }
    }

    public int getPosition() {
        return position;
    }

    /**
     * Position 0 is available when getScreenOnFrame is true for "1" or "2". Any other position,
     * including the initial -1, falls back to the parent rule.
     */
    @Override
    public boolean available() {
        if (position == 0) {
            return getScreenOnFrame("1") || getScreenOnFrame("2");
        }
        return super.available();
    }
}
