/*
 * Extends a RecyclerView so image loading pauses during a fling. When settling starts, Glide
 * requests for the view's context are paused, mScrolling becomes true and onScrollStart fires.
 * Returning to idle resumes the requests, clears the flag and fires onScrollStop. Dragging alone
 * changes none of this.
 */
package com.dallatra.netmeeting.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

public class AutoLoadRecyclerView extends NoAnimationRecyclerView {

    private IOnScrollListener onScrollListener;
    /**
     * True only between SETTLING and the next IDLE. A drag without a fling never sets it.
     */
    private boolean mScrolling;

    public AutoLoadRecyclerView(Context context) {
        this(context, null);
    }

    public AutoLoadRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoLoadRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init();
    }

    @Override
    protected void init() {
        super.init();
        // Attached once per init call. The listener reads and writes the outer view's fields.
        this.addOnScrollListener(new ImageAutoLoadScrollListener());
    }

    public boolean isScrolling() {
        return this.mScrolling;
    }

    public void setOnScrollListener(IOnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public interface IOnScrollListener {
        void onScrollStart();

        void onScrollStop();
    }

    public class ImageAutoLoadScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    mScrolling = false;
                    // Any exception from Glide is printed and swallowed, so the flag update and
                    // the listener callback still run.
                    try {
                        if (AutoLoadRecyclerView.this.getContext() != null) {
                            Glide.with(AutoLoadRecyclerView.this.getContext()).resumeRequests();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (onScrollListener != null) {
                        onScrollListener.onScrollStop();
                    }
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    // Dragging leaves loading running and the flag unchanged, so images keep
                    // loading while the finger is down.
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    // A fling pauses Glide loads until the list comes to rest.
                    mScrolling = true;
                    try {
                        if (AutoLoadRecyclerView.this.getContext() != null) {
                            Glide.with(AutoLoadRecyclerView.this.getContext()).pauseRequests();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (onScrollListener != null) {
                        onScrollListener.onScrollStart();
                    }
                    break;
            }

        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // Only delegates. All the work happens on state changes.
            super.onScrolled(recyclerView, dx, dy);
        }
    }
}
