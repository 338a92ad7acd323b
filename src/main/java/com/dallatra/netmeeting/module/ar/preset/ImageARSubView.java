/*
 * An image box used as a second-level sub view opened from a layer event. It stays at layout level
 * 2 and is tied to the layer index it was opened for. Open and close events for other indices are
 * ignored. The index is added to its close event and to every layout sync payload, so receivers
 * can tell sibling sub views apart.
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
public class ImageARSubView extends ImageARInfoBoxView {

    @Override
    public int getLayoutLevel() {
        return 2;
    }

    private final int eventIndex;


    public ImageARSubView(@NonNull Context context, @NonNull IARInfoAttr arInfo, @NonNull String channelNum, int eventIndex) {
        super(context, arInfo, channelNum);
        this.eventIndex = eventIndex;
    }

    @Override
    protected void closeEvent() {
        EventBusManager.getInstance().post(Event.getSyncCloseARSubViewEvent(channelNum, getARInfoId(), getLayoutLevel(), eventIndex, false));
    }


    @Override
    protected void onARSubViewOpenEvent(@NonNull Event.ARSubViewOpenEvent event) {
        if (!Objects.equals(event.eventIndex, eventIndex)) return;
        super.onARSubViewOpenEvent(event);
    }


    @Override
    protected void onARSubViewCloseEvent(@NonNull Event.ARSubViewCloseEvent event) {
        if (!Objects.equals(event.eventIndex, eventIndex)) return;
        super.onARSubViewCloseEvent(event);
    }


    @Override
    protected void sendSyncARLayoutMsg(@NonNull String type, @NonNull Map<String, Object> payload) {
        // Writes into the caller's map before the base class sends it.
        payload.put("eventIndex", eventIndex);
        super.sendSyncARLayoutMsg(type, payload);
    }
}
