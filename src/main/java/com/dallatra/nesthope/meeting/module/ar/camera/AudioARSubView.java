/*
 * Audio sub-view at layout level 2, bound to an event index. Its sync close carries the index, and
 * open events must match the index. Close events pass through on a level-1 close or a matching
 * index. onDestroy removes its task from ArManager by channel, id, level and index before the base
 * teardown.
 */
package com.dallatra.nesthope.meeting.module.ar.camera;

import android.content.Context;

import com.dallatra.nesthope.meeting.EventBusManager;
import com.dallatra.nesthope.meeting.attr.IARInfoAttr;
import com.dallatra.nesthope.meeting.event.Event;
import com.dallatra.nesthope.meeting.module.ar.ArManager;

import java.util.Objects;

public class AudioARSubView extends AudioARInfoBoxView {
    private final int eventIndex;

    public AudioARSubView(Context context, IARInfoAttr arInfo, String channelNum, int eventIndex) {
        super(context, arInfo, channelNum);
        this.eventIndex = eventIndex;
    }

    @Override
    protected void closeEvent() {
        EventBusManager.getInstance().post(Event.getSyncCloseARSubViewEvent(channelNum,
                getARInfoId(), getLayoutLevel(), Integer.valueOf(eventIndex), true));
    }

    @Override
    protected void onARSubViewOpenEvent(Event.ARSubViewOpenEvent event) {
        // Compared with Objects.equals against the boxed index, so an event with a null eventIndex
        // never matches.
        if (!Objects.equals(event.eventIndex, Integer.valueOf(eventIndex)))
            return;
        super.onARSubViewOpenEvent(event);
    }

    @Override
    protected void onARSubViewCloseEvent(Event.ARSubViewCloseEvent event) {
        // A level-1 close reaches the base handler whatever the index, so the base rule destroys
        // this view; any other close must carry this view's index.
        if (event.layoutLevel == getLayoutLevel() - 1 || Objects.equals(event.eventIndex, Integer.valueOf(eventIndex))) {
            super.onARSubViewCloseEvent(event);
        }
    }

    @Override
    public void onDestroy() {
        ArManager.getInstance().removeTask(channelNum, getARInfoId(), getLayoutLevel(), eventIndex);
        super.onDestroy();
    }

    @Override
    public int getLayoutLevel() {
        return 2;
    }
}
