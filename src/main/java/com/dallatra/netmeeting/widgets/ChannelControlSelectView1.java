/*
 * Two-entry channel selector that hides itself on a leftward swipe. A touch listener on the base
 * class's RecyclerView tracks each gesture's horizontal position without intercepting it. When the
 * gesture ends more than 50 px left of its start, the view slides away, marks itself hidden and
 * posts a slide event tagged "screenSelect2".
 */
package com.dallatra.netmeeting.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatra.netmeeting.EventBusManager;
import com.dallatra.netmeeting.event.Event;

import java.util.Arrays;
import java.util.List;

public class ChannelControlSelectView1 extends BaseChannelControlSelectView {
    private List<Data> dataList;
    public ChannelControlSelectView1(@NonNull Context context) {
        super(context);
    }

    public ChannelControlSelectView1(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChannelControlSelectView1(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public List<Data> getDataList() {
        // Built once. Arrays.asList gives a fixed-size list, so entries can be replaced but not
        // added or removed. Only the first entry is passed true.
        if (dataList == null) {
            dataList = Arrays.asList(new Data(1L, "1", "1", true),
                    new Data(2L, "2", "2", false));
        }
        return dataList;
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        // The listener is attached only when the base class has created a RecyclerView.
        if (getRecyclerView() != null) {
            getRecyclerView().addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                    switch (e.getAction()){
                        case MotionEvent.ACTION_DOWN:{
                            // Resetting both positions on down makes a tap with no movement
                            // measure a distance of 0.
                            mPosX = e.getX();
                            mCurPosX = mPosX;
                            break;
                        }
                        case MotionEvent.ACTION_MOVE:{
                            mCurPosX = e.getX();
                            break;
                        }
                        case MotionEvent.ACTION_UP:{
                            // Uses the last MOVE position, not the UP event's own x. For example,
                            // down at 300 and a last move at 220 give -80, which is leftward and
                            // beyond 50, so the view hides.
                            if (mCurPosX - mPosX < 0 && (Math.abs(mCurPosX - mPosX) > 50) ) {
                                //向左滑动
                                mCurPosX = 0;
                                translateX();
                                setHidden(true);
                                EventBusManager.getInstance().post(Event.getScreenSelectSlideEvent("screenSelect2"));
                            }
                            break;

                        }
                    }
                    // Always false, so the RecyclerView and its items still handle the whole
                    // gesture.
                    return false;
                }

                @Override
                public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

                }

                @Override
                public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

                }
            });
        }
    }



    private float mPosX, mCurPosX;

}
