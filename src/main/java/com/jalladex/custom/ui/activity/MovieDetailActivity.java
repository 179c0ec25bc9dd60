/*
 * Shows one movie's detail screen. initData reads the movie id and the buy flag from the intent
 * and sends the detail request, with a loading state, to a callback that receives this activity.
 * updateViews fills the texts and images from movieData, but this class never sets movieData, so
 * every click does nothing until it is set. A tap on the play icon sets the trailer URI, and the
 * prepared callback then hides the poster and icon and starts playback. Completion, or pausing the
 * activity during playback, brings the poster and icon back, and onDestroy stops playback before
 * the base class tears down.
 */
package com.jalladex.custom.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.jalladex.custom.R;
import com.jalladex.custom.application.AppContext;
import com.jalladex.custom.net.entity.MovieData;
import com.jalladex.custom.ui.BaseActivity;

import api.OrderApi;
import app.ui.flow.ActivityNavigator;
import app.ui.flow.ImageLoader;
import app.ui.flow.ToastUtils;

import java.util.ArrayList;

/**
 * 影片详情. Loads the movie of "MOVIE_ID" from the server (MovieDetailCallback) and shows it; the
 * play icon plays its trailer in place of the poster, the small image opens MovieSmallImageActivity,
 * and with "HOME_MOVIE_BUY" a buy button opens the main screen for the movie as the list's does.
 */
public class MovieDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Stays null until the detail answer is stored, and onClick checks it before handling any
     * button.
     */
    MovieData movieData;
    String movieId;
    /**
     * Comes from the HOME_MOVIE_BUY extra and is false when the extra is absent; updateViews shows
     * the buy button only when it is true.
     */
    boolean needBuy;

    VideoView trailerView;
    ImageView posterView;
    View playView;
    ImageView smallImageView;
    View buyView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_movie_detail;
    }

    @Override
    protected void initTitleBar() {
        // The name from the intent gives a title before the detail arrives; updateViews replaces
        // it with the server's name when that name is non-empty.
        String movieName = getIntent().getStringExtra("MOVIE_NAME");
        if (!TextUtils.isEmpty(movieName)) {
            titleBar.setTitle(movieName);
        }
    }

    @Override
    protected void initViews() {
        trailerView = (VideoView) findViewById(R.id.movie_detail_video);
        posterView = (ImageView) findViewById(R.id.movie_detail_poster);
        playView = findViewById(R.id.movie_detail_play);
        smallImageView = (ImageView) findViewById(R.id.movie_detail_small_image);
        buyView = findViewById(R.id.movie_detail_buy);
        // Both trailer listeners receive this activity; onTrailerPrepared and onTrailerCompleted
        // are the methods that do the view work.
        trailerView.setOnPreparedListener(new TrailerPreparedListener(this));
        trailerView.setOnCompletionListener(new TrailerCompletionListener(this));
        playView.setOnClickListener(this);
        smallImageView.setOnClickListener(this);
        buyView.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        movieId = getIntent().getStringExtra("MOVIE_ID");
        needBuy = getIntent().getBooleanExtra("HOME_MOVIE_BUY", false);
        loadDetail();
    }

    void loadDetail() {
        // The callback object receives this activity, and the same movieId is reused on every
        // retry.
        showLoading();
        OrderApi.getMovieDetail(movieId, new MovieDetailCallback(this));
    }

    @Override
    public void onReload(String url) {
        // Clears the error page first, then repeats the request with the stored movieId.
        hideErrorPage(null);
        loadDetail();
    }

    void updateViews() {
        if (!TextUtils.isEmpty(movieData.movie_name)) {
            titleBar.setTitle(movieData.movie_name);
        }
        ((TextView) findViewById(R.id.movie_detail_name)).setText(movieData.movie_name);
        ((TextView) findViewById(R.id.movie_detail_rate)).setText(TextUtils.isEmpty(movieData.movie_rate)
                ? "" : movieData.movie_rate + "分");
        ((TextView) findViewById(R.id.movie_detail_show)).setText(
                (movieData.movie_format == null ? "" : movieData.movie_format + "  ")
                        + (movieData.movie_show_date == null ? "" : movieData.movie_show_date + " ")
                        + (movieData.movie_show_week == null ? "" : movieData.movie_show_week));
        ((TextView) findViewById(R.id.movie_detail_cast)).setText(movieData.movie_cast);
        ((TextView) findViewById(R.id.movie_detail_label)).setText(movieData.movie_label == null
                ? "" : TextUtils.join(" / ", movieData.movie_label));
        ((TextView) findViewById(R.id.movie_detail_desc)).setText(movieData.movie_desc);
        // The poster and the small image both come from movie_img_url, each with the home poster
        // drawable as placeholder.
        ImageLoader.load(movieData.movie_img_url, posterView, R.drawable.home_poster_image);
        ImageLoader.load(movieData.movie_img_url, smallImageView, R.drawable.home_poster_image);
        buyView.setVisibility(needBuy ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Every branch below reads movieData, so taps before the detail has loaded are ignored.
        if (movieData == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.movie_detail_play) {
            // With no trailer url only a toast shows. Otherwise the loading state stays up until
            // the video is prepared, and onTrailerPrepared then hides it.
            if (TextUtils.isEmpty(movieData.movie_trailer_url)) {
                ToastUtils.show(this, getString(R.string.movie_detail_no_trailer));
            } else {
                showLoading();
                trailerView.setVideoURI(Uri.parse(movieData.movie_trailer_url));
            }
        } else if (id == R.id.movie_detail_small_image) {
            // The small-image screen takes a list of urls; here it holds only the poster url, and
            // POSITION 0 shows that url first.
            ArrayList<String> images = new ArrayList<String>();
            images.add(movieData.movie_img_url);
            Intent intent = new Intent(this, MovieSmallImageActivity.class);
            intent.putExtra("MOVIE_NAME", movieData.movie_name);
            intent.putStringArrayListExtra("IMAGES", images);
            intent.putExtra("POSITION", 0);
            startActivity(intent);
        } else if (id == R.id.movie_detail_buy) {
            // Opens the main screen with the stored cinema and this movie's id, together with the
            // fixed arguments 8 and "2".
            ActivityNavigator.openMainScreen(this, 8, AppContext.getInstance().preferences.getCinema(),
                    movieData.movie_id, "2");
        }
    }

    /**
     * The video takes the poster's place, and the play icon hides so it cannot be tapped again
     * while the trailer plays.
     */
    void onTrailerPrepared() {
        hideLoading();
        posterView.setVisibility(View.GONE);
        playView.setVisibility(View.GONE);
        trailerView.start();
    }

    /**
     * The video view is not hidden here; the poster and play icon are only made visible again.
     */
    void onTrailerCompleted() {
        posterView.setVisibility(View.VISIBLE);
        playView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a trailer that is playing is paused. The poster and icon come back, so a later tap
        // sets the URI again and prepares the video anew.
        if (trailerView.isPlaying()) {
            trailerView.pause();
            onTrailerCompleted();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the video player before the base class destroys the activity.
        trailerView.stopPlayback();
        super.onDestroy();
    }
}
