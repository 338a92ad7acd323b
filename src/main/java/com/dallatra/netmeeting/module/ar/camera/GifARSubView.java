/*
 * A level-2 sub view that shows a GIF opened from a parent layer, identified by the eventIndex it
 * was opened with. It reuses GifARInfoBoxView and only narrows which open and close events it
 * reacts to. It also tags outgoing close and layout messages with its index, and drops its
 * ArManager task when destroyed.
 */
package com.dallatra.netmeeting.module.ar.camera;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import com.dallatra.netmeeting.EventBusManager;
import com.dallatra.netmeeting.attr.IARInfoAttr;
import com.dallatra.netmeeting.event.Event;
import com.dallatra.netmeeting.module.ar.ArManager;

import java.util.Map;
import java.util.Objects;

@SuppressLint("ViewConstructor")
public class GifARSubView extends GifARInfoBoxView {
    /**
     * Index of the parent layer that opened this view. Java assigns it only after the super
     * constructor has returned.
     */
    private final int eventIndex;

    public GifARSubView(Context context, IARInfoAttr arInfo, String channelNum, int eventIndex) {
        super(context, arInfo, channelNum);
        this.eventIndex = eventIndex;
    }

    @Override
    public int getLayoutLevel() {
        return 2;
    }

    @Override
    protected void closeEvent() {
        EventBusManager.getInstance().post(Event.getSyncCloseARSubViewEvent(channelNum, getARInfoId(), getLayoutLevel(),
                eventIndex, false));
    }

    @Override
    protected void onARSubViewCloseEvent(Event.ARSubViewCloseEvent event) {
        // Closes when the level-1 parent (2 - 1) closes, or when a close event names this view's
        // own index.
        if (event.layoutLevel == (getLayoutLevel() - 1) || Objects.equals(event.eventIndex, eventIndex)) {
            super.onARSubViewCloseEvent(event);
        }
    }

    @Override
    protected void onARSubViewOpenEvent(Event.ARSubViewOpenEvent event) {
        if (!Objects.equals(event.eventIndex, eventIndex)) {
            return;
        }

        super.onARSubViewOpenEvent(event);
    }

    @Override
    public void onDestroy() {
        ArManager.getInstance().removeTask(channelNum, getARInfoId(), getLayoutLevel(), eventIndex);
        super.onDestroy();
    }

    @Override
    protected void sendSyncARLayoutMsg(@NonNull String eventTypeStr, @NonNull Map<String, Object> map) {
        // Writes into the caller's map, so every layout sync from this view carries its index.
        map.put("eventIndex", eventIndex);
        super.sendSyncARLayoutMsg(eventTypeStr, map);
    }

}
