/*
 * A level-two GIF sub view opened from a holographic layer and identified by its event index. It
 * ignores open and close events for other indexes. It adds its index to the close event it posts
 * and to every sync message it sends, so sibling sub views of the same ARInfo do not react to each
 * other.
 */
package com.dallatra.nesthope.meeting.module.ar.preset;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dallatra.nesthope.meeting.EventBusManager;
import com.dallatra.nesthope.meeting.attr.IARInfoAttr;
import com.dallatra.nesthope.meeting.event.Event;

import java.util.Map;
import java.util.Objects;

public class GifARSubView extends GifARInfoBoxView {

    /**
     * The layer index this sub view was opened for; it matches the index in its tag.
     */
    private final int eventIndex;

    public GifARSubView(@NonNull Context context, IARInfoAttr arInfoAttr, String channelNum, int eventIndex) {
        super(context, arInfoAttr, channelNum);
        this.eventIndex = eventIndex;
    }

    @Override
    protected void closeEvent() {
        // Includes the event index so the fragment's close handler and the views can target this
        // sub view only.
        EventBusManager.getInstance().post(Event.getSyncCloseARSubViewEvent(channelNum, getARInfoId(), getLayoutLevel(), eventIndex, false));
    }

    @Override
    protected void onARSubViewOpenEvent(Event.ARSubViewOpenEvent event) {
        // Sibling sub views share id and level, so only the index separates them.
        if (!Objects.equals(event.eventIndex, eventIndex)) {
            return;
        }
        super.onARSubViewOpenEvent(event);
    }

    @Override
    protected void onARSubViewCloseEvent(Event.ARSubViewCloseEvent event) {
        if (!Objects.equals(event.eventIndex, eventIndex)) {
            return;
        }
        super.onARSubViewCloseEvent(event);
    }

    @Override
    protected void sendSyncARLayoutMsg(String key, Map<String, Object> map) {
        // The index is added to the caller's map before the base sends it.
        map.put("eventIndex", eventIndex);
        super.sendSyncARLayoutMsg(key, map);
    }

    @Override
    public int getLayoutLevel() {
        // Fixed at 2: sub views open at the holographic window's level plus one.
        return 2;
    }
}
