package com.dallatra.nesthope.meeting.widgets.floatview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dallatra.nesthope.meeting.databinding.LayoutFloatViewInner2Binding;
import com.dallatra.nesthope.meeting.entity.MeetingMember;
import com.dallatra.nesthope.meeting.utils.GlideHelper;

/**
 * Small video window laid over a screen inside its parent layout: it holds video_container2 for
 * the other side's video and the member's name and avatar. It is dragged within the parent; a tap
 * reports onClick, the close button onClose, and the zoom button switches between the smallest
 * and the largest width, keeping the height to width ratio.
 */
public class FloatView extends FrameLayout implements IFloatView {
    private final FloatViewParams params;
    private final LayoutFloatViewInner2Binding binding;
    private final FloatDragGesture gesture;
    private FloatViewListener listener;
    private String userUUId;
    private float startX;
    private float startY;

    public FloatView(Context context, FloatViewParams params) {
        super(context);
        this.params = params;
        gesture = new FloatDragGesture(context, () -> {
            startX = getX();
            startY = getY();
        }, (dx, dy) -> {
            setX(startX + dx);
            setY(startY + dy);
            keepInParent();
        });
        binding = LayoutFloatViewInner2Binding.inflate(LayoutInflater.from(context), this, true);
        binding.ivCloseWindow.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClose();
            }
        });
        binding.ivZoomBtn.setOnClickListener(v -> {
            params.width = params.width < params.mMaxWidth ? params.mMaxWidth : params.mMinWidth;
            params.height = (int) (params.width * params.mRatio);
            layoutWindow();
        });
        layoutWindow();
    }

    private void layoutWindow() {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(params.width, params.height);
        } else {
            lp.width = params.width;
            lp.height = params.height;
        }
        setLayoutParams(lp);
        setX(params.x);
        setY(params.y);
        post(this::keepInParent);
    }

    /**
     * Moves the window back inside its parent, e.g. after a rotation or a zoom.
     */
    private void keepInParent() {
        View parent = (View) getParent();
        if (parent != null) {
            setX(Math.max(0, Math.min(getX(), parent.getWidth() - getWidth())));
            setY(Math.max(0, Math.min(getY(), parent.getHeight() - getHeight())));
        }
        params.x = (int) getX();
        params.y = (int) getY();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gesture.onTouchEvent(event, listener) || super.onTouchEvent(event);
    }

    /**
     * Called when the screen orientation changes; the window keeps its size and stays inside.
     */
    public void updateParams(int orientation) {
        params.orientation = orientation;
        post(this::keepInParent);
    }

    public void updateInfo(MeetingMember member) {
        userUUId = member.getUserUUId();
        binding.tvInfo.setText(member.getName());
        GlideHelper.loadPeopleGifOrBitmap(getContext(), member.getAvatar(), binding.ivLiveCover);
    }

    public String getUserUUId() {
        return userUUId;
    }

    public void hideUserInfo() {
        binding.userLayout.setVisibility(GONE);
    }

    public void showUserInfo() {
        binding.userLayout.setVisibility(VISIBLE);
    }

    /**
     * Sizes the video container, e.g. to a 16:9 box inside the window.
     */
    public void updateVideoWrapSize(int width, int height) {
        ViewGroup.LayoutParams lp = binding.videoContainer2.getLayoutParams();
        lp.width = width;
        lp.height = height;
        binding.videoContainer2.setLayoutParams(lp);
    }

    @Override
    public FloatViewParams getParams() {
        return params;
    }

    @Override
    public void setFloatViewListener(FloatViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void destroy() {
        listener = null;
    }
}
