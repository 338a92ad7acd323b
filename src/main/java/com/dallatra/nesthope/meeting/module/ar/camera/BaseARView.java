/*
 * Shows one AR item as a draggable, scalable overlay and keeps its size and position in step
 * across a meeting channel. When a drag or scale finishes, it sends its size and position as
 * fractions of the screen, tagged with the item id and layout level, through the event bus.
 * Matching SyncARSizeEvents come back on the main thread and are turned into pixels against the
 * display-size LiveData. Bus registration in the constructor is undone in onDestroy, both only
 * when supportEventBus returns true. setDisplaySize must be called before a matching event
 * arrives.
 */
package com.dallatra.nesthope.meeting.module.ar.camera;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.MutableLiveData;

import com.dallatra.nesthope.meeting.EventBusManager;
import com.dallatra.nesthope.meeting.attr.IARInfoAttr;
import com.dallatra.nesthope.meeting.event.Event;
import com.dallatra.nesthope.meeting.module.ar.ARViewAttribute;
import com.dallatra.nesthope.meeting.module.ar.ARViewLifecycle;
import com.dallatra.nesthope.meeting.viewmodel.MeetingViewModel;
import com.dallatra.nesthope.meeting.widgets.DragScaleLayout;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseARView extends DragScaleLayout implements ARViewLifecycle, ARViewAttribute, DragScaleLayout.ICallback {
  protected final MeetingViewModel meetingViewModel;

  protected IARInfoAttr arInfo;
  protected String      channelNum;

  private MutableLiveData<Point> displaySize;

  public BaseARView(Context context, IARInfoAttr arInfo, String channelNum) {
    super(context, null);
    meetingViewModel = MeetingViewModel.getInstance();
    this.arInfo = arInfo;
    this.channelNum = channelNum;
    if (supportEventBus()) EventBusManager.getInstance().register(this);
  }
  
  @Override
  protected void init() {
    super.init();
    // Registers itself so the drag and scale completion callbacks below fire for this view.
    setCallback(this);
  }

  public String getChannelNum() {
    return channelNum;
  }

  @Override
  public String getARInfoId() {
    return arInfo.getId();
  }

  public void setDisplaySize(MutableLiveData<Point> size) {
    this.displaySize = size;
  }

  @Override
  public void onDestroy() {
    if (supportEventBus()) EventBusManager.getInstance().unRegister(this);
  }

  @Override
  protected void onActionDown() {
    // Raises the touched view above sibling views so it draws on top while being moved.
    bringToFront();
  }

  @Override
  public void onDragCompleted() {
    // Posting defers the read until the queued message runs, after the current gesture handling
    // returns.
    post(this::sendSyncARSizeMsg);
  }

  @Override
  public void onScaleCompleted() {
    post(this::sendSyncARSizeMsg);
  }

  private void sendSyncARSizeMsg() {
    Map<String, Object> info = new HashMap<>();
    // Values are screen fractions, so peers with other resolutions can scale them; for example,
    // width 540 on a 1080 screen gives w 0.5.
    info.put("w", (float) getMeasuredWidth() / getScreenWidth());
    info.put("h", (float) getMeasuredHeight() / getScreenHeight());
    info.put("x", (float) getLeft() / getScreenWidth());
    info.put("y", (float) getTop() / getScreenHeight());
    sendSyncARLayoutMsg("syncArSize", info);
  }

  /**
   * Receivers match on id and layoutLevel, so every layout message carries both.
   */
  protected void sendSyncARLayoutMsg(String msgType, Map<String, Object> info) {
    info.put("id", getARInfoId());
    info.put("layoutLevel", getLayoutLevel());
    sendSyncARMsg(msgType, info);
  }

  protected void sendSyncARMsg(String msgType, Object data) {
    EventBusManager.getInstance().post(Event.getPublicARMessageEvent(getChannelNum(), msgType, data));
  }

  @Override
  public void onResume() {

  }

  public MutableLiveData<Point> getDisplaySize() {
    return displaySize;
  }

  private void resize(Double w, Double h, Double x, Double y) {
    Point point = getDisplaySize().getValue();
    if (point != null && w != null && h != null && x != null && y != null) {
      ViewGroup.LayoutParams layoutParams = getLayoutParams();
      if (layoutParams instanceof FrameLayout.LayoutParams) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
        updateLayoutParams(point, w, x, y, params);
        setLayoutParams(params);
      }
    }
  }

  /**
   * For example, display width 1000 and w 0.333 give width 333, and ratio 1.5 gives height 222.
   * With a null or non-positive ratio the height is left as it was. Both sizes are then raised to
   * the minimums.
   */
  protected void updateLayoutParams(Point point, Double w, Double x, Double y, FrameLayout.LayoutParams params) {
    // 宽度需要取整
    params.width = new BigDecimal(point.x).multiply(new BigDecimal(w)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
    // 高度需要根据比例取整
    Double ratio = getRatio();
    if (ratio != null && ratio > 0) {
      params.height = new BigDecimal(params.width).divide(new BigDecimal(ratio), 0, BigDecimal.ROUND_HALF_UP).intValue();
    }
    if (params.width < getMinWidth()) {
      params.width = getMinWidth();
    }
    if (params.height < getMinHeight()) {
      params.height = getMinHeight();
    }

    params.leftMargin = (int) (point.x * x);
    params.topMargin = (int) (point.y * y);
    // Shifts the view back inside the display, for example width 400 at x 0.8 of 1000 moves the
    // margin from 800 to 600. The margin goes negative if the view is wider than the display.
    if (params.width + params.leftMargin > point.x) params.leftMargin = point.x - params.width;
    if (params.height + params.topMargin > point.y) params.topMargin = point.y - params.height;
  }

  protected Double getRatio() {
    return arInfo.getRatio();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(Event.SyncARSizeEvent event) {
    // Acts only on events for this channel, layout level and AR item, so other views ignore them.
    if (event != null && TextUtils.equals(event.channelNum, channelNum) && event.layoutLevel == getLayoutLevel()
            && TextUtils.equals(getARInfoId(), event.arInfoId)) {
      resize(event.w, event.h, event.x, event.y);
    }
  }

  protected void closeEvent() {

  }


  /**
   * Subclasses return false to skip both registering and unregistering.
   */
  public boolean supportEventBus() {
    return true;
  }

  @Override
  public void onStart() {

  }

  @Override
  public void onStop() {

  }

}
