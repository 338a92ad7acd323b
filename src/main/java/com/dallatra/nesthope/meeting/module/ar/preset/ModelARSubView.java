/*
 * Model box used as a sub view tied to an eventIndex and fixed at layout level 2. Every outgoing
 * close, layout and model-location message carries the index. Incoming open, close and model
 * events reach the parent behaviour only when their index matches, so sub views on the same level
 * and channel stay apart.
 */
package com.dallatra.nesthope.meeting.module.ar.preset;

import android.content.Context;

import com.dallatra.nesthope.meeting.EventBusManager;
import com.dallatra.nesthope.meeting.attr.IARInfoAttr;
import com.dallatra.nesthope.meeting.event.Event;

import java.util.Map;
import java.util.Objects;

public class ModelARSubView extends ModelARInfoBoxView {
    /**
     * Compared with Objects.equals against each incoming event's eventIndex.
     */
    private final int eventIndex;

    public ModelARSubView(Context context, IARInfoAttr arInfo, String channelNum, int eventIndex) {
        super(context, arInfo, channelNum);
        this.eventIndex = eventIndex;
    }

    @Override
    protected void closeEvent() {
        EventBusManager.getInstance().post(Event.getSyncCloseARSubViewEvent(channelNum, arInfo.getId(), getLayoutLevel(),
                eventIndex, false));
    }

    @Override
    protected void onARSubViewOpenEvent(Event.ARSubViewOpenEvent event) {
        if (Objects.equals(event.eventIndex, eventIndex)) {
            super.onARSubViewOpenEvent(event);
        }
    }

    @Override
    protected void onARSubViewCloseEvent(Event.ARSubViewCloseEvent event) {
        if (Objects.equals(event.eventIndex, eventIndex)) {
            super.onARSubViewCloseEvent(event);
        }
    }

    /**
     * Adds eventIndex to the caller's map before the parent adds its fields and publishes.
     */
    @Override
    protected void sendSyncARLayoutMsg(String id, Map<String, Object> attachment) {
        attachment.put("eventIndex", eventIndex);
        super.sendSyncARLayoutMsg(id, attachment);
    }

    @Override
    protected void sendModelMqttMsg(Map<String, Object> attachment) {
        attachment.put("eventIndex", eventIndex);
        super.sendModelMqttMsg(attachment);
    }

    @Override
    protected void onARModelEvent(Event.ARModelEvent event) {
        if (Objects.equals(event.eventIndex, eventIndex)) {
            super.onARModelEvent(event);
        }
    }

    /**
     * Fixed at 2; this value also goes into every layoutLevel filter and message of the parent
     * class.
     */
    @Override
    public int getLayoutLevel() {
        return 2;
    }
}
