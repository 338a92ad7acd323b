/*
 * Wraps one MediaPlayer that draws onto a full-size TextureView and reports each state change to
 * the attached TxVideoPlayerController. setUp stores the URL and headers, start creates a player
 * and prepares it asynchronously, and the prepared callback starts playback. restart, pause and
 * seekTo act only in states after preparation. The Surface follows the TextureView's lifecycle and
 * is given to whatever player exists when it appears, so start may run before or after the texture
 * is ready.
 */
package com.dallatra.nesthope.component.nicevideoplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

/**
 * Plays one URL through android.media.MediaPlayer on a TextureView, with a TxVideoPlayerController
 * laid over it.
 */
public class NiceVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {
    /**
     * States compare by value: everything from PLAYING (3) upward counts as prepared, which is the
     * test seekTo, getDuration and getCurrentPosition use.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_COMPLETED = 7;

    private MediaPlayer mediaPlayer;
    /**
     * Built from the TextureView's texture; it is null until the texture is available and again
     * after it is destroyed.
     */
    private Surface surface;
    private TxVideoPlayerController controller;
    private String url;
    private Map<String, String> headers;
    @Getter
    @Setter
    private int currentState = STATE_IDLE;

    public NiceVideoPlayer(Context context) {
        super(context);
        TextureView textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        // The texture view is added first so that a controller added later draws over it.
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Only the MediaPlayer type (111) is served here.
     */
    public void setPlayerType(int playerType) {
    }

    public void setController(TxVideoPlayerController controller) {
        removeView(this.controller);
        this.controller = controller;
        // The controller's buttons call back into this player, so it is handed over before the
        // controller is shown.
        controller.setPlayer(this);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setUp(String url, Map<String, String> headers) {
        this.url = url;
        // Only stored here; nothing loads until start.
        this.headers = headers;
    }

    /**
     * Prepares the URL and plays it once prepared, afresh after an error; false when the player is
     * neither idle nor failed.
     */
    public boolean start() {
        // Releasing after an error also sets the state to IDLE, so the check below lets a fresh
        // attempt through.
        if (currentState == STATE_ERROR) {
            releasePlayer();
        }
        if (currentState != STATE_IDLE) {
            return false;
        }
        // Listeners are set before prepareAsync so that the prepared, completion and error events
        // all reach changeState.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> {
            mp.start();
            changeState(STATE_PLAYING);
        });
        mediaPlayer.setOnCompletionListener(mp -> changeState(STATE_COMPLETED));
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            changeState(STATE_ERROR);
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        });
        mediaPlayer.setOnSeekCompleteListener(mp -> controller.onSeekComplete());
        // When the texture isn't ready yet, onSurfaceTextureAvailable attaches the surface later.
        if (surface != null) {
            mediaPlayer.setSurface(surface);
        }
        try {
            mediaPlayer.setDataSource(getContext(), Uri.parse(url), headers);
            changeState(STATE_PREPARING);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            // A failed setDataSource leaves the state at ERROR while start still returns true; the
            // next start releases the player.
            changeState(STATE_ERROR);
        }
        return true;
    }

    /**
     * Resumes a paused playback, or plays a completed one from the start; false when there is
     * none.
     */
    public boolean restart() {
        // Pause keeps the position, and MediaPlayer.start after completion plays from the
        // beginning.
        if (mediaPlayer == null || (currentState != STATE_PAUSED && currentState != STATE_COMPLETED)) {
            return false;
        }
        mediaPlayer.start();
        changeState(STATE_PLAYING);
        return true;
    }

    public void pause() {
        if (currentState == STATE_PLAYING) {
            mediaPlayer.pause();
            changeState(STATE_PAUSED);
        }
    }

    /**
     * Once prepared (playing, paused or completed); in milliseconds.
     */
    public void seekTo(long position) {
        // The position is narrowed to int milliseconds, which holds up to about 24 days.
        if (currentState >= STATE_PLAYING) {
            mediaPlayer.seekTo((int) position);
        }
    }

    public long getDuration() {
        // Before preparation both getters report 0, which the controller's progress shows as an
        // empty bar.
        return currentState >= STATE_PLAYING ? mediaPlayer.getDuration() : 0;
    }

    public long getCurrentPosition() {
        return currentState >= STATE_PLAYING ? mediaPlayer.getCurrentPosition() : 0;
    }

    /**
     * Frees the MediaPlayer; start() can play again.
     */
    public void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Reports IDLE to the controller even when no player existed.
        changeState(STATE_IDLE);
    }

    /**
     * Frees the MediaPlayer and the surface, when the view goes away.
     */
    public void release() {
        releasePlayer();
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    /**
     * Every state change passes through here, which keeps the controller's play button and
     * progress timer in step.
     */
    private void changeState(int state) {
        currentState = state;
        if (controller != null) {
            controller.onPlayStateChanged(state);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture texture, int width, int height) {
        // A player created before the texture existed gets the surface now.
        surface = new Surface(texture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture texture) {
        // The player is detached before the surface it draws on is released.
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture texture) {
    }
}
