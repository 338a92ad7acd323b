/*
 * A draggable, scalable AR overlay base that keeps its on-screen bounds in step with other
 * participants through EventBus. When a drag or scale gesture ends, it posts its size and position
 * as fractions of the screen, tagged with its AR info id and layout level. A matching incoming
 * SyncARSizeEvent is turned back into pixel layout params against the shared display size. When
 * supportEventBus returns true, registration in the constructor is paired with unregistration in
 * onDestroy.
 */
package com.dallatra.netmeeting.module.ar.camera;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.dallatra.netmeeting.EventBusManager;
import com.dallatra.netmeeting.attr.IARInfoAttr;
import com.dallatra.netmeeting.event.Event;
import com.dallatra.netmeeting.module.ar.ARViewAttribute;
import com.dallatra.netmeeting.module.ar.ARViewLifecycle;
import com.dallatra.netmeeting.viewmodel.MeetingViewModel;
import com.dallatra.netmeeting.widgets.DragScaleLayout;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseARView extends DragScaleLayout implements ARViewLifecycle, ARViewAttribute, DragScaleLayout.ICallback {

    protected final MeetingViewModel meetingViewModel = MeetingViewModel.getInstance();
    protected String channelNum;
    protected IARInfoAttr arInfo;
    /**
     * Stays null until setDisplaySize is called; its value is the pixel area that incoming
     * fractions are scaled against.
     */
    private MutableLiveData<Point> displaySize;

    public BaseARView(@NonNull Context context, IARInfoAttr arInfo, String channelNum) {
        super(context, null);
        this.arInfo = arInfo;
        this.channelNum = channelNum;
        if (supportEventBus()) {
            EventBusManager.getInstance().register(this);
        }
    }

    private void resize(Double w, Double h, Double x, Double y) {
        Point point = getDisplaySize().getValue();
        // If the display size or any dimension is unknown, the current layout is left unchanged.
        if (point == null || w == null || h == null || x == null || y == null) {
            return;
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        // Only FrameLayout params carry the margins used for positioning, so other parent layouts
        // are left as they are.
        if (params instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) params;
            updateLayoutParams(point, w, x, y, lp);
            setLayoutParams(lp);
        }
    }

    /**
     * 同步AR尺寸改变消息
     */
    private void sendSyncARSizeMsg() {
        Map<String, Object> data = new HashMap<>();
        // Fractions let receivers with other resolutions map back, e.g. a 540 px width on a 1080
        // px screen is sent as 0.5.
        data.put("w", (float) getMeasuredWidth() / getScreenWidth());
        data.put("h", (float) getMeasuredHeight() / getScreenHeight());
        data.put("x", (float) getLeft() / getScreenWidth());
        data.put("y", (float) getTop() / getScreenHeight());
        sendSyncARLayoutMsg("syncArSize", data);
    }

    @Override
    public String getARInfoId() {
        return arInfo.getId();
    }

    public String getChannelNum() {
        return channelNum;
    }

    public MutableLiveData<Point> getDisplaySize() {
        return displaySize;
    }

    protected Double getRatio() {
        return arInfo.getRatio();
    }// 宽/高

    @Override
    protected void init() {
        super.init();
        setCallback(this);
    }

    @Override
    protected void onActionDown() {
        bringToFront();
    }

    @Override
    public void onDestroy() {
        if (supportEventBus()) {
            EventBusManager.getInstance().unRegister(this);
        }
    }

    @Override
    public void onDragCompleted() {
        // Posting defers the read until after the pending layout pass, so measured size and
        // position reflect the finished gesture.
        post(() -> sendSyncARSizeMsg());
    }

    // 同步AR尺寸
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.SyncARSizeEvent event) {
        if (event == null) return;
        // Only the overlay with the same channel, layout level and AR id reacts to a size event.
        if (TextUtils.equals(event.channelNum, channelNum) && event.layoutLevel == getLayoutLevel() && TextUtils.equals(getARInfoId(), event.arInfoId)) {
            resize(event.w, event.h, event.x, event.y);
        }
    }

    @Override
    public void onScaleCompleted() {
        post(() -> sendSyncARSizeMsg());
    }

    protected void sendSyncARLayoutMsg(@NonNull String type, @NonNull Map<String, Object> data) {
        // The caller's map is modified in place, gaining the id and layoutLevel keys.
        data.put("id", getARInfoId());
        data.put("layoutLevel", getLayoutLevel());
        sendSyncARMsg(type, data);
    }

    protected void sendSyncARMsg(@NonNull String type, Object data) {
        EventBusManager.getInstance().post(Event.getPublicARMessageEvent(getChannelNum(), type, data));
    }

    public void setDisplaySize(MutableLiveData<Point> displaySize) {
        this.displaySize = displaySize;
    }

    /**
     * 根据displayScale、display、ratio调整宽高
     */
    protected void updateLayoutParams(Point point, Double displayScale, Double xScale, Double yScale, FrameLayout.LayoutParams lp) {
        //根据displayScale，调整宽
        lp.width = new BigDecimal(point.x).multiply(new BigDecimal(displayScale)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        // 根据ratio，调整高
        Double ratio = getRatio();
        // Height follows width divided by the width/height ratio, e.g. 1080 × 0.5 = 540 wide with
        // ratio 1.5 gives 540 / 1.5 = 360 high; a null or non-positive ratio keeps the previous
        // height.
        if(ratio != null && ratio > 0) {
            lp.height = new BigDecimal(lp.width).divide(new BigDecimal(ratio), 0, BigDecimal.ROUND_HALF_UP).intValue();
        }
        // Minimums are applied after the ratio, so clamping can change the aspect.
        if (lp.width < getMinWidth()) {
            lp.width = getMinWidth();
        }
        if (lp.height < getMinHeight()) {
            lp.height = getMinHeight();
        }

        lp.leftMargin = (int) (point.x * xScale);
        lp.topMargin = (int) (point.y * yScale);
        // Keeps the right edge inside the display, e.g. display 1080, width 540, x 0.8 gives a
        // margin of 864, which is pulled back to 540.
        if (lp.leftMargin + lp.width > point.x) {
            lp.leftMargin = point.x - lp.width;
        }
        if (lp.topMargin + lp.height > point.y) {
            lp.topMargin = point.y - lp.height;
        }
    }

    protected void closeEvent() {
    }

    /**
     * Empty default; subclasses override as needed.
     */
    @Override
    public void onResume() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    // 是否注册EventBus
    public boolean supportEventBus() {
        // Subclasses return false to skip both EventBus registration and unregistration.
        return true;
    }
}
