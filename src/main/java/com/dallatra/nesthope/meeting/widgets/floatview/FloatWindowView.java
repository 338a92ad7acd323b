package com.dallatra.nesthope.meeting.widgets.floatview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.dallatra.nesthope.meeting.databinding.LayoutFloatViewInnerBinding;
import com.dallatra.nesthope.meeting.entity.MeetingMember;
import com.dallatra.nesthope.meeting.utils.GlideHelper;
import com.dallatra.nesthope.meeting.utils.SystemUtils;
import com.dallatra.nesthope.meeting.viewmodel.MeetingViewModel;

/**
 * The picture-in-picture window shown over other apps while the meeting is in the background. It
 * shows the picture-in-picture member's name and avatar, is dragged across the screen, reports a
 * tap as onClick (back to the meeting) and the close button as onClose; the zoom button switches
 * between the smallest and the largest width.
 */
public class FloatWindowView extends FrameLayout implements IFloatView {
    private final FloatViewParams params;
    private final WindowManager.LayoutParams layoutParams;
    private final WindowManager windowManager;
    private final FloatDragGesture gesture;
    private FloatViewListener listener;
    private int startX;
    private int startY;

    public FloatWindowView(Context context, FloatViewParams params, WindowManager.LayoutParams layoutParams) {
        super(context);
        this.params = params;
        this.layoutParams = layoutParams;
        windowManager = SystemUtils.getWindowManager(context);
        gesture = new FloatDragGesture(context, () -> {
            startX = layoutParams.x;
            startY = layoutParams.y;
        }, (dx, dy) -> moveTo(startX + (int) dx, startY + (int) dy));
        LayoutFloatViewInnerBinding binding = LayoutFloatViewInnerBinding.inflate(LayoutInflater.from(context), this, true);
        MeetingMember member = MeetingViewModel.getInstance().getPipEvent().getValue();
        if (member != null) {
            binding.tvInfo.setText(member.getName());
            GlideHelper.loadPeopleGifOrBitmap(context, member.getAvatar(), binding.ivLiveCover);
        }
        binding.ivCloseWindow.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClose();
            }
        });
        binding.ivZoomBtn.setOnClickListener(v -> {
            layoutParams.width = layoutParams.width < params.mMaxWidth ? params.mMaxWidth : params.mMinWidth;
            layoutParams.height = (int) (layoutParams.width * params.mRatio);
            moveTo(layoutParams.x, layoutParams.y);
        });
    }

    /**
     * Only system window types reach this view, and it behaves the same for each of them.
     */
    public void setWindowType(int windowType) {
    }

    /**
     * Places the window, kept inside the screen.
     */
    private void moveTo(int x, int y) {
        layoutParams.x = Math.max(0, Math.min(x, params.screenWidth - layoutParams.width));
        layoutParams.y = Math.max(0, Math.min(y, params.screenHeight - layoutParams.height));
        if (isAttachedToWindow()) {
            windowManager.updateViewLayout(this, layoutParams);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gesture.onTouchEvent(event, listener) || super.onTouchEvent(event);
    }

    @Override
    public FloatViewParams getParams() {
        params.x = layoutParams.x;
        params.y = layoutParams.y;
        params.width = layoutParams.width;
        params.height = layoutParams.height;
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
