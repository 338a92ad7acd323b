/*
 * An audio-only info box with no visible size. It ignores touches, downloads its resource and,
 * once a URL arrives, plays it through a MediaPlayer it creates then. Playback starts on load and
 * on show, and stops on hide. When playback completes, it posts a sync close event so the box
 * closes itself, and onDestroy releases the player. The player field is null before a URL arrives
 * and after a failure or release, so play, stop and release all check it first.
 */
package com.dallatra.netmeeting.module.ar.preset;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dallatra.netmeeting.EventBusManager;
import com.dallatra.netmeeting.attr.IARInfoAttr;
import com.dallatra.netmeeting.event.Event;

import java.io.IOException;

@SuppressLint("ViewConstructor")
public class AudioARInfoBoxView extends ARInfoBoxView {

    /**
     * Created once by setResourceUrl and set back to null whenever it is released, so a later URL
     * can build a new one.
     */
    private MediaPlayer mediaPlayer;

    public AudioARInfoBoxView(Context context,
                              IARInfoAttr arInfo,
                              String channelNum) {
        super(context, arInfo, channelNum);
        init();
    }

    /**
     * 播放结束事件处理
     */
    private void onPlaybackCompleted(MediaPlayer player) {
        // The player is stopped before the close is posted; release() later stops and releases it.
        player.stop();
        closeEvent();
    }

    /**
     * 播放音频
     */
    private void play() {
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            try {
                // prepare() blocks until the source is ready. It runs on every play because
                // MediaPlayer needs a fresh prepare after stop(), and hide() calls stop().
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (IOException e) {
                e.printStackTrace();
                // A failed prepare drops the player, so later play and stop calls do nothing until
                // setResourceUrl runs again and builds a new one.
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    /**
     * 释放播放器
     */
    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * 停止播放器
     */
    private void stop() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    @Override
    protected View getCloseView() {
        // No close button: the view has no visible content, and closing happens on playback
        // completion.
        return null;
    }

    @Override
    protected void closeEvent() {
        // Posts a close for this box's id and level with the final flag true, where
        // GifARInfoBoxView passes false.
        EventBusManager.getInstance().post(Event.getSyncCloseARSubViewEvent(channelNum,
                getARInfoId(),
                getLayoutLevel(),
                true));
    }

    @Override
    protected void init() {
        // Zero width and height, so the box takes no room in its parent.
        setLayoutParams(new ViewGroup.LayoutParams(0, 0));
        setIsCanTouch(false);
        downloadResource();
    }

    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves touch events unconsumed.
        return false;
    }

    @Override
    protected void setResourceUrl(String resourceUrl) {
        try {
            // Only the first URL is used; later calls are ignored while a player exists.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();

                if (resourceUrl.startsWith("file://")) {
                    mediaPlayer.setDataSource(resourceUrl.replace("file://", ""));
                } else {
                    mediaPlayer.setDataSource(resourceUrl);
                }

                // 播放结束时关闭，加载完自动播放
                mediaPlayer.setOnCompletionListener(this::onPlaybackCompleted);
                play();
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    @Override
    protected void hide() {
        super.hide();
        stop();
    }

    @Override
    protected void show() {
        super.show();
        play();
    }
}
