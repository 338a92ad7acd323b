/*
 * Base view for an AR info box of one channel, extending PBaseARView. init adds a blue stroke and
 * registers onDisplaySizeChanged on the display-size LiveData. The first call places a level-1 box
 * from the AR info fractions or sizes a level-2 box from its ratio; later calls, once the screen
 * size is initialised, carry the current size and margins over to the new size as fractions.
 * Sub-view open and close events hide or show the box by comparing the event's layout level with
 * its own, and a click or touch release schedules the border to hide two seconds later. Subclasses
 * supply URL handling and the close view.
 */
package com.dallatra.nesthope.meeting.module.ar.preset;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.Observer;

import com.dallatra.nesthope.meeting.EventBusManager;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.attr.IARInfoAttr;
import com.dallatra.nesthope.meeting.dto.ArMaterialDto;
import com.dallatra.nesthope.meeting.event.Event;

import java.math.BigDecimal;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ViewConstructor")
public abstract class ARInfoBoxView extends PBaseARView {
    /**
     * Held as one instance so removeCallbacks in hideBorderDelay can find and cancel the pending
     * hide.
     */
    private final Runnable hideBorderRunnable = this::hideBorder;
    private Observer<Point> pointObserver;
    /**
     * Visibility saved when an external link opens; null means none is saved, so only the first
     * open records it and a close restores it once.
     */
    private Integer visibility;

    public ARInfoBoxView(Context context, IARInfoAttr arInfo, String channelNum) {
        super(context, arInfo, channelNum);
    }

    @Override
    protected void init() {

        super.init();
        // 设置边框颜色
        setStrokeColor(getResources().getColor(R.color.blue));

        // Stored for removal in onDestroy, since observeForever has no owner that removes it.
        pointObserver = this::onDisplaySizeChanged;
        getDisplaySize().observeForever(pointObserver);

    }

