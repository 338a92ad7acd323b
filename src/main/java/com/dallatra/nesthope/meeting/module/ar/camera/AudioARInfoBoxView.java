/*
 * Plays an audio attachment with no visible area: the box has zero size, ignores touches and has
 * no close button. Construction starts the download. The first URL passed to setResourceUrl
 * creates one MediaPlayer and plays it; on completion it posts a sync close for this view. show
 * and hide drive play and stop, and onDestroy releases the player before the base teardown.
 */
package com.dallatra.nesthope.meeting.module.ar.camera;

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

        // Zero-size params and disabled touch keep the view out of sight and out of gestures.
        // super.init is not called, so the base setup, including the stroke colour, is skipped.
        setLayoutParams(new ViewGroup.LayoutParams(0, 0));
        setIsCanTouch(false);

        downloadResource();
    }

    @Override
    protected View getCloseView() {
        return null;
    }

    @Override
    protected void closeEvent() {
        EventBusManager.getInstance().post(Event.getSyncCloseARSubViewEvent(channelNum,
                getARInfoId(), getLayoutLevel(), true));
    }

    @Override
    protected void show() {
        super.show();
        play();
    }

    @Override
    protected void hide() {
        super.hide();
        stop();
    }

    @Override
    protected void setResourceUrl(String resourceUrl) {
        try {
            // Only the first URL creates a player; later calls are ignored while a player exists.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                if (resourceUrl.startsWith("file://")) {
                    mediaPlayer.setDataSource(resourceUrl.replace("file://", ""));
                } else {
                    mediaPlayer.setDataSource(resourceUrl);
                }

                mediaPlayer.setOnCompletionListener(mp -> {
                    // After stop the player needs prepare before start again; play() always calls
                    // prepare, so show() can restart it.
                    mp.stop();
                    closeEvent();
                });
                play();
            }
        } catch (IOException e) {
            // On a failure the half-built player is released and nulled, so a later URL can try
            // again.
            e.printStackTrace();
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    private void play() {
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            try {
                // prepare is synchronous and runs on every play, which is needed after a stop. If
                // it fails, the player is released.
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
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
