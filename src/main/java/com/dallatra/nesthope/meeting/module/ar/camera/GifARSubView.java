/*
 * A GIF info box opened as a level-2 sub view for one event index of a material. It filters open
 * and close events by that index, adds the index to every outgoing sync message, and on destroy
 * removes its ArManager task using the same channel, id, level and index key that the fragment
 * used in postTask.
 */
package com.dallatra.nesthope.meeting.module.ar.camera;

import android.content.Context;

import com.dallatra.nesthope.meeting.EventBusManager;
import com.dallatra.nesthope.meeting.attr.IARInfoAttr;
import com.dallatra.nesthope.meeting.event.Event;
import com.dallatra.nesthope.meeting.module.ar.ArManager;

import java.util.Map;
import java.util.Objects;

public class GifARSubView extends GifARInfoBoxView {

    private final int eventIndex;

    public GifARSubView(Context context, IARInfoAttr arInfoAttr, String channelNum, int eventIndex) {
        super(context, arInfoAttr, channelNum);
        this.eventIndex = eventIndex;
    }

    @Override
    protected void closeEvent() {
        EventBusManager.getInstance().post(
                Event.getSyncCloseARSubViewEvent(
                        channelNum, getARInfoId(), getLayoutLevel(), eventIndex, false
                )
        );
    }

    @Override
    protected void onARSubViewOpenEvent(Event.ARSubViewOpenEvent event) {
        // Open events for other event indices belong to sibling sub views and are ignored.
        if (!Objects.equals(event.eventIndex, eventIndex)) {
            return;
        }
        super.onARSubViewOpenEvent(event);
    }

    @Override
    protected void onARSubViewCloseEvent(Event.ARSubViewCloseEvent event) {
        // Passes when the close targets the parent level or this index, so closing the whole
        // material at level 1 reaches every sub view. Example: a level-1 close with index 3 still
        // reaches index 0, since 1 equals 2 - 1.
        if (event.layoutLevel != getLayoutLevel() - 1
                && !Objects.equals(event.eventIndex, eventIndex)) {
            return;
        }
        super.onARSubViewCloseEvent(event);
    }

    @Override
    protected void sendSyncARLayoutMsg(String action, Map<String, Object> msgData) {
        // The index is added so receivers can tell sibling sub views of the same material apart.
        msgData.put("eventIndex", eventIndex);
        super.sendSyncARLayoutMsg(action, msgData);
    }

    @Override
    public void onDestroy() {
        // Removes this sub view's queued task before the base teardown so ArManager holds no entry
        // for it.
        ArManager.getInstance().removeTask(channelNum, getARInfoId(), getLayoutLevel(), eventIndex);

        super.onDestroy();
    }

    @Override
    public int getLayoutLevel() {
        return 2;
    }
}