    protected void onDisplaySizeChanged(Point point) {

        Double ratio = getRatio();

        ViewGroup.LayoutParams layoutParams = getLayoutParams();

        // 屏幕尺寸变更 保持大小比例
        if (layoutParams != null && isInitScreenSize()) {
            if (layoutParams instanceof FrameLayout.LayoutParams) {

                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;

                // Current width and margins as fractions of the screen size known so far,
                // truncated to three decimals by percent; a width of 384 on a 1920 screen gives
                // 0.2. They are read before initScreenW_H receives the new point.
                double finalWidth = percent(params.width, getScreenWidth());
                double finalPosX = percent(params.leftMargin, getScreenWidth());
                double finalPosY = percent(params.topMargin, getScreenHeight());

                initScreenW_H(point.x, point.y, ratio);

                updateLayoutParams(point, finalWidth, finalPosX, finalPosY, params);

                setLayoutParams(params);

            }
            // Returns even when the params are not FrameLayout params, so such a view is left
            // unchanged on resize.
            return;
        }

        // First sizing: reuse the params or start at 0x0; the cast assumes a FrameLayout parent.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) (layoutParams != null ? layoutParams : new FrameLayout.LayoutParams(0, 0));

        initScreenW_H(point.x, point.y, ratio);

        // Level 1 takes its fractions from arInfo, level 2 is computed from the ratio, and any
        // other level keeps the params as they are.
        if (getLayoutLevel() == 1) {
            updateLayoutParams(point, arInfo.getWidth(), arInfo.getPosX(), arInfo.getPosY(), params);
        } else if (getLayoutLevel() == 2) {
            // 根据比例，计算最佳 宽高，水平位置 0.17 同子级首级布局水平位置
            initLayoutParams(point, ratio, params);
        }

        setLayoutParams(params);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ARExternalLinkOpenEvent event) {
        if (event != null && TextUtils.equals(channelNum, event.channelNum)) {
            if (visibility == null) {
                visibility = getVisibility();
            }
            hide();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ARExternalLinkCloseEvent event) {
        if (event != null && TextUtils.equals(channelNum, event.channelNum)) {
            if (visibility != null) {
                setVisibility(visibility);
                visibility = null;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ARSubViewOpenEvent event) {
        if (event != null
                && TextUtils.equals(channelNum, event.channelNum)
                && TextUtils.equals(getARInfoId(), event.arInfoId)) {
            onARSubViewOpenEvent(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ARSubViewCloseEvent event) {
        if (event != null
                && TextUtils.equals(channelNum, event.channelNum)
                && TextUtils.equals(getARInfoId(), event.arInfoId)) {
            onARSubViewCloseEvent(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.GetResourceUrlEvent event) {
        if (event != null && TextUtils.equals(event.originalUrl, arInfo.getLink())) {
            setResourceUrl(event.url);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ReleaseAllARViewEvent event) {
        if (event != null && TextUtils.equals(channelNum, event.channelNum)) {
            onDestroy();
        }
    }

    /**
     * Aims at about 48% of the display area at the given aspect ratio, caps each side by
     * getMaxHeight and getMaxWidth and then by the screen edge, and places the box 17% from the
     * left and 26% from the top. For 1920x1080 and ratio 16/9: target 995328 px, height
     * sqrt(559872) = 748, width 1329, left 326, top 280; both fit the screen. Each cap trims one
     * side alone, so a clamped box loses the ratio. ratio must be non-null, as it is unboxed in
     * the division.
     */
    private void initLayoutParams(Point point, Double ratio, FrameLayout.LayoutParams params) {
        int goalResolution = (int) (point.x * point.y * 0.48);

        int height = (int) Math.sqrt(goalResolution / ratio);
        int width = (int) (height * ratio);

        // 判断宽高是否超过最大宽高
        if (height > getMaxHeight()) {
            height = getMaxHeight();
        }
        if (width > getMaxWidth()) {
            width = getMaxWidth();
        }

        // 水平起始点 同 子级首级 arInfo posX
        int startW = (int) (point.x * 0.17f);

        // 顶部 top
        int startH = (int) (point.y * 0.26f);

        // 判断宽高是否超过屏幕
        if (startH + height > point.y) {
            height = point.y - startH;
        }
        if (startW + width > point.x) {
            width = point.x - startW;
        }

        params.width = width;
        params.height = height;
        params.leftMargin = startW;
        params.topMargin = startH;
    }

    /**
     * A sub view one level deeper opening hides this box, and an open at the box's own level shows
     * it; a level-2 open hides a level-1 box.
     */
    protected void onARSubViewOpenEvent(Event.ARSubViewOpenEvent event) {
        if (event.layoutLevel == (getLayoutLevel() + 1)) {
            hide();
        } else if (event.layoutLevel == getLayoutLevel()) {
            show();
        }
    }

    /**
     * Mirrors the open case: a deeper sub view closing brings this box back, and a close at its
     * own level hides it.
     */
    protected void onARSubViewCloseEvent(Event.ARSubViewCloseEvent event) {
        if (event.layoutLevel == (getLayoutLevel() + 1)) {
            show();
        } else if (event.layoutLevel == getLayoutLevel()) {
            hide();
        }
    }

    /**
     * Runs the base teardown first, then removes the display-size observer and leaves the parent
     * if attached.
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

    @Override
    public int getLayoutLevel() {
        return 1;
    }

    /**
     * Divides with BigDecimal and truncates to three decimals, so percent(100, 1920) gives 0.052;
     * arg1 must not be zero, since BigDecimal.divide throws ArithmeticException for a zero
     * divisor.
     */
    protected double percent(int arg0, int arg1) {
        BigDecimal bigDecimal = new BigDecimal(arg0).divide(new BigDecimal(arg1), 3, BigDecimal.ROUND_DOWN);
        return bigDecimal.doubleValue();
    }

    protected void show() {
        setVisibility(VISIBLE);
    }

    protected void hide() {
        setVisibility(GONE);
    }

    @Override
    protected void closeEvent() {
    }

    @Override
    protected void onClick(float x, float y) {
        showBorder();
        hideBorderDelay();
    }

    @Override
    protected void delDrag(MotionEvent event) {
        // During drag and scale the border stays shown; hiding is scheduled only on click or
        // action up.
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
        View closeView = getCloseView();
        if (closeView != null) {
            closeView.setVisibility(VISIBLE);
        }
        setStrokeWidth(1F);
    }

    protected void hideBorder() {
        View closeView = getCloseView();
        if (closeView != null) {
            closeView.setVisibility(GONE);
        }
        setStrokeWidth(0F);
    }

    /**
     * Protected so subclasses can change how long the border stays after a touch.
     */
    protected long getHideBorderDelayMillis() {
        return 2000;
    }

    protected void hideBorderDelay() {
        // Cancelling first restarts the timer, so each new touch gets the full delay instead of an
        // earlier hide firing.
        removeCallbacks(hideBorderRunnable);
        postDelayed(hideBorderRunnable, getHideBorderDelayMillis());
    }

    /**
     * Posts the attachment for download; a URL delivered by a GetResourceUrlEvent whose
     * originalUrl equals arInfo.getLink() is passed to setResourceUrl.
     */
    public void downloadResource() {
        ArMaterialDto attachment = arInfo.getAttachment();
        EventBusManager.getInstance().post(Event.getDownloadResourceEvent(attachment));
    }

    protected abstract void setResourceUrl(String url);

    /**
     * May return null; showBorder and hideBorder then change only the stroke width.
     */
    protected abstract View getCloseView();

}
