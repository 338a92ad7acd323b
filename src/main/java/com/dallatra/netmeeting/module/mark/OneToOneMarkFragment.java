/*
 * One-to-one mark fragment that sizes its drawing container to the marked image's aspect ratio.
 * Three inputs feed a MarkImageSizeObservable: the measured root size from every global layout
 * pass, the orientation LiveData, and the mark type from onMarkType. Once the observable reports
 * available, update computes a display size, caches it in a static map keyed by type, orientation,
 * width and height, centers the container at that size and passes it to setDrawBoardSize.
 * onWebViewLoadFinished passes the last size again, and onEndMark removes the fragment.
 */
package com.dallatra.netmeeting.module.mark;

import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallatra.netmeeting.constant.Constant;
import com.dallatra.netmeeting.observable.MarkImageSizeObservable;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;

/**
 * 一对一标记
 */
public class OneToOneMarkFragment extends BaseMarkFragment implements Observer {

    private final MarkImageSizeObservable markImageSizeObservable = new MarkImageSizeObservable();
    /**
     * Held in a field so onDestroyView can remove the exact listener that onViewCreated added.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = this::onMarkLoadTimeout;
    // 上一次计算缓存的尺寸
    private Point displaySize;
    /**
     * Static, so computed sizes are reused by later fragment instances for the same type,
     * orientation and raw size.
     */
    private static final Map<ScreenStatusParameter, Point> displaySizeCaches = new HashMap<>();
    private androidx.lifecycle.Observer<Integer> orientationObserver;

    /**
     * Runs on every global layout pass, not only once, and sends the root view's measured size
     * each time.
     */
    private void onMarkLoadTimeout() {
        if (binding != null) {
            int viewWidth = binding.getRoot().getMeasuredWidth();
            int viewHeight = binding.getRoot().getMeasuredHeight();
            markImageSizeObservable.setDisplaySize(viewWidth, viewHeight);
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        if (!(o instanceof MarkImageSizeObservable)) {
            return;
        }
        if (binding == null) {
            return;
        }
        MarkImageSizeObservable observable = (MarkImageSizeObservable) o;
        if (!observable.available()) {
            return;
        }

        int orientation = observable.getOrientation();
        String markType = observable.getMarkImageType();
        ScreenStatusParameter current = new ScreenStatusParameter(markType, orientation, observable.getWidth(), observable.getHeight());
        // A cache hit reuses the stored point and skips the ratio step.
        displaySize = displaySizeCaches.get(current);
        if (displaySize == null) {
            Point point = new Point();
            point.x = observable.getWidth();
            point.y = observable.getHeight();
            // The point is cached before the ratio step, and that same object is then handed to
            // the calculate methods.
            displaySizeCaches.put(current, point);
            displaySize = point;

            // 这几种标记类型按方向调整比例, 其余按16:9
            if (Objects.equals(markType, Constant.MarkImageType.APP_DETAIL_CAMERA.getCode()) ||
                    Objects.equals(markType, Constant.MarkImageType.ROOM_SELECT.getCode()) ||
                    Objects.equals(markType, Constant.MarkImageType.BACKGROUND.getCode())) {
                // For these three types, an orientation other than portrait or landscape leaves
                // the raw measured size unchanged.
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    calculate9x16(displaySize);
                } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    calculate16x9(displaySize);
                }
            } else {
                calculate16x9(displaySize);
            }
        }

        // The container is centered in its parent at the computed size.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                displaySize.x, displaySize.y, Gravity.CENTER);

        binding.container.setLayoutParams(layoutParams);

