/*
 * Plays a video resource inside an AR info box and keeps play state, full-screen state and seek
 * position in step with other participants. The controller's play, pause and replay callbacks only
 * publish sync messages. The matching event bus events, filtered by channel, layout level and AR
 * info id, then act on the local player. Full screen changes locally as well as being published.
 * Entering full screen swaps in centred max-size layout params and exiting restores the saved
 * ones.
 */
package com.dallatra.nesthope.meeting.module.ar.preset;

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
    private TxVideoPlayerController controller;
    private boolean isFullScreen;
    /**
     * Saved by _enterFullScreen and restored by _exitFullScreen. While in full screen, display
     * changes pass it to updateLayoutParams.
     */
    private ViewGroup.LayoutParams oldLayoutParams;
    /**
     * Saved on entering full screen and set back on exit.
     */
    private float translationZ;//浮动距离

    public VideoARInfoBoxView(Context context, IARInfoAttr arInfo, String channelNum) {
        super(context, arInfo, channelNum);
        this.init();
    }

    @Override
    protected void init() {
        super.init();
        mNiceVideoPlayer = new NiceVideoPlayer(getContext());
        mNiceVideoPlayer.setPlayerType(111);
        controller = new TxVideoPlayerController(getContext());
        controller.setCallBack(this);
        controller.getCloseImage().setImageResource(R.mipmap.ar_close);

        // The ratio scales the controller's size fractions. Above 1 the fixed values are used. At
        // or below 1 most are multiplied by the ratio; for example, ratio 0.5 gives bottom 0.08
        // and progress bar 0.075 by 0.025. A null or non-positive ratio leaves the controller's
        // own defaults.
        Double ratio = getRatio();
        if (null != ratio && ratio > 0) {
            if (ratio > 1) {
                controller.updateBottomPercent(0.16f, 0.4f, 0.8f);
                controller.updateCenterPercent(0.12f, 0.4f);
                controller.updateProgressBarSize(0.15f, 0.05f);
            } else {
                controller.updateBottomPercent((float) (0.16f * ratio), 0.4f, 0.8f);
                controller.updateCenterPercent(((float) (0.12f * ratio)), (float) (0.4f * ratio));
                controller.updateProgressBarSize(((float) (0.15f * ratio)), (float) (0.05f * ratio));
            }
        }
        mNiceVideoPlayer.setController(controller);
        mNiceVideoPlayer.releasePlayer();
        this.addView(mNiceVideoPlayer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Starts the inherited download at once, unlike the model view, which waits for its page
        // to ask.
        this.downloadResource();
    }

    @Override
    protected void onDisplaySizeChanged(Point displaySize) {
        if (isFullScreen) {
            if (oldLayoutParams instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams currentLayoutParams = (FrameLayout.LayoutParams) oldLayoutParams;
                double widthPercent = percent(currentLayoutParams.width, getScreenWidth());
                double leftMarginPercent = percent(currentLayoutParams.leftMargin, getScreenWidth());
                double topMarginPercent = percent(currentLayoutParams.topMargin, getScreenHeight());
                initScreenW_H(displaySize.x, displaySize.y, getRatio());
                updateLayoutParams(displaySize, widthPercent, leftMarginPercent, topMarginPercent, currentLayoutParams);
            }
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
     * Saves the Z translation and layout params before replacing them, so _exitFullScreen can
     * restore them. Dragging is disabled while in full screen.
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

    /**
     * Expects an earlier _enterFullScreen to have saved oldLayoutParams and translationZ.
     */
    private void _exitFullScreen() {
        setIsCanTouch(true);
        setTranslationZ(translationZ);
        setLayoutParams(oldLayoutParams);
        isFullScreen = false;
    }

    @Override
    public void play() {
        sendSyncARVideoPlayState(1);
    }

    @Override
    public void rePlay() {
        sendSyncARVideoPlayState(2);
    }

    @Override
    public void pause() {
        sendSyncARVideoPlayState(0);
    }

    @Override
    public void onStopTrackingTouch(long value) {
        CountDownLatch countDownLatch = controller.getCountDownLatch();
        if (null != countDownLatch) {
            App.getInstance().getMainExecutor().execute(() -> {
                try {
                    //先等待底层视频播放同步完，才下发同步状态
                    countDownLatch.await();
                    Map<String, Object> attachment = new HashMap<>();
                    attachment.put("value", value / 1000);
                    attachment.put("duration", mNiceVideoPlayer.getDuration() / 1000);
                    sendSyncARLayoutMsg(getARInfoId(), "syncArVideoProgress", attachment);
                } catch (Exception ex) {
                    ex.printStackTrace();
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
        EventBusManager.getInstance().post(Event.getSyncCloseARSubViewEvent(channelNum, getARInfoId(), getLayoutLevel(), false));
    }

    @Override
    protected void onClick(float x, float y) {
        super.onClick(x, y);
        //显示或者隐藏顶部底部按钮
        controller.showOrHideTopBottom();
    }

    @Override
    protected View getCloseView() {
        return controller.getCloseImage();
    }

    @Override
    protected void setResourceUrl(String resourceUrl) {
        mNiceVideoPlayer.setUp(resourceUrl, null);
        mNiceVideoPlayer.start();
    }

    @Override
    public void onDestroy() {
        mNiceVideoPlayer.release();
        super.onDestroy();
    }

    /**
     * Size-state codes: 1 full screen, 0 normal.
     */
    private void sendSyncARVideoSizeState(int state) {
        Map<String, Object> attachment = new HashMap<>();
        attachment.put("state", state);
        sendSyncARLayoutMsg(getARInfoId(), "syncArVideoSizeState", attachment);
    }

    private void sendSyncARVideoPlayState(int state) {
        Map<String, Object> attachment = new HashMap<>();
        attachment.put("state", state);
        sendSyncARLayoutMsg(getARInfoId(), "syncArVideoPlayState", attachment);
    }

    /**
     * Adds the id and layout level to the caller's map, so receivers' filters can match them, then
     * publishes under methodName.
     */
    protected void sendSyncARLayoutMsg(String id, String methodName, Map<String, Object> attachment) {
        attachment.put("id", id);
        attachment.put("layoutLevel", getLayoutLevel());
        sendSyncARMsg(methodName, attachment);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.SyncARVideoPlayStateEvent event) {
        if (event != null && TextUtils.equals(event.channelNum, channelNum)
                && event.layoutLevel == getLayoutLevel() && TextUtils.equals(getARInfoId(), event.arInfoId)) {
            onSyncARVideoPlayStateEvent(event);
        }
    }

    /**
     * State 0 pauses. State 1 starts, and falls back to restart when start returns false. State 2
     * sets the player state to 7 and restarts; if restart returns false, it sets state 0 and
     * starts. Any other code is ignored.
     */
    protected void onSyncARVideoPlayStateEvent(Event.SyncARVideoPlayStateEvent event) {
        if (mNiceVideoPlayer != null) {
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
        if (event != null && TextUtils.equals(event.channelNum, channelNum)
                && event.layoutLevel == getLayoutLevel() && TextUtils.equals(getARInfoId(), event.arInfoId)) {
            onSyncARVideoSizeStateEvent(event);
        }
    }

    /**
     * Acts only when the state differs from the current one, and calls the underscore methods, so
     * nothing is published back.
     */
    protected void onSyncARVideoSizeStateEvent(Event.SyncARVideoSizeStateEvent event) {
        if (event.state == 1 && !isFullScreen) {
            _enterFullScreen();
        } else if (event.state == 0 && isFullScreen) {
            _exitFullScreen();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.SyncARVideoProgressEvent event) {
        if (event != null && TextUtils.equals(event.channelNum, channelNum)
                && event.layoutLevel == getLayoutLevel() && TextUtils.equals(getARInfoId(), event.arInfoId)) {
            onSyncARVideoProgressEvent(event);
        }
    }

    /**
     * event.value is in seconds; it is converted to milliseconds for seekTo.
     */
    protected void onSyncARVideoProgressEvent(Event.SyncARVideoProgressEvent event) {
        if (mNiceVideoPlayer != null) {
            mNiceVideoPlayer.seekTo(event.value * 1000L);
        }
    }

    @Override
    protected void show() {
        super.show();
        mNiceVideoPlayer.restart();
    }

    @Override
    protected void hide() {
        super.hide();
        mNiceVideoPlayer.pause();
    }
}
