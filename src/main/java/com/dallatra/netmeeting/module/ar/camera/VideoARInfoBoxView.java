/*
 * Shows a video inside an AR info box and keeps its playback in step with the other participants
 * of the same channel. init builds a NiceVideoPlayer with a TxVideoPlayerController whose control
 * sizes follow the box ratio, and the controller reports user actions back through the ICallBack
 * methods. Play, pause, replay and seek actions only send a sync message; the player itself
 * changes when a matching sync event arrives on the main thread through EventBus, filtered by
 * channel, layout level and AR info id. Full screen is applied locally and also sent, and incoming
 * size events reach the same helpers, which share the saved Z value and layout params.
 */
package com.dallatra.netmeeting.module.ar.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;
import com.dallatra.netmeeting.App;
import com.dallatra.netmeeting.EventBusManager;
import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.attr.IARInfoAttr;
import com.dallatra.netmeeting.event.Event;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ViewConstructor")
public class VideoARInfoBoxView extends ARInfoBoxView implements TxVideoPlayerController.ICallBack {

    protected NiceVideoPlayer mNiceVideoPlayer;
    private TxVideoPlayerController controller;
    /**
     * Layout params from before full screen, restored by _exitFullScreen and rescaled in
     * onDisplaySizeChanged while the box is full screen.
     */
    private ViewGroup.LayoutParams oldLayoutParams;
    private float translationZ;
    /**
     * Set only by _enterFullScreen and cleared by _exitFullScreen; it makes a repeated enter do
     * nothing and lets size events skip an exit when the box is already windowed.
     */
    private boolean isFullScreen;