        setDrawBoardSize(displaySize);
    }

    @Override
    public String getMarkType() {
        // In one-to-one marking the mark type is the marking user's UUID taken from the view
        // model.
        return meetingViewModel.getMarkUserUUId().getValue();
    }

    @Override
    public void initObserve() {
        super.initObserve();
        markImageSizeObservable.addObserver(this);
        orientationObserver = this::onOrientationChanged;
        // observeForever ignores the lifecycle, so onDestroyView removes this observer explicitly.
        meetingViewModel.getMarkOrientation().observeForever(orientationObserver);
    }

    @Override
    public void onDestroyView() {
        markImageSizeObservable.deleteObserver(this);
        meetingViewModel.getMarkOrientation().removeObserver(orientationObserver);
        // Clears the marking user so a later fragment does not inherit it.
        meetingViewModel.getMarkUserUUId().setValue(null);
        // binding must still be set here, because it is dereferenced before super.onDestroyView
        // runs.
        binding.getRoot().getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        super.onDestroyView();
    }

    private void onOrientationChanged(Integer orientation) {
        if (orientation != null) {
            markImageSizeObservable.setOrientation(orientation);
        }
    }

    @Override
    public void onEndMark() {
        // Removal commits synchronously and is allowed even after state has been saved, so ending
        // a mark always closes this fragment.
        getParentFragmentManager().beginTransaction()
                .remove(this)
                .commitNowAllowingStateLoss();
    }

    @Override
    protected void onMarkType(Constant.MarkImageType type) {
        super.onMarkType(type);
        // Feeding the type code into the observable lets update choose the ratio rule for this
        // type.
        markImageSizeObservable.setMarkImageType(type.getCode());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    @Override
    public void onWebViewLoadFinished() {
        super.onWebViewLoadFinished();
        // displaySize stays null until update has run, and is passed on as it is.
        setDrawBoardSize(displaySize);
    }

    /**
     * Cache key for displaySizeCaches; equality and hashing cover all four fields, so any change
     * in type, orientation or raw size gives a separate entry.
     */
    private static class ScreenStatusParameter {

        private String markImageType;
        private int orientation;
        private int width;
        private int height;

        public ScreenStatusParameter() {
        }

        public ScreenStatusParameter(String markImageType, int orientation, int width, int height) {
            this.markImageType = markImageType;
            this.orientation = orientation;
            this.width = width;
            this.height = height;
        }

        public int getHeight() {
            return this.height;
        }

        public String getMarkImageType() {
            return this.markImageType;
        }

        public int getOrientation() {
            return this.orientation;
        }

        public int getWidth() {
            return this.width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setMarkImageType(String markImageType) {
            this.markImageType = markImageType;
        }

        public void setOrientation(int orientation) {
            this.orientation = orientation;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        @Override
        public boolean equals(final Object o) {
            if (o == this) return true;
            if (!(o instanceof ScreenStatusParameter)) return false;
            final ScreenStatusParameter other = (ScreenStatusParameter) o;
            // canEqual keeps equality symmetric if a subclass narrows which objects it accepts.
            if (!other.canEqual((Object) this)) return false;
            if (this.getOrientation() != other.getOrientation()) return false;
            if (this.getWidth() != other.getWidth()) return false;
            if (this.getHeight() != other.getHeight()) return false;
            final Object this$markImageType = this.getMarkImageType();
            final Object other$markImageType = other.getMarkImageType();
            if (this$markImageType == null ? other$markImageType != null : !this$markImageType.equals(other$markImageType))
                return false;
            return true;
        }

        protected boolean canEqual(final Object other) {
            return other instanceof ScreenStatusParameter;
        }

        @Override
        public int hashCode() {
            // Example: orientation 1, width 1920, height 1080, null type gives 60, then 5460, then
            // 323220, then 19070023.
            final int PRIME = 59;
            int result = 1;
            result = result * PRIME + this.getOrientation();
            result = result * PRIME + this.getWidth();
            result = result * PRIME + this.getHeight();
            final Object $markImageType = this.getMarkImageType();
            // A null type adds the constant 43, so two null-type keys with equal numbers hash
            // alike.
            result = result * PRIME + ($markImageType == null ? 43 : $markImageType.hashCode());
            return result;
        }

        @Override
        public String toString() {
            return "OneToOneMarkFragment.ScreenStatusParameter(markImageType=" + this.getMarkImageType() + ", orientation=" + this.getOrientation() + ", width=" + this.getWidth() + ", height=" + this.getHeight() + ")";
        }
    }

}
