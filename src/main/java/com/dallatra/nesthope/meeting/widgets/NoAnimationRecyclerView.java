/*
 * A RecyclerView that makes its item animator run add, change, move and remove updates instantly,
 * with no change cross-fade, when that animator is a SimpleItemAnimator.
 */
package com.dallatra.nesthope.meeting.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

public class NoAnimationRecyclerView extends RecyclerView {
    public NoAnimationRecyclerView(Context context) {
        this(context, null);
    }

    public NoAnimationRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoAnimationRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    protected void init() {
        ItemAnimator itemAnimator = getItemAnimator();
        // RecyclerView's default animator is a SimpleItemAnimator; any animator of another type,
        // or none, is left untouched. With change animations off, a changed item is rebound in its
        // existing holder instead of being swapped for a second one.
        if(itemAnimator instanceof  SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setAddDuration(0);
            ((SimpleItemAnimator) itemAnimator).setChangeDuration(0);
            ((SimpleItemAnimator) itemAnimator).setMoveDuration(0);
            ((SimpleItemAnimator) itemAnimator).setRemoveDuration(0);
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
    }
}
