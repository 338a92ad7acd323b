/*
 * Audio sub view at level 2 that ties bus handling to one event index. Close events pass when they
 * come from parent level 1 or carry this index, and open events pass only with this index; the
 * base level logic then decides whether to hide, show or destroy. Its close event and its task
 * removal in ArManager both include the index.
 */
package com.dallatra.netmeeting.module.ar.camera;

import android.annotation.SuppressLint;
import android.content.Context;

import com.dallatra.netmeeting.EventBusManager;
import com.dallatra.netmeeting.attr.IARInfoAttr;
import com.dallatra.netmeeting.event.Event;
import com.dallatra.netmeeting.module.ar.ArManager;

import java.util.Objects;

@SuppressLint("ViewConstructor")
public class AudioARSubView extends AudioARInfoBoxView {
    private final int eventIndex;

    public AudioARSubView(Context context, IARInfoAttr arInfo, String channelNum, int eventIndex) {
        super(context, arInfo, channelNum);
        // eventIndex is assigned only after the super constructor has already run init.
        this.eventIndex = eventIndex;
    }

    @Override
    protected void closeEvent() {
        EventBusManager.getInstance().post(
                Event.getSyncCloseARSubViewEvent(channelNum, getARInfoId(), getLayoutLevel(), eventIndex, true)
        );
    }

    @Override
    protected void onARSubViewCloseEvent(Event.ARSubViewCloseEvent event) {
        // A level-1 close passes whatever its index, and the base class then destroys this view.
        if (event.layoutLevel == getLayoutLevel() - 1
                || Objects.equals(event.eventIndex, eventIndex)) {
            super.onARSubViewCloseEvent(event);
        }
    }

    @Override
    protected void onARSubViewOpenEvent(Event.ARSubViewOpenEvent event) {
        if (Objects.equals(event.eventIndex, eventIndex)) {
            super.onARSubViewOpenEvent(event);
        }
    }

    @Override
    public void onDestroy() {
        // The ArManager task is removed before the base teardown releases the player and detaches
        // the view.
        ArManager.getInstance().removeTask(channelNum, getARInfoId(), getLayoutLevel(), eventIndex);
        super.onDestroy();
    }

    @Override
    public int getLayoutLevel() {
        return 2;
    }
}
