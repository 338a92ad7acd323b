/*
 * Level-2 video box bound to one event index. Both overloads of sendSyncARLayoutMsg add the index
 * to the outgoing map, so play-state, size-state and progress messages all carry it. Incoming
 * sub-view open events and sync play, progress and size events are dropped unless their eventIndex
 * matches. Close events also pass when they come from layout level 1. The close request and the
 * ArManager task removal both include the index.
 */
package com.dallatra.nesthope.meeting.module.ar.camera;

import android.content.Context;

import com.dallatra.nesthope.meeting.EventBusManager;
import com.dallatra.nesthope.meeting.attr.IARInfoAttr;
import com.dallatra.nesthope.meeting.event.Event;
import com.dallatra.nesthope.meeting.module.ar.ArManager;

import java.util.Map;
import java.util.Objects;

/**
 * 视频的subView
 */
public class VideoARSubView extends VideoARInfoBoxView {

    private final int eventIndex;

    public VideoARSubView(Context context, IARInfoAttr attr, String arInfoId, int eventIndex) {
        super(context, attr, arInfoId);
        this.eventIndex = eventIndex;
    }

    @Override
    protected void closeEvent() {
        EventBusManager.getInstance().post(Event.getSyncCloseARSubViewEvent(channelNum, getARInfoId(), getLayoutLevel(), eventIndex, false));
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
        // Level 1 is one below this box's fixed level 2, so a close from level 1 closes it
        // whatever its index; otherwise the index must match.
        if (event.layoutLevel == getLayoutLevel() - 1 || Objects.equals(event.eventIndex, eventIndex)) {
            super.onARSubViewCloseEvent(event);
        }
    }

    @Override
    protected void sendSyncARLayoutMsg(String arInfoId, Map<String, Object> data) {
        // Both overloads are overridden: this one covers callers that send without a func name,
        // and the next covers the video sync messages.
        data.put("eventIndex", eventIndex);
        super.sendSyncARLayoutMsg(arInfoId, data);
    }

    @Override
    protected void sendSyncARLayoutMsg(String arInfoId, String func, Map<String, Object> data) {
        data.put("eventIndex", eventIndex);
        super.sendSyncARLayoutMsg(arInfoId, func, data);
    }

    @Override
    protected void onSyncARVideoPlayStateEvent(Event.SyncARVideoPlayStateEvent event) {
        // These checks run after the channel, level and id filter in the base class, so all four
        // keys must match before the player is touched.
        if (!Objects.equals(event.eventIndex, eventIndex)) {
            return;
        }
        super.onSyncARVideoPlayStateEvent(event);
    }

    @Override
    protected void onSyncARVideoProgressEvent(Event.SyncARVideoProgressEvent event) {
        if (!Objects.equals(event.eventIndex, eventIndex)) {
            return;
        }
        super.onSyncARVideoProgressEvent(event);
    }

    @Override
    protected void onSyncARVideoSizeStateEvent(Event.SyncARVideoSizeStateEvent event) {
        if (!Objects.equals(event.eventIndex, eventIndex)) {
            return;
        }
        // The full-screen state change is applied only for a matching index, so another sub-view
        // with the same id and level keeps its own layout.
        super.onSyncARVideoSizeStateEvent(event);
    }

    @Override
    public void onDestroy() {
        // The task is removed with the same keys used elsewhere, before the base releases the
        // player.
        ArManager.getInstance().removeTask(channelNum, getARInfoId(), getLayoutLevel(), eventIndex);
        super.onDestroy();
    }

    @Override
    public int getLayoutLevel() {
        return 2;
    }
}
