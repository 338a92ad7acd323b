/*
 * Sizes the one-to-one drawing area from three inputs merged in a MarkImageSizeObservable. The
 * global layout listener supplies the root's measured width and height, a LiveData observer
 * supplies the orientation, and onMarkType supplies the image type code. When the observable
 * notifies and reports available, update builds a key from those four values and reuses or
 * computes a display size. It then centers the container at that size and passes it to
 * setDrawBoardSize. The size is pushed again once the web view finishes loading. onDestroyView
 * removes every registration added in onViewCreated and initObserve.
 */
package com.dallatra.nesthope.meeting.module.mark;

import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.observable.MarkImageSizeObservable;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;

/**
 * 1v1标注
 */
public class OneToOneMarkFragment extends BaseMarkFragment implements  Observer {
    /**
     * Owned by this fragment, which registers itself as its observer in initObserve and
     * unregisters in onDestroyView.
     */
    private final MarkImageSizeObservable markImageSizeObservable = new MarkImageSizeObservable();

    /**
     * Static, so cached sizes are shared by every instance for the life of the process. The Point
     * stored is the same object then passed to calculate9x16 or calculate16x9, so any change those
     * make to it is what later lookups return.
     */
    private final static Map<ScreenStatusParameter, Point> displaySizeCaches = new HashMap<>();
    /**
     * Last size chosen by update. It stays null until an available notification arrives, and
     * onWebViewLoadFinished passes it on as is.
     */
    private Point displaySize;
    /**
     * Runs on every global layout pass, so each root resize sends the new measured size into the
     * observable.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = () -> {
        if (binding != null) {
            int width = binding.getRoot().getMeasuredWidth();
            int height = binding.getRoot().getMeasuredHeight();
            markImageSizeObservable.setDisplaySize(width, height);
        }
    };

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    @Override
    public void initObserve() {
        super.initObserve();
        markImageSizeObservable.addObserver(this);
        // Kept in a field so onDestroyView can remove the same instance. observeForever is not
        // tied to a lifecycle and keeps firing until it is removed.
        orientationObserver = integer -> {
            if (integer != null) {
                markImageSizeObservable.setOrientation(integer);
            }
        };
        meetingViewModel.getMarkOrientation().observeForever(orientationObserver);
    }

    @Override
    public void onWebViewLoadFinished() {
        super.onWebViewLoadFinished();
        // Re-sends the last computed size after the page loads. This may be null if update has not
        // yet produced a size.
        setDrawBoardSize(displaySize);
    }

    @Override
    public void onEndMark() {
        // Removes this fragment synchronously, without throwing if the fragment manager has
        // already saved its state.
        getParentFragmentManager().beginTransaction()
                .remove(this)
                .commitNowAllowingStateLoss();
    }

    @Override
    protected void onMarkType(Constant.MarkImageType type) {
        super.onMarkType(type);
        markImageSizeObservable.setMarkImageType(type.getCode());
    }

    @Override
    public void onDestroyView() {
        markImageSizeObservable.deleteObserver(this);
        meetingViewModel.getMarkOrientation().removeObserver(orientationObserver);
        // Clears the mark user id that getMarkType reads.
        meetingViewModel.getMarkUserUUId().setValue(null);
        binding.getRoot().getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        super.onDestroyView();
    }

    @Override
    public void update(Observable observable, Object o) {
        // Notifications arriving after the binding is cleared are ignored.
        if (observable instanceof MarkImageSizeObservable && binding != null) {
            MarkImageSizeObservable message = (MarkImageSizeObservable) observable;
            if (message.available()) {
                int orientation = message.getOrientation();
                String markImageType = message.getMarkImageType();
                ScreenStatusParameter parameter = new ScreenStatusParameter(markImageType,
                        orientation,
                        message.getWidth(),
                        message.getHeight());
                // Example: the first update for a given type, portrait and 1080x1920 misses the
                // cache. It stores Point(1080, 1920) and then adjusts it, and later updates with
                // the same four values reuse that Point without recalculating.
                displaySize = displaySizeCaches.get(parameter);
                if (displaySize == null) {
                    displaySizeCaches.put(parameter, displaySize = new Point(message.getWidth(), message.getHeight()));
                    // For these three types the ratio follows the orientation. An orientation that
                    // is neither portrait nor landscape skips both calculations and keeps the
                    // measured size. Every other type always goes through calculate16x9.
                    if (Objects.equals(markImageType, Constant.MarkImageType.APP_DETAIL_CAMERA.getCode())
                            || Objects.equals(markImageType, Constant.MarkImageType.ROOM_SELECT.getCode())
                            || Objects.equals(markImageType, Constant.MarkImageType.BACKGROUND.getCode())
                    ) {
                        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                            calculate9x16(displaySize);
                        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            calculate16x9(displaySize);
                        }
                    } else {
                        calculate16x9(displaySize);
                    }
                }

                // Centers the container inside its FrameLayout parent at the chosen size.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(displaySize.x, displaySize.y, Gravity.CENTER);
                binding.container.setLayoutParams(lp);
                setDrawBoardSize(displaySize);
            }
        }
    }

    private androidx.lifecycle.Observer<Integer> orientationObserver;

    /**
     * Cache key whose equals and hashCode cover all four fields, with a null type allowed. Its
     * fields must not change after it is put into the map, or its hash no longer matches the
     * bucket it sits in.
     */
    private static class ScreenStatusParameter {
        private String markImageType;
        private int orientation;
        private int width;
        private int height;

