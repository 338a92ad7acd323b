/*
 * Base class for AR info boxes over the camera picture, adding sizing, visibility and border
 * handling to BaseARView; subclasses supply resource loading and the close button. Sizing follows
 * a display-size LiveData. setDisplaySize attaches an observer, and each new size recomputes the
 * FrameLayout size and margins. A box whose screen size is already recorded is rescaled from
 * percentages. Otherwise it is placed from arInfo's stored geometry or from a centred default,
 * which a level-1 box writes back to arInfo and syncs. Event-bus handlers hide and restore the box
 * around external-link and sub-view events, pass resolved URLs to setResourceUrl and destroy the
 * box on release. Touch callbacks show a border and hide it after a delay.
 */
package com.dallatra.nesthope.meeting.module.ar.camera;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.dallatra.nesthope.meeting.EventBusManager;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.attr.IARInfoAttr;
import com.dallatra.nesthope.meeting.dto.ArMaterialDto;
import com.dallatra.nesthope.meeting.event.Event;
import com.dallatra.nesthope.meeting.utils.JsonUtil;
import com.dallatra.nesthope.meeting.utils.MeetingScreenUtils;

import java.math.BigDecimal;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * AR信息框view
 */
public abstract class ARInfoBoxView extends BaseARView {

    /**
     * Kept so onDestroy can remove this exact observer instance from the LiveData.
     */
    private Observer<Point> pointObserver;
    /**
     * Visibility saved when an external link opens; null means nothing is saved. Repeated opens
     * keep the first value, and a close restores it once.
     */
    private Integer visibility;

    public ARInfoBoxView(Context context, IARInfoAttr arInfo, String channelNum) {
        super(context, arInfo, channelNum);
    }

    @Override
    protected void init() {
        super.init();

        // Blue stroke; showBorder and hideBorder switch its width between 1 and 0.
        setStrokeColor(getResources().getColor(R.color.blue));
    }

    /**
     * Sizing starts only once this is called. observeForever has no lifecycle owner, so the
     * observer stays attached until onDestroy removes it.
     */
    @Override
    public void setDisplaySize(MutableLiveData<Point> displaySize) {
        super.setDisplaySize(displaySize);

        pointObserver = this::onDisplaySizeChanged;
        getDisplaySize().observeForever(pointObserver);
    }

