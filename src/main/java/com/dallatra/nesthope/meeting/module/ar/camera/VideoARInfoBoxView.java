/*
 * Plays a video resource inside an AR info box and keeps playback, full-screen state and seek
 * position in step through sync messages. Controller callbacks send messages named
 * syncArVideoPlayState, syncArVideoSizeState or syncArVideoProgress, each tagged with the box id
 * and layout level. Main-thread EventBus handlers accept only events whose channel, level and id
 * match this box, then pass them to protected methods that change the player or layout. Play,
 * pause and replay requests change nothing locally; they only send a message. Full-screen changes
 * are applied here first and then sent.
 */
package com.dallatra.nesthope.meeting.module.ar.camera;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dallatra.nesthope.component.nicevideoplayer.NiceVideoPlayer;
import com.dallatra.nesthope.component.nicevideoplayer.TxVideoPlayerController;
import com.dallatra.nesthope.meeting.App;
import com.dallatra.nesthope.meeting.EventBusManager;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.attr.IARInfoAttr;
import com.dallatra.nesthope.meeting.event.Event;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoARInfoBoxView extends ARInfoBoxView implements TxVideoPlayerController.ICallBack {

    protected NiceVideoPlayer mNiceVideoPlayer;
    /**
     * Windowed layout params saved on entering full screen and put back on exit; while full screen
     * they are rescaled when the display size changes.
     */
    private ViewGroup.LayoutParams oldLayoutParams;
    private boolean isFullScreen;
    /**
     * Z translation read before bringToFront so that exiting full screen can restore it.
     */
    private float translationZ;
    private TxVideoPlayerController controller;

    public VideoARInfoBoxView(Context context, IARInfoAttr attr, String arInfoId) {
        super(context, attr, arInfoId);
        init();
    }

    @Override
    protected void init() {
        super.init();
        mNiceVideoPlayer = new NiceVideoPlayer(getContext());
        mNiceVideoPlayer.setPlayerType(111);
        controller = new TxVideoPlayerController(getContext());
        controller.setCallBack(this);
        controller.getCloseImage().setImageResource(R.mipmap.ar_close);
        // With a ratio of 1 or less, the controller sizes shrink with it: at 0.5 the bottom bar
        // gets 0.08 and the progress bar 0.075 by 0.025. Above 1, fixed values are used; a null or
        // non-positive ratio leaves the controller defaults.
        Double ratio = getRatio();
        if(ratio != null && ratio > 0){
            if(ratio > 1){
                controller.updateBottomPercent(0.16f, 0.4f, 0.8f);
                controller.updateCenterPercent(0.12f, 0.4f);
                controller.updateProgressBarSize(0.15f, 0.05f);
            }else{
                controller.updateBottomPercent((float)(0.16f * ratio), 0.4f, 0.8f);
                controller.updateCenterPercent((float)(0.12f * ratio), (float)(0.4f * ratio));
                controller.updateProgressBarSize((float)(0.15f * ratio), (float)(0.05f * ratio));
            }
        }
        mNiceVideoPlayer.setController(controller);
        mNiceVideoPlayer.releasePlayer();
        addView(mNiceVideoPlayer, new ViewGroup.LayoutParams(-1, -1));
        downloadResource();
    }

    @Override
    protected void onDisplaySizeChanged(Point displaySize) {
        if (isFullScreen) {
            if (oldLayoutParams instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) oldLayoutParams;
                // The percentages are taken before initScreenW_H is called with the new display
                // size, and updateLayoutParams applies them to the saved windowed params so they
                // still fit after exit.
                double percentW = percent(layoutParams.width, getScreenWidth());
                double percentX = percent(layoutParams.leftMargin, getScreenWidth());
                double percentY = percent(layoutParams.topMargin, getScreenHeight());
                initScreenW_H(displaySize.x, displaySize.y, getRatio());
                updateLayoutParams(displaySize, percentW, percentX, percentY, layoutParams);
            }
            // The full-screen params are rebuilt from getMaxWidth and getMaxHeight, which may
            // change with the display size.
            setLayoutParams(new FrameLayout.LayoutParams(getMaxWidth(), getMaxHeight(), Gravity.CENTER));
        } else {
            super.onDisplaySizeChanged(displaySize);
        }
    }

    @Override
    public void enterFullScreen() {
        _enterFullScreen();
        sendSyncARVideoSizeState(1);
    }

    /**
     * The current params are saved before being replaced, and touch handling is turned off while
     * full screen.
     */
    private void _enterFullScreen() {
        setIsCanTouch(false);
        translationZ = getTranslationZ();
        bringToFront();
        oldLayoutParams = getLayoutParams();
        setLayoutParams(new FrameLayout.LayoutParams(getMaxWidth(), getMaxHeight(), Gravity.CENTER));
        isFullScreen = true;
    }

    @Override
    public void exitFullScreen() {
        _exitFullScreen();
        sendSyncARVideoSizeState(0);
    }

    private void _exitFullScreen() {
        setIsCanTouch(true);
        setTranslationZ(translationZ);
        setLayoutParams(oldLayoutParams);
        isFullScreen = false;
    }

    /**
     * Sends state 1 only; the player starts when a matching SyncARVideoPlayStateEvent reaches
     * onSyncARVideoPlayStateEvent.
     */
    @Override
    public void play() {
        this.sendSyncARVideoPlayState(1);
    }

    @Override
    public void rePlay() {
        this.sendSyncARVideoPlayState(2);
    }

    @Override
    public void pause() {
        this.sendSyncARVideoPlayState(0);
    }

    @Override
    public void onStopTrackingTouch(long duration) {
        // Without a latch from the controller no progress is sent. Otherwise the wait runs on the
        // main executor, and the player duration is read only after the latch opens.
        CountDownLatch countDownLatch = controller.getCountDownLatch();
        if (countDownLatch != null) {
            App.getInstance().getMainExecutor().execute(() -> {
                try {
                    countDownLatch.await();
                    Map<String, Object> data = new HashMap<>();
                    // Milliseconds are truncated to whole seconds: 65432 becomes 65.
                    data.put("value", duration / 1000L);
                    data.put("duration", mNiceVideoPlayer.getDuration() / 1000L);
                    sendSyncARLayoutMsg(getARInfoId(), "syncArVideoProgress", data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    @Override
    public void closeWindow() {
        closeEvent();
    }

    @Override
    protected void closeEvent() {
        // This close request carries no event index; sub-views override it to add one.
        EventBusManager.getInstance().post(Event.getSyncCloseARSubViewEvent(channelNum, getARInfoId(), getLayoutLevel(), false));
    }

    @Override
    protected void onClick(float x, float y) {
        super.onClick(x, y);
        controller.showOrHideTopBottom();
    }

    @Override
    protected View getCloseView() {
        return controller.getCloseImage();
    }

    @Override
    protected void setResourceUrl(String url) {
        mNiceVideoPlayer.setUp(url, null);
        mNiceVideoPlayer.start();
    }

    @Override
    public void onDestroy() {
        mNiceVideoPlayer.release();
        super.onDestroy();
    }

    private void sendSyncARVideoSizeState(int state) {
        Map<String, Object> data = new HashMap<>();
        data.put("state", state);
        sendSyncARLayoutMsg(getARInfoId(), "syncArVideoSizeState", data);
    }

    private void sendSyncARVideoPlayState(int state) {
        Map<String, Object> data = new HashMap<>();
        data.put("state", state);
        sendSyncARLayoutMsg(getARInfoId(), "syncArVideoPlayState", data);
    }

    /**
     * Adds id and layoutLevel to the map before sending. The private senders and
     * onStopTrackingTouch all route through this overridable method, so a subclass can add its own
     * keys.
     */
    protected void sendSyncARLayoutMsg(String arInfoId, String func, Map<String, Object> map) {
        map.put("id", arInfoId);
        map.put("layoutLevel", getLayoutLevel());
        sendSyncARMsg(func, map);
    }

    /**
     * Filters on null, channel, layout level and id, then passes the event to a protected method
     * so that subclasses can filter further.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.SyncARVideoPlayStateEvent event) {
        if (event != null
                && TextUtils.equals(event.channelNum, channelNum)
                && event.layoutLevel == getLayoutLevel()
                && TextUtils.equals(getARInfoId(), event.arInfoId)) {
            onSyncARVideoPlayStateEvent(event);
        }
    }

    protected void onSyncARVideoPlayStateEvent(Event.SyncARVideoPlayStateEvent event) {
        if (mNiceVideoPlayer != null) {
            // State 0 pauses. State 1 starts and falls back to restart when start returns false.
            // State 2 sets player state 7, tries restart, and if that fails sets state 0 and
            // starts. Other values are ignored.
            if (event.state == 0) {
                mNiceVideoPlayer.pause();
            } else if (event.state == 1) {
                if (!mNiceVideoPlayer.start()) {
                    mNiceVideoPlayer.restart();
                }
            } else if (event.state == 2) {
                mNiceVideoPlayer.setCurrentState(7);
                if (!mNiceVideoPlayer.restart()) {
                    mNiceVideoPlayer.setCurrentState(0);
                    mNiceVideoPlayer.start();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.SyncARVideoSizeStateEvent event) {
        if (event != null
                && TextUtils.equals(event.channelNum, channelNum)
                && event.layoutLevel == getLayoutLevel()
                && TextUtils.equals(getARInfoId(), event.arInfoId)) {
            onSyncARVideoSizeStateEvent(event);
        }
    }

    protected void onSyncARVideoSizeStateEvent(Event.SyncARVideoSizeStateEvent event) {
        // The isFullScreen checks keep a repeated state from running twice, so oldLayoutParams is
        // never overwritten with full-screen params.
        if (event.state == 1 && !isFullScreen) {
            _enterFullScreen();
        } else if (event.state == 0 && isFullScreen) {
            _exitFullScreen();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.SyncARVideoProgressEvent event) {
        if (event != null
                && TextUtils.equals(event.channelNum, channelNum)
                && event.layoutLevel == getLayoutLevel()
                && TextUtils.equals(getARInfoId(), event.arInfoId)) {
            onSyncARVideoProgressEvent(event);
        }
    }

    protected void onSyncARVideoProgressEvent(Event.SyncARVideoProgressEvent event) {
        if (mNiceVideoPlayer != null) {
            // The value is in seconds and converted back to milliseconds, so 65 seeks to 65000;
            // any fractions lost when sending stay lost.
            mNiceVideoPlayer.seekTo(event.value * 1000L);
        }
    }

    @Override
    protected void show() {
        super.show();
        // Showing the box restarts the player and hiding it pauses it, so playback follows
        // visibility.
        mNiceVideoPlayer.restart();
    }

    @Override
    protected void hide() {
        super.hide();
        mNiceVideoPlayer.pause();
    }
}
