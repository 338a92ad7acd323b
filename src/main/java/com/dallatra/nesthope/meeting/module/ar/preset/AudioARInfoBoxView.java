/*
 * Plays an AR audio attachment with no visible area: init gives the view 0x0 params, turns touch
 * off and requests the resource download without running the base init. setResourceUrl builds one
 * MediaPlayer and starts it. show and hide, driven by the sub-view events in ARInfoBoxView, start
 * and stop playback, and reaching the end posts a sync close for this layout level. onDestroy
 * releases the player before the base teardown.
 */
package com.dallatra.nesthope.meeting.module.ar.preset;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dallatra.nesthope.meeting.EventBusManager;
import com.dallatra.nesthope.meeting.attr.IARInfoAttr;
import com.dallatra.nesthope.meeting.event.Event;

import java.io.IOException;

public class AudioARInfoBoxView extends ARInfoBoxView {

    private MediaPlayer mediaPlayer;

    public AudioARInfoBoxView(Context context, IARInfoAttr arInfo, String channelNum) {
        super(context, arInfo, channelNum);
        init();
    }

    @Override
    protected void init() {
        // 设置宽高 为 0
        setLayoutParams(new ViewGroup.LayoutParams(0, 0));
        // 设置视图 不可操作
        setIsCanTouch(false);
        // 下载资源
        downloadResource();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false so touches are not consumed here.
        return false;
    }

    @Override
    protected void closeEvent() {
        EventBusManager.getInstance().post(Event.getSyncCloseARSubViewEvent(channelNum, getARInfoId(), getLayoutLevel(), true));
    }

    @Override
    protected void show() {
        super.show();
        // 播放
        play();
    }

    @Override
    protected void hide() {
        super.hide();
        // 停止
        stop();
    }

    @Override
    protected void setResourceUrl(String url) {
        try {
            // Only the first URL builds a player; later calls are ignored while one exists.
            if(mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                if (url.startsWith("file://")){
                    mediaPlayer.setDataSource(url.replace("file://", ""));
                }else {
                    mediaPlayer.setDataSource(url);
                }
                mediaPlayer.setOnCompletionListener(player -> {
                    player.stop();
                    closeEvent();
                });
                play();
            }

        } catch (IOException e) {
            e.printStackTrace();
            // The player is dropped on a failed data source so a later URL can build a fresh one.
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    @Override
    public void onDestroy() {
        // 释放资源
        release();
        super.onDestroy();
    }

    private void play() {
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            try {
                // prepare runs before each start because a stopped MediaPlayer must be prepared
                // again before it can start.
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (IOException e) {
                e.printStackTrace();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    private void stop() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    private void release() {
        if (mediaPlayer != null) {
            stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected View getCloseView() {
        // No close view, so the base border methods change only the stroke.
        return null;
    }

}
