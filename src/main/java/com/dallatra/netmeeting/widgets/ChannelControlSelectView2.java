/*
 * Two-entry screen selector that starts hidden and slides away after a choice. Clicking an entry's
 * name selects it. setSelected then posts the chosen channel number to the view model and posts a
 * switch-screen event. If the view is showing, it also hides the view and posts a slide event
 * tagged "screenSelect1". On the first window focus change, the view animates itself toward the
 * right screen edge and marks itself hidden.
 */
package com.dallatra.netmeeting.widgets;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallatra.netmeeting.EventBusManager;
import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.event.Event;
import com.dallatra.netmeeting.utils.AnimationUtil;
import com.dallatra.netmeeting.utils.CommonUtil;
import com.dallatra.netmeeting.viewmodel.MeetingViewModel;

import java.util.Arrays;
import java.util.List;

public class ChannelControlSelectView2 extends BaseChannelControlSelectView {

    private List<Data> dataList;
    private final Point displaySize = new Point();
    /**
     * Set after the first focus change, so the initial hide runs only once.
     */
    private boolean flag;

    public ChannelControlSelectView2(@NonNull Context context) {
        super(context);
    }

    public ChannelControlSelectView2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChannelControlSelectView2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public List<Data> getDataList() {
        if (dataList == null) {
            dataList = Arrays.asList(new Data(1L, "1", "1号画面", true),
                    new Data(2L, "2", "2号画面", false));
        }
        return dataList;
    }


    @Override
    protected void onBindViewHolder(Data data, CommonViewHolder holder, int brId, int layoutResId) {
        // Only the name view gets a click listener here.
        holder.getView(R.id.tv_name).setOnClickListener(view -> onDataItemClick(data, view));
    }

    private void onDataItemClick(Data data, View view) {
        setSelected(data.getId());
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (!flag) {
            // Screen size in pixels from the activity's default display. For example, a 1920 px
            // wide screen and a 300 px wide view pass a start of 1620 and an end of 1920.
            CommonUtil.scanForActivity(getContext()).getWindowManager().getDefaultDisplay().getSize(displaySize);
            AnimationUtil.translationX(this, displaySize.x - this.getMeasuredWidth(), displaySize.x);
            setHidden(true);
            flag = true;
        }
    }

    @Override
    public void setSelected(Long id) {
        super.setSelected(id);
        // The base call updates the selection flags first. The loop then acts on the first
        // selected entry only, and nothing is posted if none is selected.
        for (Data data : getAdapter().getData()) {
            if (data.isSelected()) {
                MeetingViewModel.getInstance().postSelectedChannelNum(data.getChannelNum());
                EventBusManager.getInstance().post(Event.getSwitchScreenEvent(data.getId(), "screenSelect1"));
                if (!isHidden()) {
                    setHidden(true);
                    translateX();
                    EventBusManager.getInstance().post(Event.getScreenSelectSlideEvent("screenSelect1"));
                }
                break;
            }
        }
    }
}
