/*
 * Plays an AR audio attachment with no visible box: it has a zero-size layout, ignores touches and
 * has no close view. Construction requests a download, and when the URL arrives, setResourceUrl
 * builds a MediaPlayer and starts it. hide stops playback, and show prepares and starts it again.
 * When playback completes, a sync-close event for this box is posted, and onDestroy releases the
 * player before the base teardown.
 */
package com.dallatra.netmeeting.module.ar.camera;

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
    private MediaPlayer mediaPlayer;

    public AudioARInfoBoxView(Context context, IARInfoAttr arInfo, String channelNum) {
        super(context, arInfo, channelNum);
        init();
    }

    /**
     * Stopping before closing leaves the player in a state that play can prepare again.
     */
    private void onPlaybackCompleted(MediaPlayer mp) {
        mp.stop();
        closeEvent();
    }

    private void play() {
        if (mediaPlayer != null) {
            if (!mediaPlayer.isPlaying()) {
                try {
                    // prepare is synchronous and blocks until the source is ready. On failure the
                    // player is released and nulled, after which play and stop do nothing until a
                    // new URL arrives.
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                } catch (IOException e) {
                    e.printStackTrace();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
        }
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void stop() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        }
    }

    @Override
    protected View getCloseView() {
        return null;
    }

    @Override
    protected void closeEvent() {
        EventBusManager.getInstance().post(
                Event.getSyncCloseARSubViewEvent(channelNum, getARInfoId(), getLayoutLevel(), true)
        );
    }

    @Override
    protected void hide() {
        super.hide();
        stop();
    }

    @Override
    protected void init() {
        // Replaces the base init entirely: no border color, a 0x0 size, and touch turned off.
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
    protected void setResourceUrl(String url) {
        try {
            // A player is created only when none exists, so later URL events are ignored while
            // one is held.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                if (url.startsWith("file://")) {
                    mediaPlayer.setDataSource(url.replace("file://", ""));
                } else {
                    mediaPlayer.setDataSource(url);
                }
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
    protected void show() {
        super.show();
        // play after stop prepares the source again, so playback restarts from the beginning.
        play();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false lets touches pass through to views below.
        return false;
    }
}