    /**
     * The first branch runs once the screen size has been recorded. It turns the current width and
     * margins into fractions of the old size and applies them to the new one. The later branch
     * handles the first placement.
     */
    protected void onDisplaySizeChanged(Point point) {
        Double ratio = getRatio();
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null && isInitScreenSize()) {
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams layoutParamsI = (FrameLayout.LayoutParams) layoutParams;

                // For example, a width of 540 on a 1080-wide screen becomes 0.5. The height is not
                // converted; only width and position are passed to updateLayoutParams.
                double width = percent(layoutParamsI.width, getScreenWidth());
                double posX = percent(layoutParamsI.leftMargin, getScreenWidth());
                double posY = percent(layoutParamsI.topMargin, getScreenHeight());

                // The old fractions are taken before initScreenW_H stores the new size, since
                // getScreenWidth and getScreenHeight must still return the previous size above.
                initScreenW_H(point.x, point.y, ratio);
                updateLayoutParams(point, width, posX, posY, layoutParamsI);

                setLayoutParams(layoutParamsI);
            }
            return;
        }

        FrameLayout.LayoutParams frameParams;
        // Existing params must be FrameLayout.LayoutParams for this cast. Without params, a
        // zero-size FrameLayout.LayoutParams is filled in.
        if (layoutParams != null) {
            frameParams = (FrameLayout.LayoutParams) layoutParams;
        } else {
            frameParams = new FrameLayout.LayoutParams(0, 0);
        }

        initScreenW_H(point.x, point.y, ratio);

        // At level 1, stored geometry (arInfo.initial()) is reused. Otherwise the default
        // placement is computed, saved on arInfo as fractions of the display and sent as a
        // syncArInfoBox message. Level 2 always takes the default and stores nothing.
        if (getLayoutLevel() == 1) {
            if (arInfo.initial()) {
                updateLayoutParams(point, arInfo.getWidth(), arInfo.getPosX(), arInfo.getPosY(), frameParams);
            } else {
                initLayoutParams(point, ratio, frameParams);

                arInfo.setWidth(percent(frameParams.width, point.x));
                arInfo.setHeight(percent(frameParams.height, point.y));
                arInfo.setPosX(percent(frameParams.leftMargin, point.x));
                arInfo.setPosY(percent(frameParams.topMargin, point.y));

                sendSyncARMsg("syncArInfoBox", JsonUtil.obj2String(arInfo));
            }
        } else if (getLayoutLevel() == 2) {
            initLayoutParams(point, ratio, frameParams);
        }
        setLayoutParams(frameParams);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ARExternalLinkOpenEvent event) {
        if (event == null)
            return;

        // Returns only when both channel and id differ, so a match on either one hides the box.
        if (!TextUtils.equals(channelNum, event.channelNum) && !TextUtils.equals(getARInfoId(), event.arInfoId))
            return;
        // Keeps the first saved visibility if several opens arrive before a close.
        if (visibility == null)
            visibility = getVisibility();
        hide();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ARExternalLinkCloseEvent event) {
        if (event == null)
            return;

        if (!TextUtils.equals(channelNum, event.channelNum) && !TextUtils.equals(getARInfoId(), event.arInfoId))
            return;
        // The saved value is cleared before restoring, so a close with no earlier open leaves
        // visibility unchanged.
        Integer savedVisibility = visibility;
        visibility = null;
        if (savedVisibility != null)
            setVisibility(savedVisibility);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ARSubViewOpenEvent event) {
            if (event == null)
                return;

            // Sub-view events must match both channel and id; the handlers below decide by layout
            // level.
            if (!TextUtils.equals(channelNum, event.channelNum))
                return;

            if (!TextUtils.equals(getARInfoId(), event.arInfoId))
                return;

            onARSubViewOpenEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ARSubViewCloseEvent event) {
            if (event == null)
                return;

            if (!TextUtils.equals(channelNum, event.channelNum))
                return;

            if (!TextUtils.equals(getARInfoId(), event.arInfoId))
                return;

            onARSubViewCloseEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.GetResourceUrlEvent event) {
        if (event == null)
            return;

        // Matches on the original link rather than on channel or id, so every box with the same
        // link gets the resolved URL.
        if (!TextUtils.equals(event.originalUrl, arInfo.getLink()))
            return;
        setResourceUrl(event.url);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ReleaseAllARViewEvent event) {
        if (event == null)
            return;

        // Channel-only match: every box of the channel is destroyed.
        if (!TextUtils.equals(channelNum, event.channelNum))
            return;

        onDestroy();
    }

    /**
     * Aims for a centred box covering about 20% of the display with width/height equal to ratio.
     * For example, a 1000x500 display with ratio 2 gives size 100000, h = sqrt(50000) ≈ 223, width
     * 446 and margins 277 and 138. Each side is then capped by getMaxWidth or getMaxHeight.
     */
    private void initLayoutParams(Point point, Double ratio, FrameLayout.LayoutParams layoutParams) {
        int size = (int) (point.x * point.y * 0.2);

        double h = Math.sqrt(size / ratio);

        int height = (int) h;
        int width = (int) (height * ratio);

        if (height > getMaxHeight()) {
            height = getMaxHeight();
        }

        if (width > getMaxWidth()) {
            width = getMaxWidth();
        }

        int leftMargin = (point.x - width) / 2;
        int topMargin = (point.y - height) / 2;

        // Negative margins are clamped to 0, and width and height are then cut so the box ends
        // inside the display.
        leftMargin = leftMargin < 0 ? 0 : leftMargin;
        topMargin = topMargin < 0 ? 0 : topMargin;

        height = (topMargin + height) > point.y ? (point.y - topMargin) : height;
        width = (leftMargin + width) > point.x ? (point.x - leftMargin) : width;

        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.leftMargin = leftMargin;
        layoutParams.topMargin = topMargin;
    }

    /**
     * An open one level below this box hides it, and an open at its own level shows it; a level-1
     * box hides when a level-2 sub-view opens.
     */
    protected void onARSubViewOpenEvent(Event.ARSubViewOpenEvent event) {
        if (event.layoutLevel == getLayoutLevel() + 1) {
            hide();
        } else if (event.layoutLevel == getLayoutLevel()) {
            show();
        }
    }

    /**
     * A level-2 close shows level-1 boxes and hides level-2 boxes. A level-1 close destroys boxes
     * at level 1 and level 2. Other levels are ignored.
     */
    protected void onARSubViewCloseEvent(Event.ARSubViewCloseEvent event) {
        if(event.layoutLevel == 2) {
            if (event.layoutLevel == getLayoutLevel() + 1 )  {
                show();
            }else if(event.layoutLevel == getLayoutLevel()) {
                hide();
            }
        }else if (event.layoutLevel == 1) {
            if((event.layoutLevel == getLayoutLevel() -1) || (event.layoutLevel == getLayoutLevel())) {
                onDestroy();
            }
        }
    }

    /**
     * Does nothing here; the audio views override it to post a sync close.
     */
    @Override
    protected void closeEvent() {

    }

    protected abstract void setResourceUrl(String url);

    /**
     * The observer is removed only if setDisplaySize ran, and then the box detaches itself from
     * its parent.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (pointObserver != null) {
            getDisplaySize().removeObserver(pointObserver);
        }

        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    /**
     * Divides to three decimals, rounding down: 333/1000 gives 0.333 and 2/3 gives 0.666. A
     * screenSize of 0 makes BigDecimal.divide throw ArithmeticException.
     */
    protected double percent(int parameter, int screenSize) {
        BigDecimal bd = new BigDecimal(parameter).divide(new BigDecimal(screenSize), 3, BigDecimal.ROUND_DOWN);
        return bd.doubleValue();
    }

    protected void show() {
        setVisibility(VISIBLE);
    }

    protected void hide() {
        setVisibility(GONE);
    }

    @Override
    public int getLayoutLevel() {
        // Info boxes are level 1; sub-views override this with 2.
        return 1;
    }

    @Override
    protected void onClick(float startX, float startY) {

        // A tap shows the border and schedules it to be hidden.
        showBorder();
        hideBorderDelay();
    }

    @Override
    protected void delDrag(MotionEvent event) {
        // Drag and scale keep the border shown without scheduling a hide; onActionUp schedules it
        // when the touch ends.
        super.delDrag(event);
        showBorder();
    }

    @Override
    protected void delScale(MotionEvent event) {
        super.delScale(event);
        showBorder();
    }

    @Override
    protected void onActionUp(MotionEvent event) {
        hideBorderDelay();
    }

    protected void showBorder() {
        // The close button appears only for level-2 views or when checkCameraARFromMyself() is
        // true, but the border stroke is shown in every case.
        final View closeView = getCloseView();
        if (null != closeView && (getLayoutLevel() == 2
                || MeetingScreenUtils.checkCameraARFromMyself())) {
            closeView.setVisibility(VISIBLE);
        }
        setStrokeWidth(1.0F);
    }

    protected void hideBorder() {
        final View closeView = getCloseView();
        if (null != closeView) {
            closeView.setVisibility(GONE);
        }
        setStrokeWidth(0.0F);
    }

    protected void hideBorderDelay() {
        // Removing the pending runnable first restarts the countdown on each call, so hides do not
        // stack.
        removeCallbacks(hideBorderRunnable);
        postDelayed(hideBorderRunnable, getHideBorderDelayMillis());
    }

    /**
     * One shared Runnable instance, so removeCallbacks finds the pending one.
     */
    private final Runnable hideBorderRunnable = this::hideBorder;

    protected long getHideBorderDelayMillis() {
        return 2000L;
    }

    protected abstract View getCloseView();

    /**
     * Posts a download request for the attachment. URLs reach setResourceUrl only through the
     * GetResourceUrlEvent handler above.
     */
    public void downloadResource() {
        ArMaterialDto attachment = arInfo.getAttachment();
        EventBusManager.getInstance().post(Event.getDownloadResourceEvent(attachment));
    }
}
