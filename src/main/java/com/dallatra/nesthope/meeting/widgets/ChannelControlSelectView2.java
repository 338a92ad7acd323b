/*
 * Second channel selection panel that is placed off the right screen edge once it first gets
 * window focus, and publishes the chosen channel when an entry is selected. Clicking an entry's
 * name selects it. setSelected then posts that entry's channel number to the shared view model and
 * posts a switch-screen event tagged "screenSelect1". If the panel was showing, it also hides the
 * panel and posts a slide event.
 */
package com.dallatra.nesthope.meeting.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.dallatra.nesthope.meeting.EventBusManager;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.event.Event;
import com.dallatra.nesthope.meeting.utils.AnimationUtil;
import com.dallatra.nesthope.meeting.utils.CommonUtil;
import com.dallatra.nesthope.meeting.viewmodel.MeetingViewModel;

import java.util.Arrays;
import java.util.List;

/**
 * 第二个画面通道选择View
 */
public class ChannelControlSelectView2 extends BaseChannelControlSelectView {

    private final Point displaySize = new Point();

    /**
     * Set after the first window-focus callback, so the initial placement runs only once.
     */
    private boolean flag;

    public ChannelControlSelectView2(Context context) {
        super(context);
    }

    public ChannelControlSelectView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChannelControlSelectView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!flag) {
            Activity activity = CommonUtil.scanForActivity(getContext());
            WindowManager windowManager = activity.getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            Point outPoint = displaySize;
            display.getSize(outPoint);
            // A 1920 px wide display and a 300 px wide view pass 1620 and 1920, the right-aligned
            // position and the screen edge.
            AnimationUtil.translationX(ChannelControlSelectView2.this, outPoint.x - getMeasuredWidth(), outPoint.x);
            setHidden(true);
            flag = true;
        }
    }

    @Override
    protected void onBindViewHolder(Data data, CommonViewHolder holder, int position, int viewType) {
        View tvName = holder.getView(R.id.tv_name);
        // Only the name view is clickable, and the click routes selection through this class's
        // setSelected.
        tvName.setOnClickListener(v -> setSelected(data.getId()));
    }

    @Override
    public void setSelected(Long id) {
        super.setSelected(id);
        List<Data> dataList = getAdapter().getData();
        // Only the first selected entry is handled; when none is selected, nothing is posted.
        for (Data data : dataList) {
            if (data.isSelected()) {
                MeetingViewModel.getInstance().postSelectedChannelNum(data.getChannelNum());
                // 切换通道事件
                EventBusManager.getInstance().post(Event.getSwitchScreenEvent(data.getId(),"screenSelect1"));
                // Skipped when the panel is already hidden, so selecting from a hidden panel posts
                // no slide event.
                if (!isHidden()) {
                    setHidden(true);
                    translateX();
                    // 画面选择滑动事件
                    EventBusManager.getInstance().post(Event.getScreenSelectSlideEvent("screenSelect1"));
                }
                break;
            }
        }
    }

    private List<Data> dataList;

    @Override
    public List<Data> getDataList() {
        // Built on the first call and cached as a fixed-size list.
        if (dataList == null) {
            // 固定的通道数据
            dataList = Arrays.asList(new Data(1L, "1", "1号画面", true), new Data(2L, "2", "2号画面", false));
        }
        return dataList;
    }
}
