/*
 * Sorts each touch sequence on a view into a single tap, a double tap or a move, and calls the
 * empty onClick, onDoubleClick and onMoved hooks that subclasses override. A tap stays within the
 * touch slop of its down point and uses one finger, while a second finger or more drift makes it a
 * move. Single taps wait on a main-thread Handler so that a second tap can turn them into a double
 * tap. In one-to-one meetings, touching a selected view turns off ViewPager swiping until the
 * finger lifts or the gesture is cancelled.
 */
package com.dallatra.nesthope.meeting.module.reslib.ui.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.dallatra.nesthope.meeting.EventBusManager;
import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.event.Event;

public class ModelTouchListener implements View.OnTouchListener {
    private final Context context;
    private final int meetingType;
    private float xInScreen;
    private float yInScreen;
    private float xDownInScreen;
    private float yDownInScreen;
    private boolean isMoving;
    private boolean isSelected;
    private int pointNum;
    private int countClick;
    private long firstClickTime;
    private boolean canClick=true;

    /**
     * Runs after the click delay. It fires onClick only if exactly one tap arrived and taps are
     * not blocked, then resets the count.
     */
    private final Runnable clickRunnable=()->{
        if (countClick==1)
            if (canClick)
            onClick();
        countClick=0;
    };

    private boolean supportDoubleClick=true;

    private final Runnable canClickRunnable=()->canClick=true;

    private final Handler handler=new Handler(Looper.getMainLooper());

    public ModelTouchListener(Context context, int meetingType){
        this.context=context;
        this.meetingType=meetingType;
    }

    public ModelTouchListener(Context context, int meetingType,boolean supportDoubleClick){
        this.context=context;
        this.meetingType=meetingType;
        this.supportDoubleClick=supportDoubleClick;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()&MotionEvent.ACTION_MASK){
            case MotionEvent.ACTION_DOWN:
                isMoving=false;
                pointNum=1;
                xDownInScreen = event.getRawX();
                yDownInScreen = event.getRawY();
                xInScreen =xDownInScreen;
                yInScreen=yDownInScreen;
                // Selection is captured at the down event, and unselected views stop here without
                // disabling the ViewPager. The final return of !isSelected makes the listener
                // consume an unselected view's events, while a selected view's events fall through
                // to the view.
                if (!v.isSelected()) {
                    isSelected =false;
                    break;
                }else {
                    isSelected =true;
                }
                //一对一会议，禁止左右滑动viewPager
                if (meetingType== Constant.MeetingType.ONE_TO_ONE.getCode()) EventBusManager.getInstance().post(Event.getViewPagerUserInputEnabledEvent(false));
                break;
            case MotionEvent.ACTION_UP:
                if (!isMoving && isClickedEvent()) {
                    // wait for a possible second tap before treating it as a single click
                    int clickDelay = supportDoubleClick ? 300 : 0;
                    // Example with double click on: a tap at 0 ms schedules clickRunnable for 300
                    // ms. A second tap at 200 ms gives 200 < 300, so onDoubleClick fires and
                    // single taps are blocked. The runnable then finds countClick at 0 and does
                    // nothing.
                    countClick++;
                    if (countClick == 1) {
                        firstClickTime = System.currentTimeMillis();
                        handler.removeCallbacks(clickRunnable);
                        handler.postDelayed(clickRunnable, clickDelay);
                    } else if (countClick == 2 && System.currentTimeMillis() - firstClickTime < clickDelay) {
                        onDoubleClick();
                        canClick();
                    }
                }
                else onMoved();
                //初始化操作
                isMoving=false;
                pointNum=0;
                if (!isSelected){
                    isSelected =v.isSelected();
                    //一对一会议，允许左右滑动viewPage
                    if (meetingType== Constant.MeetingType.ONE_TO_ONE.getCode()) EventBusManager.getInstance().post(Event.getViewPagerUserInputEnabledEvent(true));
                    return true;
                }
                isSelected =v.isSelected();
                if (meetingType== Constant.MeetingType.ONE_TO_ONE.getCode()) EventBusManager.getInstance().post(Event.getViewPagerUserInputEnabledEvent(true));
                break;
            case MotionEvent.ACTION_POINTER_UP:
                pointNum--;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                pointNum++;
                // A second finger makes the gesture a move, so lifting afterwards calls onMoved
                // rather than a click.
                if (pointNum==2) {
                    //初始化拖动
                    isMoving =true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                xInScreen = event.getRawX();
                yInScreen = event.getRawY();
                if (!isMoving){
                    // Once drift passes the slop, isMoving stays true for the rest of the gesture.
                    isMoving=!isClickedEvent();
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                if (!isSelected){
                    isSelected =v.isSelected();
                    //一对一会议，允许左右滑动viewPage
                    if (meetingType== Constant.MeetingType.ONE_TO_ONE.getCode()) EventBusManager.getInstance().post(Event.getViewPagerUserInputEnabledEvent(true));
                    return true;
                }
                isSelected =v.isSelected();
                if (meetingType== Constant.MeetingType.ONE_TO_ONE.getCode()) EventBusManager.getInstance().post(Event.getViewPagerUserInputEnabledEvent(true));
                break;
        }

        return !isSelected;
    }



    /**
     * Blocks single taps for the given time, for example 2000 ms after a double tap, so taps right
     * after it do not fire onClick.
     */
    private void canClick(long duration){
        countClick =0;
        canClick=false;
        handler.removeCallbacks(canClickRunnable);
        handler.postDelayed(canClickRunnable,duration);
    }

    private void canClick(){canClick(2000L);}

    public void onMoved(){

    }
    public void onClick(){

    }

    public void onDoubleClick(){
    }
    private boolean isClickedEvent() {
        // Both axes must stay within the device's scaled touch slop. If that slop were 8 px, a 5
        // px drift would still be a tap but 9 px would not.
        int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        if (!isMoving && Math.abs(xDownInScreen - xInScreen) <= touchSlop && Math.abs(yDownInScreen - yInScreen) <= touchSlop) {
            return true;
        }
        return false;
    }
}