    public VideoARInfoBoxView(Context context, IARInfoAttr arInfoAttr, String channelNum) {
        super(context, arInfoAttr, channelNum);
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

        // With no ratio or a non-positive one, the controller keeps its own sizes. Above 1, fixed
        // fractions are used; otherwise the first values are scaled by the ratio. For example,
        // ratio 0.5 gives bottom 0.08, center 0.06 and 0.2, and progress bar 0.075 and 0.025,
        // while the bottom's 0.4 and 0.8 stay unscaled.
        final Double ratio = getRatio();
        if (ratio != null && ratio > 0) {
            if (ratio > 1) {
                controller.updateBottomPercent(0.16f, 0.4f, 0.8f);
                controller.updateCenterPercent(0.12f, 0.4f);
                controller.updateProgressBarSize(0.15f, 0.05f); // 进度条

            } else {
                controller.updateBottomPercent((float) (ratio * 0.16f), 0.4f, 0.8f);
                controller.updateCenterPercent((float) (ratio * 0.12f), (float) (ratio * 0.4f));
                controller.updateProgressBarSize((float) (ratio * 0.15f), (float) (ratio * 0.05f));
            }
        }

        mNiceVideoPlayer.setController(controller);

        mNiceVideoPlayer.releasePlayer();
        this.addView(mNiceVideoPlayer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        downloadResource();
    }

    @Override
    protected void closeEvent() {
        // Closing is requested by posting a close event for this box's channel, id and layout
        // level rather than by removing the view here.
        EventBusManager.getInstance().post(Event.getSyncCloseARSubViewEvent(channelNum, getARInfoId(), getLayoutLevel(), false));
    }

    @Override
    public void closeWindow() {
        closeEvent();
    }

    @Override
    public void play() {
        // The states sent here match onSyncARVideoPlayStateEvent: 0 is pause, 1 is play and 2 is
        // replay. The local player is not touched here.
        sendSyncARVideoPlayState(1);
    }

    @Override
    public void pause() {
        sendSyncARVideoPlayState(0);
    }

    @Override
    public void rePlay() {
        sendSyncARVideoPlayState(2);
    }

    @Override
    public void enterFullScreen() {
        // Full screen takes effect locally at once, then state 1 (0 on exit) is sent so the other
        // participants follow.
        _enterFullScreen();
        sendSyncARVideoSizeState(1);
    }

    @Override
    public void exitFullScreen() {
        _exitFullScreen();
        sendSyncARVideoSizeState(0);
    }

    /**
     * 刷新视频播放进度
     */
    @Override
    public void onStopTrackingTouch(long progress) {
        // Without a latch from the controller, no progress is reported.
        final CountDownLatch countDownLatch = controller.getCountDownLatch();
        if (countDownLatch != null) {
            // Reporting is handed to the app's main executor, where it waits for the controller's
            // latch before sending.
            App.getInstance().getMainExecutor().execute(()->reportProgress(countDownLatch, progress));
        }
    }

    private void reportProgress(CountDownLatch countDownLatch, long progress) {
        try {
            countDownLatch.await();
            final Map<String, Object> map = new HashMap<>();
            // Milliseconds become whole seconds by integer division, so progress 65432 gives a
            // value of 65; the duration is converted the same way. The receiver multiplies by 1000
            // again, so any sub-second part is lost.
            map.put("value", progress / 1000);
            map.put("duration", mNiceVideoPlayer.getDuration() / 1000);
            sendSyncARLayoutMsg(getARInfoId(), "syncArVideoProgress", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void _enterFullScreen() {
        // Saves Z and the layout params so _exitFullScreen can restore them. Calling this again
        // while already full screen does nothing, so the saved values are kept.
        if (isFullScreen) {
            return;
        }
        this.setIsCanTouch(false);
        translationZ = getTranslationZ();
        bringToFront();
        oldLayoutParams = getLayoutParams();
        setLayoutParams(new FrameLayout.LayoutParams(getMaxWidth(), getMaxHeight(), Gravity.CENTER));
        isFullScreen = true;
    }

    /**
     * Unlike entering, this has no isFullScreen guard. It restores the Z value and params saved by
     * _enterFullScreen, so it relies on an earlier enter.
     */
    private void _exitFullScreen() {
        this.setIsCanTouch(true);
        setTranslationZ(translationZ);
        setLayoutParams(oldLayoutParams);
        isFullScreen = false;
    }

    private void sendSyncARVideoPlayState(int state) {
        final Map<String, Object> params = new HashMap<>();
        params.put("state", state);
        sendSyncARLayoutMsg(getARInfoId(), "syncArVideoPlayState", params);
    }

    private void sendSyncARVideoSizeState(int state) {
        final Map<String, Object> params = new HashMap<>();
        params.put("state", state);
        sendSyncARLayoutMsg(getARInfoId(), "syncArVideoSizeState", params);
    }

    protected void sendSyncARLayoutMsg(@NonNull String arInfoId, @NonNull String name, @NonNull Map<String, Object> params) {
        // The id and layoutLevel keys are written into the caller's map, so each caller passes a
        // fresh map. Subclasses add their own keys before calling this.
        params.put("id", arInfoId);
        params.put("layoutLevel", getLayoutLevel());
        sendSyncARMsg(name, params);
    }

    @Override
    protected View getCloseView() {
        return controller.getCloseImage();
    }

    @Override
    protected void hide() {

        super.hide();
        // Hiding pauses playback, and show resumes it through restart, so a hidden box does not
        // keep playing.
        mNiceVideoPlayer.pause();
    }

    @Override
    protected void show() {
        super.show();
        mNiceVideoPlayer.restart();
    }

    @Override
    protected void setResourceUrl(String url) {
        mNiceVideoPlayer.setUp(url, null);
        mNiceVideoPlayer.start();
    }

    @Override
    public void onDestroy() {
        // The player is released before the base cleanup runs.
        mNiceVideoPlayer.release();
        super.onDestroy();
    }

    @Override
    protected void onClick(float x, float y) {
        super.onClick(x, y);
        // Besides the base click handling, a tap toggles the controller's top and bottom bars.
        controller.showOrHideTopBottom();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.SyncARVideoProgressEvent syncARVideoProgressEvent) {
        // Events for other channels, layout levels or AR ids are ignored, and TextUtils.equals
        // treats two nulls as equal. The other two handlers use the same filter.
        if (syncARVideoProgressEvent != null &&
                TextUtils.equals(syncARVideoProgressEvent.channelNum, channelNum) &&
                syncARVideoProgressEvent.layoutLevel == getLayoutLevel() &&
                TextUtils.equals(getARInfoId(), syncARVideoProgressEvent.arInfoId)) {
            onSyncARVideoProgressEvent(syncARVideoProgressEvent);
        }
    }

    protected void onSyncARVideoProgressEvent(Event.SyncARVideoProgressEvent syncARVideoProgressEvent) {
        if (mNiceVideoPlayer != null) {
            // The event value is in seconds, as sent by reportProgress, so it is scaled back to
            // milliseconds; a value of 65 seeks to 65000.
            mNiceVideoPlayer.seekTo(syncARVideoProgressEvent.value * 1000L);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.SyncARVideoSizeStateEvent syncARVideoSizeStateEvent) {
        if (syncARVideoSizeStateEvent != null &&
                TextUtils.equals(syncARVideoSizeStateEvent.channelNum, channelNum) &&
                syncARVideoSizeStateEvent.layoutLevel == getLayoutLevel() &&
                TextUtils.equals(getARInfoId(), syncARVideoSizeStateEvent.arInfoId)) {
            onSyncARVideoSizeStateEvent(syncARVideoSizeStateEvent);
        }
    }

    protected void onSyncARVideoSizeStateEvent(Event.SyncARVideoSizeStateEvent syncARVideoSizeStateEvent) {
        final int state = syncARVideoSizeStateEvent.state;
        // State 1 always calls _enterFullScreen, which ignores repeats. State 0 exits only when
        // the box is full screen, so an exit without an earlier enter restores nothing. Other
        // values do nothing.
        if (state == 1) {
            _enterFullScreen();
        } else if (state == 0 && isFullScreen) {
            _exitFullScreen();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.SyncARVideoPlayStateEvent syncARVideoPlayStateEvent) {
        if (syncARVideoPlayStateEvent != null &&
                TextUtils.equals(syncARVideoPlayStateEvent.channelNum, channelNum) &&
                syncARVideoPlayStateEvent.layoutLevel == getLayoutLevel() &&
                TextUtils.equals(getARInfoId(), syncARVideoPlayStateEvent.arInfoId)) {
            onSyncARVideoPlayStateEvent(syncARVideoPlayStateEvent);
        }
    }

    protected void onSyncARVideoPlayStateEvent(Event.SyncARVideoPlayStateEvent syncARVideoPlayStateEvent) {
        if (mNiceVideoPlayer != null) {
            final int state = syncARVideoPlayStateEvent.state;
            if (state == 0) { // pause
                mNiceVideoPlayer.pause();
            } else if (state == 1) { // start
                // If start returns false, restart is called instead.
                if (!mNiceVideoPlayer.start()) {
                    mNiceVideoPlayer.restart();
                }
            } else if (state == 2) { // re_play
                // Replay first sets the player state to 7 and tries restart. If restart returns
                // false, it sets the state to 0 and falls back to start.
                mNiceVideoPlayer.setCurrentState(7);
                if (!mNiceVideoPlayer.restart()) {
                    mNiceVideoPlayer.setCurrentState(0);
                    mNiceVideoPlayer.start();
                }
            }
        }
    }

    @Override
    protected void onDisplaySizeChanged(Point screenSize) {
        if (isFullScreen) {
            // Only FrameLayout params are rescaled. Otherwise the saved params stay as they are,
            // and only the full-screen size is renewed.
            if (oldLayoutParams instanceof FrameLayout.LayoutParams) {
                final FrameLayout.LayoutParams fullLayoutParams = (FrameLayout.LayoutParams) oldLayoutParams;
                // 以全屏坐标系转为百分比
                final double widthPercent = percent(fullLayoutParams.width, getScreenWidth());
                final double leftPercent = percent(fullLayoutParams.leftMargin, getScreenWidth());
                final double topPercent = percent(fullLayoutParams.topMargin, getScreenHeight());
                // 重新初始化屏幕宽高参数
                initScreenW_H(screenSize.x, screenSize.y, getRatio());
                // fullLayoutParams is the same object as oldLayoutParams, so whatever
                // updateLayoutParams leaves in it is what _exitFullScreen later restores.
                updateLayoutParams(screenSize, widthPercent, leftPercent, topPercent, fullLayoutParams);
            }
            // 重新设置为满屏
            setLayoutParams(new FrameLayout.LayoutParams(getMaxWidth(), getMaxHeight(), Gravity.CENTER));
        } else {
            super.onDisplaySizeChanged(screenSize);
        }
    }
}
