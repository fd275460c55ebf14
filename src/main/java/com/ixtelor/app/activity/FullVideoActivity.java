/*
 * Plays one video full screen with UniversalVideoView and its media controller. onCreate hides the
 * title bar, reads the URL from the "VideoUrl" entry of the "Bundle" extra into VIDEO_URL, and
 * then starts playback from it. onPause records the position if the video is playing, and the
 * saved-state hooks carry that position across recreation and seek back to it. The
 * VideoViewCallback methods only log, and back leaves fullscreen before closing.
 */
package com.ixtelor.app.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.base.activity.BaseActivity;
import com.ixtelor.app.R;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

public class FullVideoActivity extends BaseActivity implements UniversalVideoView.VideoViewCallback {

    private static final String TAG = "FullVideoActivity";
    private static final String SEEK_POSITION_KEY = "SEEK_POSITION_KEY";

    /**
     * Static, so the value set by initData is shared by every instance and outlives this one; it
     * is replaced on each onCreate before it is used.
     */
    private static String VIDEO_URL = "http://clips.vorwaerts-gmbh.de/big_buck_bunny.mp4";

    View mVideoLayout;
    UniversalVideoView mVideoView;
    UniversalMediaController mMediaController;
    private int mSeekPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getTitleBar().setVisibility(View.GONE);

        setContentView(R.layout.activity_full_video);
        // initData must come before initView because initView passes VIDEO_URL to setVideoPath;
        // initData expects the intent to carry the "Bundle" extra.
        initData();
        initView();
        setListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause ");
        if (mVideoView != null && mVideoView.isPlaying()) {
            // Only captured while playing, so pausing an already paused video keeps the earlier
            // position; this value, not the live position, is what onSaveInstanceState stores.
            mSeekPosition = mVideoView.getCurrentPosition();
            Log.d(TAG, "onPause mSeekPosition=" + mSeekPosition);
            mVideoView.pause();
        }
    }

    private void setListener() {
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.d(TAG, "onCompletion ");
            }
        });
    }

    private void initData() {
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        VIDEO_URL=bundle.getString("VideoUrl");
    }

    private void initView() {
        mVideoLayout = findViewById(R.id.video_layout);
        mVideoView = (UniversalVideoView) findViewById(R.id.videoView);
        mMediaController = (UniversalMediaController) findViewById(R.id.media_controller);
        mVideoView.setMediaController(mMediaController);

        mVideoView.setVideoPath(VIDEO_URL);
        mVideoView.start();
        mVideoView.requestFocus();

        mVideoView.setVideoViewCallback(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d(TAG, "onSaveInstanceState Position=" + mVideoView.getCurrentPosition());
        outState.putInt(SEEK_POSITION_KEY, mSeekPosition);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mSeekPosition = savedInstanceState.getInt(SEEK_POSITION_KEY);
        Log.d(TAG, "onRestoreInstanceState Position=" + mSeekPosition);
        // onRestoreInstanceState runs after onCreate, so mVideoView already has its path and the
        // seek applies to the newly started playback.
        mVideoView.seekTo(mSeekPosition);
    }

    @Override
    public void onScaleChange(boolean isFullscreen) {
    }

    @Override
    public void onPause(MediaPlayer mediaPlayer) { // Video pause
        Log.d(TAG, "onPause UniversalVideoView callback");
    }

    @Override
    public void onStart(MediaPlayer mediaPlayer) { // Video start/resume to play
        Log.d(TAG, "onStart UniversalVideoView callback");
    }

    @Override
    public void onBufferingStart(MediaPlayer mediaPlayer) {// stream start loading
        Log.d(TAG, "onBufferingStart UniversalVideoView callback");
    }

    @Override
    public void onBufferingEnd(MediaPlayer mediaPlayer) {// stream end loading
        Log.d(TAG, "onBufferingEnd UniversalVideoView callback");
    }

    @Override
    public void onBackPressed() {
        // Leaves fullscreen on the video view before the default back handling finishes the
        // activity.
        mVideoView.setFullscreen(false);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
