/*
 * Level-2 model box bound to one event index. Incoming sub-view open events and model events are
 * dropped unless their eventIndex equals this box's own, while close events also pass when they
 * come from layout level 1. The index is added to both outgoing message maps, to the close request
 * it posts and to the ArManager task it removes on destroy.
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
 * model的subView
 */
public class ModelARSubView extends ModelARInfoBoxView {

    private final int eventIndex;

    public ModelARSubView(Context context, IARInfoAttr attr, String arInfoId, int eventIndex) {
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
        // Level 1 is one below this box's fixed level 2, so a close from level 1 closes this box
        // whatever its index; otherwise only a close carrying the same index does.
        if (event.layoutLevel == getLayoutLevel() - 1 || Objects.equals(event.eventIndex, eventIndex)) {
            super.onARSubViewCloseEvent(event);
        }
    }

    @Override
    protected void sendSyncARLayoutMsg(String arInfoId, Map<String, Object> data) {
        // The key is put into the caller's map in place before the base class sends it.
        data.put("eventIndex", eventIndex);
        super.sendSyncARLayoutMsg(arInfoId, data);
    }

    @Override
    protected void sendModelMqttMsg(Map<String, Object> data) {
        data.put("eventIndex", eventIndex);
        super.sendModelMqttMsg(data);
    }

    @Override
    protected void onARModelEvent(Event.ARModelEvent event) {
        if (!Objects.equals(event.eventIndex, eventIndex)) {
            return;
        }
        super.onARModelEvent(event);
    }

    @Override
    public void onDestroy() {
        // The task is removed with the same four keys used elsewhere, index included, before the
        // base teardown runs.
        ArManager.getInstance().removeTask(channelNum, getARInfoId(), getLayoutLevel(), eventIndex);
        super.onDestroy();
    }

    @Override
    public int getLayoutLevel() {
        return 2;
    }
}
