/*
 * Plays a single video whose path arrives in the launching intent under VIDEO_PATH, with a media
 * controller. Playback starts once the player is prepared, and the screen is kept on only while
 * playing. On pause the current position is saved; after resume, preparation seeks back to it
 * instead of starting on its own.
 */
package com.dallatra.netmeeting.messages;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.annotation.Nullable;

import com.dallatra.netmeeting.BaseActivity;
import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.contract.VideoContract;
import com.dallatra.netmeeting.persenter.impl.VideoPresenter;

public class VideoActivity extends BaseActivity<VideoContract.IPresenter> implements VideoContract.IView {

    public static final String VIDEO_PATH = "VIDEO_PATH";
    private String videoPath;
    private VideoView mVideoView;
    /**
     * Position in milliseconds captured in onPause; 0 means there is nothing to restore.
     */
    private int mSavedCurrentPosition;

    private void onVideoPrepared(MediaPlayer mp) {

        mVideoView.requestLayout();
        // A restore seeks without starting, then clears the saved value so the next preparation
        // plays from the start.
        if (mSavedCurrentPosition != 0) {
            mVideoView.seekTo(mSavedCurrentPosition);
            mSavedCurrentPosition = 0;
        } else {
            play();
        }
    }

    /**
     * Releases the keep-screen-on flag that play set, once the video ends.
     */
    private void onVideoCompleted(MediaPlayer mp) {
        mVideoView.setKeepScreenOn(false);
    }

    private void pause() {
        mVideoView.pause();
        mVideoView.setKeepScreenOn(false);
    }

    private void play() {
        mVideoView.start();
        mVideoView.setKeepScreenOn(true);
    }

    @Override
    protected void initData() {
        MediaController mc = new MediaController(this);
        mc.setAnchorView(mVideoView);
        mVideoView.setMediaController(mc);
        mVideoView.setVideoPath(videoPath);
        mVideoView.setOnPreparedListener(mp -> {
            onVideoPrepared(mp);
        });
        mVideoView.setOnCompletionListener(mp -> {
            onVideoCompleted(mp);
        });
    }

    @Override
    public void initExtrasData(Bundle extras) {
        super.initExtrasData(extras);
        // Reads the path from the activity's intent rather than from extras; it is null if the key
        // was not set.
        videoPath = getIntent().getStringExtra(VIDEO_PATH);
    }

    @Override
    protected void initLayout(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_video);
    }

    @Override
    protected void initViews() {
        mVideoView = (VideoView) this.findViewById(R.id.videoview_video);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saved before pausing so the prepared listener can seek back after resume.
        mSavedCurrentPosition = mVideoView.getCurrentPosition();
        mVideoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVideoView.resume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses again through the helper so keep-screen-on is cleared too.
        pause();
    }

    @Override
    public View getRootView() {
        return null;
    }

    @Override
    protected VideoContract.IPresenter setPresenter() {
        return new VideoPresenter();
    }
}
