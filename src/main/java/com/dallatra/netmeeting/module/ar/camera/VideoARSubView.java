/*
 * A video box at layout level 2, told apart from sibling boxes by an eventIndex. Every outgoing
 * sync message gets the index added through both sendSyncARLayoutMsg overloads. Each incoming
 * open, progress, size and play event reaches the parent handling only when its index matches. The
 * close event carries the index, and onDestroy removes the view's task from ArManager.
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
public class VideoARSubView extends VideoARInfoBoxView {

    /**
     * This is set after the super constructor returns, so during that constructor, including init,
     * it still reads 0.
     */
    private final int eventIndex;

    public VideoARSubView(Context context, IARInfoAttr arInfoAttr, String channelNum, int eventIndex) {
        super(context, arInfoAttr, channelNum);
        this.eventIndex = eventIndex;
    }

    @Override
    protected void closeEvent() {
        EventBusManager.getInstance().post(Event.getSyncCloseARSubViewEvent(channelNum, getARInfoId(), getLayoutLevel(), eventIndex, false));
    }

    @Override
    public int getLayoutLevel() {
        // The parent's event filters compare against this value, so this view reacts only to
        // level-2 events.
        return 2;
    }

    @Override
    protected void onARSubViewCloseEvent(Event.ARSubViewCloseEvent arCloseEvent) {
        // The event is skipped only when it is neither for level 1 nor for this index, so a
        // level-1 close reaches this view whatever its index.
        if (arCloseEvent.layoutLevel != getLayoutLevel() - 1 &&
                !Objects.equals(arCloseEvent.eventIndex, eventIndex)
        ) {
            return;
        }
        super.onARSubViewCloseEvent(arCloseEvent);
    }

    @Override
    protected void onSyncARVideoProgressEvent(Event.SyncARVideoProgressEvent syncARVideoProgressEvent) {
        // Events for another index are dropped before the parent applies them.
        if (!Objects.equals(syncARVideoProgressEvent.eventIndex, eventIndex)) {
            return;
        }
        super.onSyncARVideoProgressEvent(syncARVideoProgressEvent);
    }

    @Override
    protected void onARSubViewOpenEvent(Event.ARSubViewOpenEvent arSubViewOpenEvent) {
        if (!Objects.equals(arSubViewOpenEvent.eventIndex, eventIndex)) {
            return;
        }
        super.onARSubViewOpenEvent(arSubViewOpenEvent);
    }

    @Override
    protected void onSyncARVideoSizeStateEvent(Event.SyncARVideoSizeStateEvent syncARVideoSizeStateEvent) {
        if (!Objects.equals(syncARVideoSizeStateEvent.eventIndex, eventIndex)) {
            return;
        }
        super.onSyncARVideoSizeStateEvent(syncARVideoSizeStateEvent);
    }

    @Override
    protected void onSyncARVideoPlayStateEvent(Event.SyncARVideoPlayStateEvent syncARVideoPlayStateEvent) {
        if (!Objects.equals(syncARVideoPlayStateEvent.eventIndex, eventIndex)) {
            return;
        }
        super.onSyncARVideoPlayStateEvent(syncARVideoPlayStateEvent);
    }

    @Override
    protected void sendSyncARLayoutMsg(@NonNull String arInfoId, @NonNull Map<String, Object> params) {
        // Both overloads add eventIndex before delegating, so the index goes with every layout
        // message whichever overload is used.
        params.put("eventIndex", eventIndex);
        super.sendSyncARLayoutMsg(arInfoId, params);
    }

    @Override
    protected void sendSyncARLayoutMsg(@NonNull String arInfoId, @NonNull String name, @NonNull Map<String, Object> params) {
        params.put("eventIndex", eventIndex);
        super.sendSyncARLayoutMsg(arInfoId, name, params);
    }

    @Override
    public void onDestroy() {
        // The task is removed before the base onDestroy releases the player.
        ArManager.getInstance().removeTask(channelNum, getARInfoId(), getLayoutLevel(), eventIndex);
        super.onDestroy();
    }
}