        public void setMarkImageType(String markImageType) {
            this.markImageType = markImageType;
        }

        public void setOrientation(int orientation) {
            this.orientation = orientation;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        @Override
        public String toString() {
            return "OneToOneMarkFragment.ScreenStatusParameter(markImageType=" + this.getMarkImageType() + ", orientation=" + this.getOrientation() + ", width=" + this.getWidth() + ", height=" + this.getHeight() + ")";
        }

        protected boolean canEqual(final Object other) {
            return other instanceof ScreenStatusParameter;
        }

        public boolean equals(final Object o) {
            if (o == this) {
                return true;
            } else if (!(o instanceof ScreenStatusParameter)) {
                return false;
            } else {
                ScreenStatusParameter other = (ScreenStatusParameter) o;
                if (!other.canEqual(this)) {
                    return false;
                } else if (this.getOrientation() != other.getOrientation()) {
                    return false;
                } else if (this.getWidth() != other.getWidth()) {
                    return false;
                } else if (this.getHeight() != other.getHeight()) {
                    return false;
                } else {
                    Object thisMarkImageType = this.getMarkImageType();
                    Object otherMarkImageType = other.getMarkImageType();
                    if (thisMarkImageType == null) {
                        if (otherMarkImageType != null) {
                            return false;
                        }
                    } else if (!thisMarkImageType.equals(otherMarkImageType)) {
                        return false;
                    }

                    return true;
                }
            }
        }

        /**
         * Folds each field in with multiplier 59 and uses 43 for a null type, so keys that are
         * equal always hash the same.
         */
        public int hashCode() {
            int result = 1;
            result = result * 59 + this.getOrientation();
            result = result * 59 + this.getWidth();
            result = result * 59 + this.getHeight();
            Object markImageType = this.getMarkImageType();
            result = result * 59 + (markImageType == null ? 43 : markImageType.hashCode());
            return result;
        }

        public ScreenStatusParameter() {
        }

        public ScreenStatusParameter(String markImageType, int orientation, int width, int height) {
            this.markImageType = markImageType;
            this.orientation = orientation;
            this.width = width;
            this.height = height;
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

        public int getHeight() {
            return this.height;
        }
    }

    @Override
    public String getMarkType() {
        // Returns the mark user id from the view model, which onDestroyView resets to null.
        return meetingViewModel.getMarkUserUUId().getValue();
    }
}
