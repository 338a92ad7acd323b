/*
 * Full-screen video player screen for the file path passed in under the VIDEO_PATH intent extra.
 * The path is read while the extras are set up, the video view is found once the layout is set,
 * and initData then attaches playback controls and listeners. The playback position is saved on
 * pause and used again when the video is next prepared, and the screen is kept on only while
 * playback is started.
 */
package com.dallatra.nesthope.meeting.messages;

import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.dallatra.nesthope.meeting.BaseActivity;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.contract.VideoContract;
import com.dallatra.nesthope.meeting.persenter.impl.VideoPresenter;

public class VideoActivity extends BaseActivity<VideoContract.IPresenter> implements VideoContract.IView {
    /**
     * Intent extra key; the caller puts the local video path under this name before starting the
     * screen.
     */
    public final static String VIDEO_PATH = "VIDEO_PATH";

    private VideoView mVideoView;

    /**
     * Holds the position in milliseconds from the last onPause; 0 means there is nothing to
     * restore.
     */
    private int mSavedCurrentPosition;
    private String videoPath;

    @Override
    public void initExtrasData(Bundle savedInstanceState) {
        super.initExtrasData(savedInstanceState);
        videoPath = getIntent().getStringExtra(VIDEO_PATH);
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_video);
    }

    @Override
    protected boolean isDecorFitsSystemWindows() {
        return false;
    }

    @Override
    protected VideoContract.IPresenter setPresenter() {
        return new VideoPresenter();
    }

    @Override
    protected void initViews() {
        mVideoView = findViewById(R.id.videoview_video);
    }

    @Override
    protected void initData() {

        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(mVideoView);
        mVideoView.setMediaController(mediaController);

        mVideoView.setVideoPath(videoPath);
        // Runs once the video is ready; a saved position is sought and then cleared to 0 so that a
        // later prepare starts playback from the beginning instead.
        mVideoView.setOnPreparedListener(mp -> {
            mVideoView.requestLayout();
            if (mSavedCurrentPosition != 0) {
                mVideoView.seekTo(mSavedCurrentPosition);
                mSavedCurrentPosition = 0;
            } else {
                play();
            }
        });

        // Lets the screen turn off again once the video has played to its end.
        mVideoView.setOnCompletionListener(mp -> mVideoView.setKeepScreenOn(false));
    }

    @Override
    public View getRootView() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // VideoView.resume reopens the video, which can run the prepared listener again and pick
        // up the position saved in onPause.
        mVideoView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The position must be read before pausing so that the prepared listener can seek back to
        // it later.
        mSavedCurrentPosition = mVideoView.getCurrentPosition();
        mVideoView.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        pause();
    }

    /**
     * Starting playback and keeping the screen on go together here, and pause below undoes both.
     */
    private void play() {
        mVideoView.start();
        mVideoView.setKeepScreenOn(true);
    }

    private void pause() {
        mVideoView.pause();
        mVideoView.setKeepScreenOn(false);
    }

}
