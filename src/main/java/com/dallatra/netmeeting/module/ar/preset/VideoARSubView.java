/*
 * Video AR box shown as a sub view at layout level 2, one of possibly several told apart by
 * eventIndex. Every event handler shown here passes an event on only when its eventIndex equals
 * this view's. Both sync-message overloads stamp eventIndex into the outgoing map, so peers can
 * route progress, play and size state to the matching sub view.
 */
package com.dallatra.netmeeting.module.ar.preset;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import com.dallatra.netmeeting.EventBusManager;
import com.dallatra.netmeeting.entity.ARInfo;
import com.dallatra.netmeeting.event.Event;

import java.util.Map;
import java.util.Objects;

@SuppressLint("ViewConstructor")
public class VideoARSubView extends VideoARInfoBoxView {

    /**
     * Assigned after the parent constructor returns, so anything the parent runs during
     * construction, such as init, still sees 0.
     */
    private final int eventIndex;

    public VideoARSubView(Context context, ARInfo recvArInfo, String channelNum, int eventIndex) {
        super(context, recvArInfo, channelNum);
        this.eventIndex = eventIndex;
    }

    @Override
    protected void closeEvent() {
        // Uses the close-event overload that also carries eventIndex.
        EventBusManager.getInstance().post(Event.getSyncCloseARSubViewEvent(channelNum,
                getARInfoId(),
                getLayoutLevel(), eventIndex, false));
    }

    @Override
    protected void onARSubViewCloseEvent(Event.ARSubViewCloseEvent event) {
        if (!Objects.equals(event.eventIndex, this.eventIndex)) {
            return;
        }
        super.onARSubViewCloseEvent(event);
    }

    @Override
    protected void onARSubViewOpenEvent(Event.ARSubViewOpenEvent event) {
        if (!Objects.equals(event.eventIndex, this.eventIndex)) {
            return;
        }
        super.onARSubViewOpenEvent(event);
    }

    @Override
    protected void onSyncARVideoProgressEvent(Event.SyncARVideoProgressEvent event) {
        if (!Objects.equals(event.eventIndex, this.eventIndex)) {
            return;
        }
        super.onSyncARVideoProgressEvent(event);
    }

    @Override
    protected void onSyncARVideoPlayStateEvent(Event.SyncARVideoPlayStateEvent event) {
        if (!Objects.equals(event.eventIndex, this.eventIndex)) {
            return;
        }
        super.onSyncARVideoPlayStateEvent(event);
    }

    @Override
    protected void onSyncARVideoSizeStateEvent(Event.SyncARVideoSizeStateEvent event) {
        if (!Objects.equals(event.eventIndex, this.eventIndex)) {
            return;
        }
        super.onSyncARVideoSizeStateEvent(event);
    }

    @Override
    public int getLayoutLevel() {
        // Fixed at level 2. The parent's incoming filters compare against it, and outgoing
        // messages carry it as layoutLevel.
        return 2;
    }

    @Override
    protected void sendSyncARLayoutMsg(@NonNull String arInfoId, @NonNull Map<String, Object> map) {
        map.put("eventIndex", eventIndex);
        super.sendSyncARLayoutMsg(arInfoId, map);
    }

    @Override
    protected void sendSyncARLayoutMsg(@NonNull String arInfoId, @NonNull String msgName, @NonNull Map<String, Object> map) {
        // eventIndex is added first; the parent then adds id and layoutLevel to the same map.
        map.put("eventIndex", eventIndex);
        super.sendSyncARLayoutMsg(arInfoId, msgName, map);
    }
}
