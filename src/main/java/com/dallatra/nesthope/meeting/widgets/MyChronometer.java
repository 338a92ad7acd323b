/*
 * A Chronometer that keeps the elapsed milliseconds across stop and start, so the display resumes
 * from the accumulated time rather than from zero.
 */
package com.dallatra.nesthope.meeting.widgets;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.Chronometer;
import android.widget.TextView;

public class MyChronometer extends Chronometer {
    /**
     * Time counted before the last stop; start backdates the base by this amount. Example: run
     * 5000 ms, stop, then start again and the base becomes now minus 5000, so the display
     * continues from 0:05.
     */
    public long msElapsed=0;
    public MyChronometer(Context context) {
        super(context);
    }

    public MyChronometer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyChronometer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyChronometer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    public long getMsElapsed() {
        return msElapsed;
    }
    public void setMsElapsed(long msElapsed) {
        // Negative input is clamped to zero before the base is moved back by it.
        if(msElapsed<0)
            msElapsed=0;
        setBase( getBase()-msElapsed);
        this.msElapsed = msElapsed;
    }



    public boolean isRunning=false;



    @Override
    public void setText(CharSequence text, TextView.BufferType type){
        super.setText( text,type);
    }
    @Override
    public void start(){
        super.start();
        setBase(SystemClock.elapsedRealtime()-msElapsed);
        isRunning=true;
    }
    @Override
    public void stop(){
        super.stop();
        // Only a running clock updates the total, so a second stop in a row keeps the earlier
        // value.
        if(isRunning){
            msElapsed=(int)(SystemClock.elapsedRealtime() - getBase());
        }
        isRunning=false;
    }

}
