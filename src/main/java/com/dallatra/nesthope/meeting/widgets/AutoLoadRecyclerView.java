/*
 * A list that pauses Glide image requests while it is settling after a fling and resumes them once
 * it goes idle. It tracks the scrolling state and reports start and stop to an optional listener.
 * The three-argument constructor calls init, which adds the scroll listener that drives these
 * state changes.
 */
package com.dallatra.nesthope.meeting.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

/**
 * 主要是为了解决滑动过程中图片不同步的问题，加载图片也需要消耗资源，滑动的过程中，取消图片的加载，滑动完毕后，加载图片，提升滑动的效果
 */
public class AutoLoadRecyclerView extends NoAnimationRecyclerView {
    /**
     * True from the moment settling begins until the list goes idle. isScrolling exposes it to
     * callers.
     */
    private boolean mScrolling;
    private IOnScrollListener onScrollListener;

    public AutoLoadRecyclerView(Context context) {
        this(context, null);
    }

    public AutoLoadRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoLoadRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    protected void init() {
        super.init();
        // super.init runs first so the base list setup is done before this listener is attached.
        addOnScrollListener(new ImageAutoLoadScrollListener());
    }

    public boolean isScrolling() {
        return mScrolling;
    }

    public void setOnScrollListener(IOnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public class ImageAutoLoadScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                // Only SETTLING counts as scrolling. A finger drag (SCROLL_STATE_DRAGGING) matches
                // no case, so images keep loading while the user drags.
                case RecyclerView.SCROLL_STATE_SETTLING:
                    mScrolling = true;
                    // Any exception from Glide is caught and printed, so a failed pause or resume
                    // does not stop the state update or the listener call.
                    try {
                        if (null != AutoLoadRecyclerView.this.getContext()) {
                            Glide.with(AutoLoadRecyclerView.this.getContext()).pauseRequests();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if(null != onScrollListener){
                        onScrollListener.onScrollStart();
                    }

                    break;
                case RecyclerView.SCROLL_STATE_IDLE:
                    // Idle undoes the settle case: the flag is cleared, requests resume, and
                    // onScrollStop fires.
                    mScrolling = false;
                    try {
                        if (null != AutoLoadRecyclerView.this.getContext()) {
                            Glide.with(AutoLoadRecyclerView.this.getContext()).resumeRequests();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if(null != onScrollListener){
                        onScrollListener.onScrollStop();
                    }
                    break;
            }
        }
    }

    public interface IOnScrollListener {
        void onScrollStart();

        void onScrollStop();
    }

}
