/*
 * A level 2 GIF sub view bound to one eventIndex. Open and close events for other indexes are
 * ignored. Unlike AudioARSubView, a level 1 close does not hide it; closes are filtered by index
 * only. Its close event and every sync message it sends carry its eventIndex.
 */
package com.dallatra.netmeeting.module.ar.preset;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import com.dallatra.netmeeting.EventBusManager;
import com.dallatra.netmeeting.attr.IARInfoAttr;
import com.dallatra.netmeeting.event.Event;

import java.util.Map;
import java.util.Objects;

@SuppressLint("ViewConstructor")
public class GifARSubView extends GifARInfoBoxView {

    private final int eventIndex;

    public GifARSubView(Context context,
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
        // Objects.equals compares the boxed index; an event for index 2 reaches only the view
        // built with index 2.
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
        EventBusManager.getInstance().post(Event.getSyncCloseARSubViewEvent(channelNum,
                getARInfoId(),
                getLayoutLevel(),
                eventIndex,
                false));
    }

    @Override
    protected void sendSyncARLayoutMsg(@NonNull String operate, @NonNull Map<String, Object> message) {
        // The index is added to the caller's map before it goes to the base sender, so the map
        // must be mutable; an existing "eventIndex" entry is overwritten.
        message.put("eventIndex", eventIndex);
        super.sendSyncARLayoutMsg(operate, message);
    }
}
