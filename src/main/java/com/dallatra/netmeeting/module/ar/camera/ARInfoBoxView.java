/*
 * Base for resizable AR information boxes drawn over the camera view, with layout level 1 for top
 * boxes and level 2 for sub views opened from them. Size and position follow a LiveData display
 * size: setDisplaySize registers an observer forever, and onDisplaySizeChanged lays the box out
 * from stored percentages in the AR info, by centering a new box, or by rescaling the current one.
 * Touches show a blue border and the close view, and a delayed runnable hides them again. Bus
 * events show, hide or destroy boxes by channel and AR info id, and a resource-URL event hands the
 * downloaded URL to setResourceUrl.
 */
package com.dallatra.netmeeting.module.ar.camera;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.dallatra.netmeeting.EventBusManager;
import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.attr.IARInfoAttr;
import com.dallatra.netmeeting.dto.ArMaterialDto;
import com.dallatra.netmeeting.event.Event;
import com.dallatra.netmeeting.utils.JsonUtil;
import com.dallatra.netmeeting.utils.ScreenUtils;

import java.math.BigDecimal;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class ARInfoBoxView extends BaseARView {
    /**
     * A single runnable instance, so removeCallbacks can cancel a pending hide before a new one is
     * posted.
     */
    private final Runnable hideBorderRunnable = this::hideBorder;
    private Observer<Point> observer;
    /**
     * Visibility saved when an external link opens. Null means nothing is saved, so a second open
     * does not overwrite the first saved value.
     */
    private Integer visibility;

    public ARInfoBoxView(Context context, IARInfoAttr arInfo, String channelNum) {
        super(context, arInfo, channelNum);
    }

    protected abstract View getCloseView();

    protected abstract void setResourceUrl(String url);

    protected long getHideBorderDelayMillis() {
        return 2000L;
    }

    // Centers a box of about a fifth of the display area with the given aspect ratio, clamped to the display.
    private void initLayoutParams(Point point, Double ratio, FrameLayout.LayoutParams layoutParams) {
        // w first holds 20% of the display area in pixels, then h becomes the height that gives
        // that area at the ratio of width over height. Example: a 1000x500 display with ratio 2.0
        // gives w = 100000, h = sqrt(50000) = 223 and w = 446, so the margins are 277 and 138
        // before clamping.
        int w = (int) (point.x * point.y * 0.2);
        int h = (int) Math.sqrt(w / ratio);
        w = (int) (h * ratio);
        // The height and width caps are applied separately, so a capped box may no longer keep the
        // ratio.
        if (h > getMaxHeight()) h = getMaxHeight();
        if (w > getMaxWidth()) w = getMaxWidth();

        int leftMargin = (point.x - w) / 2;
        int topMargin = (point.y - h) / 2;
        // Margins go negative when the box is larger than the display. They are pinned to 0, and
        // the size is then cut to fit.
        if (leftMargin < 0) {
            leftMargin = 0;
        }
        if (topMargin < 0) {
            topMargin = 0;
        }

        if (topMargin + h > point.y) {
            h = point.y - topMargin;
        }
        if (leftMargin + w > point.x) {
            w = point.x - leftMargin;
        }
        layoutParams.width = w;
        layoutParams.height = h;
        layoutParams.leftMargin = leftMargin;
        layoutParams.topMargin = topMargin;
    }

    protected void hide() {
        setVisibility(GONE);
    }

    protected void show() {
        setVisibility(VISIBLE);
    }

    @Override
    protected void closeEvent() {

    }

    @Override
    protected void delDrag(MotionEvent event) {
        // Dragging and scaling keep the border visible, and onActionUp then schedules the hide.
        super.delDrag(event);
        showBorder();
    }

    @Override
    protected void delScale(MotionEvent event) {
        super.delScale(event);
        showBorder();
    }

    /**
     * Only posts a download request for the attachment; the resulting URL comes back through
     * GetResourceUrlEvent and setResourceUrl.
     */
    public void downloadResource() {
        ArMaterialDto arMaterialDto = this.arInfo.getAttachment();
        EventBusManager.getInstance().post(Event.getDownloadResourceEvent(arMaterialDto));
    }

    @Override
    protected void init() {
        super.init();
        setStrokeColor(getResources().getColor(R.color.blue));
    }

    protected void hideBorder() {
        View view = getCloseView();
        if (view != null) {
            view.setVisibility(GONE);
        }
        setStrokeWidth(0f);
    }

    protected void hideBorderDelay() {
        // Removing first restarts the delay on each call, so the border hides 2000 ms after the
        // last touch rather than after the first.
        removeCallbacks(hideBorderRunnable);
        postDelayed(hideBorderRunnable, getHideBorderDelayMillis());
    }

    @Override
    public int getLayoutLevel() {
        return 1;
    }

    protected void onARSubViewCloseEvent(Event.ARSubViewCloseEvent event) {
        // On a level-2 close, a level-1 box shows itself again and a level-2 box hides. A level-1
        // close destroys boxes of both level 1 and level 2.
        if (event.layoutLevel == 2) {
            if (event.layoutLevel == getLayoutLevel() + 1) {
                show();
            } else if (event.layoutLevel == getLayoutLevel()) {
                hide();
            }
        } else if (event.layoutLevel == 1) {
            if (event.layoutLevel == getLayoutLevel() - 1 || event.layoutLevel == getLayoutLevel()) {
                onDestroy();
            }
        }
    }

    protected void onARSubViewOpenEvent(Event.ARSubViewOpenEvent event) {
        // Opening a sub view one level below hides this box, and an open at this same level shows
        // it.
        if (event.layoutLevel == getLayoutLevel() + 1) {
            hide();
        } else if (event.layoutLevel == getLayoutLevel()) {
            show();
        }
    }

    @Override
    protected void onActionUp(MotionEvent event) {
        hideBorderDelay();
    }

    @Override
    protected void onClick(float x, float y) {
        showBorder();
        hideBorderDelay();
    }

    @Override
    public void onDestroy() {
        // observeForever registrations are not removed by any lifecycle, so the stored observer is
        // removed here.
        super.onDestroy();
        if (observer != null) {
            getDisplaySize().removeObserver(observer);
        }
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    protected void onDisplaySizeChanged(Point point) {
        Double ratio = getRatio();
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // The else branch also runs when layout params exist but isInitScreenSize() is false;
        // those params are then reused as FrameLayout params.
        if (layoutParams != null && isInitScreenSize()) {
            // Keep the relative size and position when the display size changes
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
                // Fractions are taken against getScreenWidth and getScreenHeight before
                // initScreenW_H is given the new size, and they are then applied to the new point.
                double widthPercent = percent(params.width, getScreenWidth());
                double leftPercent = percent(params.leftMargin, getScreenWidth());
                double topPercent = percent(params.topMargin, getScreenHeight());
                initScreenW_H(point.x, point.y, ratio);
                updateLayoutParams(point, widthPercent, leftPercent, topPercent, params);
                setLayoutParams(params);
            }
        } else {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) (layoutParams == null
                    ? new FrameLayout.LayoutParams(0, 0) : layoutParams);
            initScreenW_H(point.x, point.y, ratio);
            if (getLayoutLevel() == 1) {
                // A level-1 box with initial() true takes its width and position fractions from
                // the AR info. Otherwise it is centered, its fractions are written back to the AR
                // info, and they are sent as a "syncArInfoBox" message.
                if (this.arInfo.initial()) {
                    updateLayoutParams(point, this.arInfo.getWidth(), this.arInfo.getPosX(), this.arInfo.getPosY(), params);
                } else {
                    initLayoutParams(point, ratio, params);
                    this.arInfo.setWidth(percent(params.width, point.x));
                    this.arInfo.setHeight(percent(params.height, point.y));
                    this.arInfo.setPosX(percent(params.leftMargin, point.x));
                    this.arInfo.setPosY(percent(params.topMargin, point.y));
                    sendSyncARMsg("syncArInfoBox", JsonUtil.obj2String(this.arInfo));
                }
            } else if (getLayoutLevel() == 2) {
                // Level-2 sub views are always centered and never synced.
                initLayoutParams(point, ratio, params);
            }
            setLayoutParams(params);
        }
    }

    /**
     * Truncates to three decimals: 446 over 1000 gives 0.446, and 1 over 3 gives 0.333. A zero
     * origin makes BigDecimal throw ArithmeticException.
     */
    protected double percent(int current, int origin) {
        return new BigDecimal(current).divide(new BigDecimal(origin),
                3, BigDecimal.ROUND_DOWN).doubleValue();
    }

    @Override
    public void setDisplaySize(MutableLiveData<Point> displaySize) {
        super.setDisplaySize(displaySize);
        // The method reference is kept in a field so onDestroy can remove the same observer.
        observer = this::onDisplaySizeChanged;
        getDisplaySize().observeForever(observer);
    }

    protected void showBorder() {
        View view = getCloseView();
        if (view != null) {
            // The close view appears only for sub views or when
            // ScreenUtils.checkCameraARFromMyself() is true, but the border is drawn in every
            // case.
            if (getLayoutLevel() == 2 || ScreenUtils.checkCameraARFromMyself()) {
                view.setVisibility(VISIBLE);
            }
        }
        setStrokeWidth(1f);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ARExternalLinkOpenEvent event) {
        if (event == null) {
            return;
        }
        // Returns only when both channel and AR info id differ, so a match on either one hides
        // this box.
        if (!TextUtils.equals(channelNum, event.channelNum) && !TextUtils.equals(getARInfoId(), event.arInfoId)) {
            return;
        }
        if (visibility == null) {
            visibility = getVisibility();
        }
        hide();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ARExternalLinkCloseEvent event) {
        if (event == null) {
            return;
        }
        if (!TextUtils.equals(channelNum, event.channelNum) && !TextUtils.equals(getARInfoId(), event.arInfoId)) {
            return;
        }
        if (visibility != null) {
            setVisibility(visibility);
            visibility = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ARSubViewOpenEvent event) {
        if (event == null) {
            return;
        }
        // Here both channel and AR info id must match before the level logic runs.
        if (!TextUtils.equals(channelNum, event.channelNum) || !TextUtils.equals(getARInfoId(), event.arInfoId)) {
            return;
        }
        onARSubViewOpenEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ARSubViewCloseEvent event) {
        if (event == null) {
            return;
        }
        if (!TextUtils.equals(channelNum, event.channelNum) || !TextUtils.equals(getARInfoId(), event.arInfoId)) {
            return;
        }
        onARSubViewCloseEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.GetResourceUrlEvent event) {
        if (event == null) {
            return;
        }
        // Matched by original link only, not by channel, so every box with that link receives the
        // URL.
        if (TextUtils.equals(event.originalUrl, this.arInfo.getLink())) {
            setResourceUrl(event.url);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ReleaseAllARViewEvent event) {
        if (event == null) {
            return;
        }
        if (!TextUtils.equals(channelNum, event.channelNum)) {
            return;
        }
        onDestroy();
    }
}
