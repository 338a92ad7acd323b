/*
 * Plays a video inside an AR info box and keeps its playback, seek position and full-screen state
 * in step with other participants of the same channel. User actions arrive through the player
 * controller's callbacks, are applied locally where needed, and are broadcast as named sync
 * messages carrying the info id and layout level. Matching sync events come back over EventBus on
 * the main thread. They are filtered by channel, layout level and info id, and then drive the
 * player or the full-screen toggle. Entering full screen saves the windowed layout params and
 * translationZ, so leaving full screen or a display-size change can restore or rescale them.
 */
package com.dallatra.netmeeting.module.ar.preset;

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

    /**
     * Guards against entering or leaving full screen twice when a sync event echoes a local
     * change, and picks the path in onDisplaySizeChanged.
     */
    private boolean isFullScreen;

    /**
     * Windowed layout params saved on full-screen entry, restored on exit and rescaled while full
     * screen if the display size changes.
     */
    private ViewGroup.LayoutParams oldLayoutParams;

    /**
     * Z translation from before bringToFront, put back when leaving full screen.
     */
    private float translationZ;

    private TxVideoPlayerController controller;

    public VideoARInfoBoxView(Context context, IARInfoAttr arInfoAttr, String channelNum) {
        super(context, arInfoAttr, channelNum);
        init();
    }

    /* -------- View Methods -------- */

    @Override
    protected void init() {
        super.init();

        mNiceVideoPlayer = new NiceVideoPlayer(getContext());
        mNiceVideoPlayer.setPlayerType(111);
        controller = new TxVideoPlayerController(getContext());
        controller.setCallBack(this);
        controller.getCloseImage().setImageResource(R.mipmap.ar_close);
        Double ratio = getRatio();
        // With a ratio above 1 the controller gets fixed percents. At or below 1 the percents are
        // multiplied by the ratio, except the bottom's 0.4 and 0.8. For example, ratio 0.5 gives
        // bottom 0.08, center 0.06/0.2 and progress bar 0.075/0.025. A null or non-positive ratio
        // leaves the controller's own sizes.
        if (ratio != null && ratio > 0.0d) {
            if (ratio > 1.0d) {
                controller.updateBottomPercent(0.16f, 0.4f, 0.8f);
                controller.updateCenterPercent(0.12f, 0.4f);
                controller.updateProgressBarSize(0.15f, 0.05f);
            } else {
                controller.updateBottomPercent((float) (0.16f * ratio), 0.4f, 0.8f);
                controller.updateCenterPercent((float) (0.12f * ratio), (float) (0.4f * ratio));
                controller.updateProgressBarSize((float) (0.15f * ratio), (float) (0.05f * ratio));
            }
        }
        mNiceVideoPlayer.setController(controller);
        mNiceVideoPlayer.releasePlayer();
        // -1 is MATCH_PARENT for both dimensions, so the player fills the box.
        addView(mNiceVideoPlayer, new ViewGroup.LayoutParams(-1, -1));

        downloadResource();
    }

    @Override
    protected void onDisplaySizeChanged(Point newScreenSize) {
        if (isFullScreen) {
            if (oldLayoutParams instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams fLayoutParams = (FrameLayout.LayoutParams) oldLayoutParams;
                // The percentages are taken against the old screen size before initScreenW_H
                // replaces it, so the saved windowed box keeps its relative width and position on
                // the new screen.
                double x_percent = percent(fLayoutParams.width, getScreenWidth());
                double l_x_percent = percent(fLayoutParams.leftMargin, getScreenWidth());
                double y_percent = percent(fLayoutParams.topMargin, getScreenHeight());
                initScreenW_H(newScreenSize.x, newScreenSize.y, getRatio());
                updateLayoutParams(newScreenSize, x_percent, l_x_percent, y_percent, fLayoutParams);
            }
            // The full-screen params are rebuilt with the new maximum size. Saved params that are
            // not FrameLayout ones are kept unchanged.
            setLayoutParams(new FrameLayout.LayoutParams(getMaxWidth(), getMaxHeight(),
                    Gravity.CENTER));
        } else {
            super.onDisplaySizeChanged(newScreenSize);
        }
    }

    @Override
    protected void closeEvent() {
        EventBusManager.getInstance().post(Event.getSyncCloseARSubViewEvent(channelNum,
                getARInfoId(),
                getLayoutLevel(), false));
    }

    private void _enterFullScreen() {
        setIsCanTouch(false);
        // The Z translation and layout params are captured before bringToFront and the resize so
        // that leaving full screen can put the box back. Touch stays disabled while in full
        // screen.
        translationZ = getTranslationZ();
        bringToFront();
        oldLayoutParams = getLayoutParams();
        setLayoutParams(new FrameLayout.LayoutParams(getMaxWidth(), getMaxHeight(),
                Gravity.CENTER));
        isFullScreen = true;
    }

    private void _exitFullScreen() {
        setIsCanTouch(true);
        setTranslationZ(translationZ);
        setLayoutParams(oldLayoutParams);
        isFullScreen = false;
    }

    protected void onSyncARVideoSizeStateEvent(Event.SyncARVideoSizeStateEvent event) {
        int state = event.state;
        // Only state 1 (enter) and state 0 (leave) act, and only when they change the current
        // mode, so an echo of this box's own broadcast does nothing.
        if (state == 1 && !isFullScreen) {
            _enterFullScreen();
        } else if (state == 0 && isFullScreen) {
            _exitFullScreen();
        }
    }

    @Override
    public void onDestroy() {
        mNiceVideoPlayer.release();
        super.onDestroy();
    }

    @Override
    protected void setResourceUrl(String url) {
        // Playback begins as soon as a URL is set.
        mNiceVideoPlayer.setUp(url, null);
        mNiceVideoPlayer.start();
    }

    @Override
    protected void hide() {
        super.hide();
        mNiceVideoPlayer.pause();
    }

    @Override
    protected void show() {
        super.show();
        // Resumes playback through restart after hide paused it.
        mNiceVideoPlayer.restart();
    }

    @Override
    protected void onClick(float x, float y) {
        super.onClick(x, y);
        controller.showOrHideTopBottom();
    }

    @Override
    protected View getCloseView() {
        // The controller's close image serves as the box's close view; init gave it the ar_close
        // icon.
        return controller.getCloseImage();
    }

    /* -------- TxVideoPlayerController.ICallBack -------- */

    @Override
    public void closeWindow() {
        closeEvent();
    }

    @Override
    public void enterFullScreen() {
        // Local full-screen changes apply at once and are then broadcast as size state 1 or 0. The
        // isFullScreen guard on each receiving box keeps the sync event from toggling again.
        _enterFullScreen();
        sendSyncARVideoSizeState(1);
    }

    @Override
    public void exitFullScreen() {
        _exitFullScreen();
        sendSyncARVideoSizeState(0);
    }

    @Override
    public void onStopTrackingTouch(long progress) {
        // With no latch from the controller, no progress is sent. Otherwise the wait and the send
        // are queued on the app's main executor.
        CountDownLatch progressCountDownLatch = controller.getCountDownLatch();
        if (progressCountDownLatch != null) {
            App.getInstance().getMainExecutor().execute(() -> awaitAndSyncProgress(progressCountDownLatch, progress));
        }
    }

    @Override
    public void play() {
        // Play, pause and replay are only broadcast here, as states 1, 0 and 2.
        // onSyncARVideoPlayStateEvent maps those states back to player calls.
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

    /* -------- EventBus -------- */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.SyncARVideoSizeStateEvent event) {
        // Events for another channel, layout level or info id are dropped, so only the same box on
        // each side reacts.
        if (event == null || !TextUtils.equals(event.channelNum, this.channelNum)
                || event.layoutLevel != getLayoutLevel() || !TextUtils.equals(getARInfoId(),
                event.arInfoId)) {
            return;
        }
        onSyncARVideoSizeStateEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.SyncARVideoProgressEvent event) {
        if (event == null || !TextUtils.equals(event.channelNum, this.channelNum)
                || event.layoutLevel != getLayoutLevel() || !TextUtils.equals(getARInfoId(),
                event.arInfoId)) {
            return;
        }
        onSyncARVideoProgressEvent(event);
    }

    protected void onSyncARVideoProgressEvent(Event.SyncARVideoProgressEvent event) {
        if (mNiceVideoPlayer != null) {
            // The value is in seconds, matching the division in awaitAndSyncProgress; 65 becomes
            // 65000 ms.
            mNiceVideoPlayer.seekTo(event.value * 1000L);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.SyncARVideoPlayStateEvent event) {
        if (event == null || !TextUtils.equals(event.channelNum, this.channelNum)
                || event.layoutLevel != getLayoutLevel() || !TextUtils.equals(getARInfoId(),
                event.arInfoId)) {
            return;
        }
        onSyncARVideoPlayStateEvent(event);
    }

    protected void onSyncARVideoPlayStateEvent(Event.SyncARVideoPlayStateEvent event) {
        if (mNiceVideoPlayer != null) {
            int state = event.state;
            if (state == 0) {
                mNiceVideoPlayer.pause();
            } else if (state == 1) {
                // If start reports false, restart is tried instead.
                if (!mNiceVideoPlayer.start()) {
                    mNiceVideoPlayer.restart();
                }
            } else if (state == 2) {
                // Mark as finished so restart() plays from the beginning; fall back to a fresh start
                mNiceVideoPlayer.setCurrentState(7);
                if (!mNiceVideoPlayer.restart()) {
                    mNiceVideoPlayer.setCurrentState(0);
                    mNiceVideoPlayer.start();
                }
            }
        }
    }

    /* -------- 进度同步 -------- */

    private void awaitAndSyncProgress(CountDownLatch progressCountDownLatch, long progress) {
        try {
            // Blocks until the controller counts the latch down, then reports position and
            // duration in whole seconds, e.g. 65432 ms becomes 65. Any exception, including
            // interruption, is printed and nothing is sent.
            progressCountDownLatch.await();
            Map<String, Object> map = new HashMap<>();
            map.put("value", progress / 1000L);
            map.put("duration", mNiceVideoPlayer.getDuration() / 1000L);
            sendSyncARLayoutMsg(getARInfoId(), "syncArVideoProgress", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* -------- 状态同步 -------- */

    private void sendSyncARVideoPlayState(int state) {
        Map<String, Object> synMap = new HashMap<>();
        synMap.put("state", state);
        sendSyncARLayoutMsg(getARInfoId(), "syncArVideoPlayState", synMap);
    }

    private void sendSyncARVideoSizeState(int state) {
        Map<String, Object> synMap = new HashMap<>();
        synMap.put("state", state);
        sendSyncARLayoutMsg(getARInfoId(), "syncArVideoSizeState", synMap);
    }

    protected void sendSyncARLayoutMsg(@NonNull String arInfoId, @NonNull String msgName, @NonNull Map<String, Object> map) {
        // The caller's map is filled in place with id and layoutLevel before sending, so overrides
        // can add their own fields before delegating here.
        map.put("id", arInfoId);
        map.put("layoutLevel", getLayoutLevel());
        sendSyncARMsg(msgName, map);
    }
}
