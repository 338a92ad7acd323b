package com.dallatra.nesthope.component.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dallatra.nesthope.component.R;

import java.util.concurrent.CountDownLatch;

import lombok.Getter;
import lombok.Setter;

/**
 * Controls over a NiceVideoPlayer: a close button at the top, a play button in the centre while
 * not playing, and a bottom bar with play/pause, position, seek bar, duration and full screen.
 * The buttons drive the player and tell the ICallBack. Sizes follow the player's: the bottom bar's
 * height is a fraction of the player's height, its text, icons, seek thumb and track fractions of
 * that bar; the centre button the smaller of a fraction of the width and one of the height.
 */
public class TxVideoPlayerController extends FrameLayout {
    private final View top;
    private final View bottom;
    @Getter
    private final ImageView closeImage;
    private final ImageView centerStart;
    private final ImageView restartPause;
    private final ImageView fullScreen;
    private final TextView position;
    private final TextView duration;
    private final SeekBar seek;
    @Setter
    private ICallBack callBack;
    /**
     * Made when the user lets go of the seek bar, opened when the player has sought there.
     */
    @Getter
    private CountDownLatch countDownLatch;
    private NiceVideoPlayer player;
    private boolean fullScreenOn;
    private boolean tracking;
    private float bottomHeight = 0.16f;
    private float bottomText = 0.4f;
    private float bottomIcon = 0.8f;
    private float centerWidth = 0.12f;
    private float centerHeight = 0.4f;
    private float thumbSize = 0.15f;
    private float trackSize = 0.05f;
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (!tracking) {
                updateProgress();
            }
            postDelayed(this, 500);
        }
    };

    public TxVideoPlayerController(Context context) {
        super(context);
        inflate(context, R.layout.tx_video_palyer_controller, this);
        top = findViewById(R.id.layout_top);
        bottom = findViewById(R.id.layout_bottom);
        closeImage = findViewById(R.id.iv_close);
        centerStart = findViewById(R.id.center_start);
        restartPause = findViewById(R.id.start);
        position = findViewById(R.id.position);
        duration = findViewById(R.id.duration);
        seek = findViewById(R.id.seek);
        fullScreen = findViewById(R.id.full_screen);
        closeImage.setOnClickListener(v -> callBack.closeWindow());
        centerStart.setOnClickListener(v -> playOrPause());
        restartPause.setOnClickListener(v -> playOrPause());
        fullScreen.setOnClickListener(v -> {
            fullScreenOn = !fullScreenOn;
            fullScreen.setImageResource(fullScreenOn ? R.drawable.ic_player_shrink : R.drawable.ic_player_enlarge);
            if (fullScreenOn) {
                callBack.enterFullScreen();
            } else {
                callBack.exitFullScreen();
            }
        });
        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                tracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                tracking = false;
                long value = player.getDuration() * seekBar.getProgress() / seekBar.getMax();
                countDownLatch = new CountDownLatch(1);
                player.seekTo(value);
                callBack.onStopTrackingTouch(value);
            }
        });
    }

    void setPlayer(NiceVideoPlayer player) {
        this.player = player;
    }

    private void playOrPause() {
        int state = player.getCurrentState();
        if (state == NiceVideoPlayer.STATE_PLAYING) {
            player.pause();
            callBack.pause();
        } else if (state == NiceVideoPlayer.STATE_COMPLETED) {
            player.restart();
            callBack.rePlay();
        } else {
            if (!player.start()) {
                player.restart();
            }
            callBack.play();
        }
    }

    void onPlayStateChanged(int state) {
        boolean playing = state == NiceVideoPlayer.STATE_PLAYING;
        centerStart.setVisibility(playing ? GONE : VISIBLE);
        restartPause.setImageResource(playing ? R.drawable.pause : R.drawable.play);
        removeCallbacks(progressUpdater);
        if (playing) {
            post(progressUpdater);
        }
    }

    void onSeekComplete() {
        if (countDownLatch != null) {
            countDownLatch.countDown();
        }
        updateProgress();
    }

    private void updateProgress() {
        long total = player.getDuration();
        long now = player.getCurrentPosition();
        seek.setProgress(total == 0 ? 0 : (int) (now * seek.getMax() / total));
        position.setText(DateUtils.formatElapsedTime(now / 1000));
        duration.setText(DateUtils.formatElapsedTime(total / 1000));
    }

    public void showOrHideTopBottom() {
        int visibility = top.getVisibility() == VISIBLE ? GONE : VISIBLE;
        top.setVisibility(visibility);
        bottom.setVisibility(visibility);
    }

    /**
     * @param height bar height, of the player's height
     * @param text   text size, of the bar height
     * @param icon   icon size, of the bar height
     */
    public void updateBottomPercent(float height, float text, float icon) {
        bottomHeight = height;
        bottomText = text;
        bottomIcon = icon;
    }

    /**
     * The centre button's size: the smaller of width x the player's width and height x its height.
     */
    public void updateCenterPercent(float width, float height) {
        centerWidth = width;
        centerHeight = height;
    }

    /**
     * The seek thumb's diameter and the track's thickness, of the bottom bar's height.
     */
    public void updateProgressBarSize(float thumb, float track) {
        thumbSize = thumb;
        trackSize = track;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        post(() -> applySizes(w, h));
    }

    private void applySizes(int w, int h) {
        int bar = Math.round(h * bottomHeight);
        bottom.getLayoutParams().height = bar;
        position.setTextSize(TypedValue.COMPLEX_UNIT_PX, bar * bottomText);
        duration.setTextSize(TypedValue.COMPLEX_UNIT_PX, bar * bottomText);
        size(restartPause, bar * bottomIcon);
        size(fullScreen, bar * bottomIcon);
        size(centerStart, Math.min(w * centerWidth, h * centerHeight));
        GradientDrawable thumb = new GradientDrawable();
        thumb.setShape(GradientDrawable.OVAL);
        thumb.setColor(Color.WHITE);
        thumb.setSize(Math.round(bar * thumbSize), Math.round(bar * thumbSize));
        seek.setThumb(thumb);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            seek.setMaxHeight(Math.round(bar * trackSize));
        }
        requestLayout();
    }

    private static void size(View view, float size) {
        view.getLayoutParams().width = Math.round(size);
        view.getLayoutParams().height = Math.round(size);
    }

    public interface ICallBack {

        void enterFullScreen();

        void exitFullScreen();

        void play();

        void rePlay();

        void pause();

        /**
         * The user let go of the seek bar at value milliseconds.
         */
        void onStopTrackingTouch(long value);

        void closeWindow();
    }
}
