/*
 * Routes taps on a movie list row to the next screen. The row body opens the movie detail and logs
 * a detail event. The buy button opens the main screen for the saved cinema. The poster or play
 * icon plays the trailer and logs a trailer event. Movie data is read from view tags, and the
 * adapter supplies the activity used for navigation.
 */
package app.coupon;

import android.view.View;

import com.jalladex.custom.R;
import com.jalladex.custom.application.AppContext;
import com.jalladex.custom.net.entity.CinemaData;
import com.jalladex.custom.net.entity.MovieData;

import app.ui.flow.ActivityNavigator;
import stats.PageTracker;

class MovieItemClickListener implements View.OnClickListener {
    final MovieListAdapter adapter;

    MovieItemClickListener(MovieListAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.ll_item_parent) {
            final MovieData movieData = (MovieData)v.getTag(R.id.movie_item_tag);
            if (movieData != null) {
                // The fourth argument is false when sell_status is "1" or "2" and true for any
                // other status; sell_status must be non-null, or equals throws.
                if (movieData.sell_status.equals("2") || movieData.sell_status.equals("1")) {
                    ActivityNavigator.openMovieDetailBuy(adapter.activity, movieData.movie_id, movieData.movie_name, false, true);
                } else {
                    ActivityNavigator.openMovieDetailBuy(adapter.activity, movieData.movie_id, movieData.movie_name, true, true);
                }
                PageTracker.onEvent(adapter.activity, PageTracker.MOVIE_DETAIL);

            }
        } else if (viewId == R.id.tv_buy) {
            AppContext.getInstance().preferences.getCity();
            CinemaData cinemaData = AppContext.getInstance().preferences.getCinema();
            // The buy button reads the plain view tag, not the keyed movie_item_tag that the other
            // branches read.
            MovieData movieData = (MovieData)v.getTag();
            ActivityNavigator.openMainScreen(adapter.activity, 8, cinemaData, movieData.movie_id, "2");
        } else if (viewId == R.id.iv_movie_pic || viewId == R.id.iv_movie_play) {
            final MovieData movieData = (MovieData)v.getTag(R.id.movie_item_tag);
            MovieListAdapter.playTrailer(adapter, movieData.movie_trailer_url, movieData.movie_name);
            PageTracker.onEvent(adapter.activity, PageTracker.MOVIE_TRAILER);
        }
    }
}
