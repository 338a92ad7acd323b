/*
 * Specializes the video AR info box as a sub view that sits at layout level 2 and is tied to one
 * event index. Incoming open, close, play-state, progress and size events are dropped unless their
 * eventIndex equals this view's, so several sub views can share the event bus. Every outgoing sync
 * message carries the index under the "eventIndex" key.
 */
package com.dallatra.nesthope.meeting.module.ar.preset;

import android.content.Context;

import com.dallatra.nesthope.meeting.EventBusManager;
import com.dallatra.nesthope.meeting.entity.ARInfo;
import com.dallatra.nesthope.meeting.event.Event;

import java.util.Map;
import java.util.Objects;

public class VideoARSubView extends VideoARInfoBoxView {

    /**
     * Set once in the constructor; both the incoming-event filters and the outgoing messages key
     * on it.
     */
    private final int eventIndex;

    public VideoARSubView(Context context, ARInfo info, String arInfoId, int eventIndex) {
        super(context, info, arInfoId);
        this.eventIndex = eventIndex;
    }

    @Override
    protected void closeEvent() {
        // Closing is broadcast as a sync event that carries this view's channel, id, level 2 and
        // index, with the last flag false.
        EventBusManager.getInstance().post(Event.getSyncCloseARSubViewEvent(
                channelNum, getARInfoId(), getLayoutLevel(), eventIndex, false));
    }

    @Override
    protected void onARSubViewOpenEvent(Event.ARSubViewOpenEvent event) {
        if(!Objects.equals(event.eventIndex, eventIndex)) return;
        super.onARSubViewOpenEvent(event);
    }

    @Override
    protected void onARSubViewCloseEvent(Event.ARSubViewCloseEvent event) {
        if(!Objects.equals(event.eventIndex, eventIndex)) return;
        super.onARSubViewCloseEvent(event);
    }

    @Override
    protected void sendSyncARLayoutMsg(String type, Map<String, Object> data) {
        // Writes into the caller's map before delegating, so the map passed in must be mutable.
        data.put("eventIndex", eventIndex);
        super.sendSyncARLayoutMsg(type, data);
    }

    @Override
    protected void sendSyncARLayoutMsg(String type, String dataId, Map<String, Object> data) {
        data.put("eventIndex", eventIndex);
        super.sendSyncARLayoutMsg(type, dataId, data);
    }

    @Override
    protected void onSyncARVideoPlayStateEvent(Event.SyncARVideoPlayStateEvent event) {
        if(!Objects.equals(event.eventIndex, eventIndex)) return;
        super.onSyncARVideoPlayStateEvent(event);
    }

    @Override
    protected void onSyncARVideoProgressEvent(Event.SyncARVideoProgressEvent event) {
        if(!Objects.equals(event.eventIndex, eventIndex)) return;
        super.onSyncARVideoProgressEvent(event);
    }

    @Override
    protected void onSyncARVideoSizeStateEvent(Event.SyncARVideoSizeStateEvent event) {
        if(!Objects.equals(event.eventIndex, eventIndex)) return;
        super.onSyncARVideoSizeStateEvent(event);
    }

    @Override
    public int getLayoutLevel() {
        return 2;
    }
}
