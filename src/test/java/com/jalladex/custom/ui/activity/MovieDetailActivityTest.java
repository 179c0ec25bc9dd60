/*
 * Drives the movie detail screen under Robolectric after the backend has been started and logged
 * in. Each test builds the detail activity from the Intent that ActivityNavigator.openMovieDetail
 * records, then waits for the asynchronous load. The first test checks the name, rate and
 * description views, the trailer URI set when play is tapped, and the image grid reached through
 * the small-image button. The second test checks that an id the server rejects shows the error
 * view holding the server's message.
 */
package com.jalladex.custom.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.jalladex.custom.Backend;
import com.jalladex.custom.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ui.flow.ActivityNavigator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MovieDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.login();
    }

    /**
     * A plain host activity gives openMovieDetail something to start from. Its recorded
     * next-started Intent then becomes the launch Intent of a real MovieDetailActivity, so the
     * extras are exactly those the navigator writes.
     */
    MovieDetailActivity open(String movieId) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.openMovieDetail(from, movieId, "", true);
        return Robolectric.buildActivity(MovieDetailActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
    }

    @Test
    public void showsTheMovieItsTrailerAndItsImages() throws Exception {
        final MovieDetailActivity detail = open("102");
        // The data arrives asynchronously, so reading the views before movieData is set would find
        // them still empty.
        Backend.waitFor(() -> detail.movieData != null);
        assertEquals("城市之光", text(detail, R.id.movie_detail_name));
        assertEquals("7.9分", text(detail, R.id.movie_detail_rate));
        assertEquals("一座城市里的温暖故事。", text(detail, R.id.movie_detail_desc));

        detail.findViewById(R.id.movie_detail_play).performClick();
        assertEquals("http://img.cinema.example/trailer/102.mp4", shadowOf(detail.trailerView).getVideoURIString());

        detail.findViewById(R.id.movie_detail_small_image).performClick();
        Intent images = shadowOf(detail).getNextStartedActivity();
        MovieSmallImageActivity small = Robolectric.buildActivity(MovieSmallImageActivity.class, images).setup().get();
        GridView grid = (GridView) small.findViewById(R.id.small_image_grid);
        assertEquals("http://img.cinema.example/movie/102.png", grid.getAdapter().getItem(0));
        // Tapping the first grid image has no assertion; it only has to run without throwing.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
    }

    /** A movie the server does not know shows the error page with its message. */
    @Test
    public void unknownMovieShowsTheError() throws Exception {
        final MovieDetailActivity detail = open("999");
        Backend.waitFor(() -> detail.getErrorView() != null && detail.getErrorView().isShown());
        assertEquals("影片不存在", ((TextView) detail.getErrorView()).getText().toString());
    }

    /**
     * Throws ClassCastException if the view with that id is not a TextView.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
