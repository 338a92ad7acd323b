/*
 * Channel selection panel with two fixed entries that hides itself on a leftward swipe. A touch
 * listener on the inherited recycler view tracks the finger's x position. When a gesture ends more
 * than 50 px left of where it began, the panel is marked hidden and a slide event tagged
 * "screenSelect2" is posted on the event bus.
 */
package com.dallatra.nesthope.meeting.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatra.nesthope.meeting.EventBusManager;
import com.dallatra.nesthope.meeting.event.Event;

import java.util.Arrays;
import java.util.List;

public class ChannelControlSelectView1 extends BaseChannelControlSelectView {

    public ChannelControlSelectView1(Context context) {
        super(context);
    }

    public ChannelControlSelectView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChannelControlSelectView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /***
     * 触摸坐标点
     */
    private float mPosX;
    /**
     * Latest x of the current gesture, while mPosX holds the down position; both are read only on
     * ACTION_UP.
     */
    private float mCurPosX;

    @Override
    protected void initView(Context context) {
        super.initView(context);
        // The listener is attached only when the base class has created a recycler view.
        if (getRecyclerView() != null) {
            getRecyclerView().addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                    switch (e.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            mPosX = e.getX();
                            mCurPosX = e.getX();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            mCurPosX = e.getX();
                            break;
                        case MotionEvent.ACTION_UP:
                            // Down at 300 and up at 240 gives -60, a leftward swipe past the 50 px
                            // threshold. A rightward swipe or one of 50 px or less is ignored.
                            if (mCurPosX - mPosX < 0 && (Math.abs(mCurPosX - mPosX) > 50)) {
                                // 左滑隐藏
                                mCurPosX = 0.0f;
                                translateX();
                                setHidden(true);
                                EventBusManager.getInstance().post(Event.getScreenSelectSlideEvent("screenSelect2"));
                            }
                            break;
                    }
                    // Returning false never takes over the gesture, so item clicks still work even
                    // when a swipe hides the panel.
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

    private List<Data> dataList;

    @Override
    public List<Data> getDataList() {
        // Built on the first call and cached. Arrays.asList gives a fixed-size list, so entries
        // can be replaced but not added or removed.
        if (dataList == null) {
            // 固定的通道数据
            dataList = Arrays.asList(new Data(1L, "1", "1", true), new Data(2L, "2", "2", false));
        }
        return dataList;
    }
}
