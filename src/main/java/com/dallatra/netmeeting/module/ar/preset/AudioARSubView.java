/*
 * A level 2 audio sub view tied to one eventIndex. Open and close events for other indexes are
 * ignored. A close at level 1 always hides it and stops the audio, whatever its index. Its own
 * close event carries its eventIndex.
 */
package com.dallatra.netmeeting.module.ar.preset;

import android.annotation.SuppressLint;
import android.content.Context;

import com.dallatra.netmeeting.EventBusManager;
import com.dallatra.netmeeting.attr.IARInfoAttr;
import com.dallatra.netmeeting.event.Event;

import java.util.Objects;

@SuppressLint("ViewConstructor")
public class AudioARSubView extends AudioARInfoBoxView {
    private final int eventIndex;

    public AudioARSubView(Context context,
                          IARInfoAttr arInfo,
                          String channelNum,
                          int eventIndex) {
        super(context, arInfo, channelNum);
        this.eventIndex = eventIndex;
    }

    @Override
    public int getLayoutLevel() {
        return 2;
    }

    @Override
    protected void onARSubViewCloseEvent(Event.ARSubViewCloseEvent event) {
        // getLayoutLevel() - 1 is 1, so closing the level 1 info box hides this sub view before
        // any index check.
        if (event.layoutLevel == getLayoutLevel() - 1) {
            hide();
            return;
        }
        // Objects.equals boxes the int; a close for index 3 reaches a view built with index 3 and
        // no other.
        if (!Objects.equals(event.eventIndex, eventIndex)) {
            return;
        }

        super.onARSubViewCloseEvent(event);
    }

    @Override
    protected void onARSubViewOpenEvent(Event.ARSubViewOpenEvent event) {
        if (!Objects.equals(event.eventIndex, eventIndex)) {
            return;
        }

        super.onARSubViewOpenEvent(event);
    }

    @Override
    protected void closeEvent() {
        // Like the parent's close, but with eventIndex added, so handlers can tell which sub view
        // closed.
        EventBusManager.getInstance().post(Event.getSyncCloseARSubViewEvent(channelNum,
                getARInfoId(),
                getLayoutLevel(),
                eventIndex,
                true));
    }

}
