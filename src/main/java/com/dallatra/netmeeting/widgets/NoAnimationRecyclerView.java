/*
 * A RecyclerView whose default item animator runs with zero durations and no change animation, so
 * adds, moves, removals and updates show at once.
 */
package com.dallatra.netmeeting.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

public class NoAnimationRecyclerView extends RecyclerView {

    public NoAnimationRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    protected void init() {
        ItemAnimator itemAnimator = getItemAnimator();

        // This only acts on the animator present at construction, a SimpleItemAnimator such as the
        // default one. An animator set later keeps its own timings.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setAddDuration(0);
            ((SimpleItemAnimator) itemAnimator).setChangeDuration(0);
            ((SimpleItemAnimator) itemAnimator).setMoveDuration(0);
            ((SimpleItemAnimator) itemAnimator).setRemoveDuration(0);
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
    }

    public NoAnimationRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoAnimationRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
