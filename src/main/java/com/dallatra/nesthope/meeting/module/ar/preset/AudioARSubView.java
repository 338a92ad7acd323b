/*
 * A level-two audio sub view. It acts only on open and close events that carry its own event
 * index. It also hides itself whenever the level just below it, level one, is closed.
 */
package com.dallatra.nesthope.meeting.module.ar.preset;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dallatra.nesthope.meeting.EventBusManager;
import com.dallatra.nesthope.meeting.attr.IARInfoAttr;
import com.dallatra.nesthope.meeting.event.Event;

import java.util.Objects;

public class AudioARSubView extends AudioARInfoBoxView {

    /**
     * Sub views of the same ARInfo share its id and level, so this index is what tells them apart
     * in events.
     */
    private final int eventIndex;

    public AudioARSubView(@NonNull Context context, IARInfoAttr arInfoAttr, String channelNum, int eventIndex) {
        super(context, arInfoAttr, channelNum);
        this.eventIndex = eventIndex;
    }

    @Override
    protected void closeEvent() {
        // Unlike the image and GIF sub views, the close event posted here passes true as its last
        // argument.
        EventBusManager.getInstance().post(Event.getSyncCloseARSubViewEvent(channelNum, getARInfoId(), getLayoutLevel(), eventIndex, true));
    }

    @Override
    protected void onARSubViewOpenEvent(Event.ARSubViewOpenEvent event) {
        if (!Objects.equals(event.eventIndex, eventIndex)) {
            return;
        }
        super.onARSubViewOpenEvent(event);
    }

    @Override
    protected void onARSubViewCloseEvent(Event.ARSubViewCloseEvent event) {
        // With getLayoutLevel() returning 2, a close at level 1 hides this view whatever its
        // index. This check comes before the index filter.
        if (event.layoutLevel == getLayoutLevel() - 1) {
            hide();
            return;
        }
        if (!Objects.equals(event.eventIndex, eventIndex)) {
            return;
        }
        super.onARSubViewCloseEvent(event);
    }

    @Override
    public int getLayoutLevel() {
        return 2;
    }
}
