/*
 * Reads two intent extras, MovieName for the title bar and MOVIE_VIDEO_URL for the video, and
 * starts playback as soon as initData runs.
 */
package com.jalladex.custom.ui.activity;

import android.net.Uri;
import android.widget.VideoView;

import com.jalladex.custom.R;
import com.jalladex.custom.ui.BaseActivity;

/**
 * Plays MOVIE_VIDEO_URL full screen, titled with MovieName, as the movie detail plays its trailer
 * inline; back leaves it.
 */
public class VideoFullScreenPlayActivity extends BaseActivity {

    VideoView videoView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_full_screen;
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected void initTitleBar() {
        titleBar.setTitle(getIntent().getStringExtra("MovieName"));
    }

    @Override
    protected void initViews() {
        // initData uses this view, so it has to be found before initData runs.
        videoView = (VideoView) findViewById(R.id.video_full_screen);
    }

    @Override
    protected void initData() {
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("MOVIE_VIDEO_URL")));
        // start is called right away; VideoView begins playing once the stream is prepared.
        videoView.start();
    }
}
