/*
 * A model box used as a second-level sub view, fixed at layout level 2 and bound to the layer
 * index it was opened for. Model, open and close events carrying another index are dropped before
 * the base handling runs. The index is added to its close event and to both the location and
 * layout payloads. Example: two model sub views with indices 0 and 3 on the same AR item each
 * react only to events with their own index.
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
public class ModelARSubView extends ModelARInfoBoxView {

    private final int eventIndex;

    public ModelARSubView(@NonNull Context context, @NonNull IARInfoAttr arInfoAttr, @NonNull String channelNum, int eventIndex) {
        super(context, arInfoAttr, channelNum);
        this.eventIndex = eventIndex;
    }


    @Override
    protected void onARModelEvent(@NonNull Event.ARModelEvent event) {
        if (!Objects.equals(event.eventIndex, eventIndex)) return;
        super.onARModelEvent(event);
    }

    @Override
    protected void closeEvent() {
        EventBusManager.getInstance().post(Event.getSyncCloseARSubViewEvent(channelNum, arInfo.getId(), getLayoutLevel(), eventIndex, false));
    }

    @Override
    protected void onARSubViewCloseEvent(@NonNull Event.ARSubViewCloseEvent event) {
        if (!Objects.equals(event.eventIndex, eventIndex)) return;
        super.onARSubViewCloseEvent(event);
    }


    @Override
    protected void onARSubViewOpenEvent(@NonNull Event.ARSubViewOpenEvent event) {
        if (!Objects.equals(event.eventIndex, eventIndex)) return;
        super.onARSubViewOpenEvent(event);
    }

    @Override
    protected void sendModelMqttMsg(@NonNull Map<String, Object> payload) {
        // Added before the base class adds id and layoutLevel and sends the message.
        payload.put("eventIndex", eventIndex);
        super.sendModelMqttMsg(payload);
    }

    @Override
    protected void sendSyncARLayoutMsg(@NonNull String type, @NonNull Map<String, Object> payload) {
        payload.put("eventIndex", eventIndex);
        super.sendSyncARLayoutMsg(type, payload);
    }

    @Override
    public int getLayoutLevel() {
        return 2;
    }


}
