/*
 * Robolectric tests of MoviesListActivity's hot-movies fragment against Backend. The first test
 * covers the first page under the advert pager, a row opening the detail and trailer screens, and
 * a pull-up loading page 2. The second makes the first load fail through an unusable proxy port,
 * then retries by tapping the error text. pullUp sends a short upward drag, and findText searches
 * a view tree for visible text.
 */
package com.jalladex.custom.ui.activity.movies;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.jalladex.custom.Backend;
import com.jalladex.custom.R;
import com.jalladex.custom.ui.activity.MovieDetailActivity;
import com.jalladex.custom.ui.activity.VideoFullScreenPlayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowVideoView;

import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoviesListActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.login();
    }

    MoviesListActivity open() {
        // Set before the activity is built, so its views are created in touch mode.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true); // as a finger uses it
        // the home page's movies tab
        return Robolectric.buildActivity(MoviesListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MoviesListActivity.class)).setup().get();
    }

    @Test
    public void hotMoviesPageByPageUnderTheAdvertsAndARowOpensTheDetail() throws Exception {
        final MoviesListActivity activity = open();
        // Taken before the wait. The same ListView instance is read throughout the test.
        final ListView list = activity.hotFragment.listView.getRefreshableView();
        Backend.waitFor(() -> activity.hotFragment.advertHeader != null);
        // The advert header is a ViewPager holding the backend's 2 adverts.
        assertEquals(2, ((ViewPager) activity.hotFragment.advertHeader.headerView).getAdapter().getCount());
        assertEquals(10 + 3, list.getCount()); // the page, the adverts, the pull hints

        // findViewById returns the first row carrying this id, which is the first movie.
        View row = list.findViewById(R.id.ll_item_parent);
        assertEquals("星际旅程", ((TextView) row.findViewById(R.id.tv_movie_name)).getText().toString());
        row.performClick();
        // getNextStartedActivity removes the intent it returns, so the next call yields the
        // trailer intent rather than this one.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MovieDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("MOVIE_ID"));
        assertTrue(detail.getBooleanExtra("HOME_MOVIE_BUY", false));
        row.findViewById(R.id.iv_movie_play).performClick();
        Intent trailer = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoFullScreenPlayActivity.class.getName(), trailer.getComponent().getClassName());
        // Building the player from the captured intent checks that the intent carries the title
        // and trailer URL. START shows that playback was begun.
        VideoFullScreenPlayActivity player = Robolectric.buildActivity(VideoFullScreenPlayActivity.class, trailer).setup().get();
        assertEquals("星际旅程", ((TextView) player.titleBar.getChildAt(1)).getText().toString());
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.video_full_screen));
        assertEquals("http://img.cinema.example/trailer/101.mp4", video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        // Selecting the last item and then scrolling by a full list height puts the last item in
        // view, which the pull-up needs in order to load more.
        list.setSelection(list.getCount() - 1);
        Backend.waitFor(() -> list.getLastVisiblePosition() >= list.getCount() - 2);
        list.scrollListBy(list.getHeight()); // to the very end, as a finger does
        Backend.waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1);
        pullUp(activity.hotFragment.listView);
        // One more movie arrives (11 + 3 items), and the fragment's page counter moves to 2.
        Backend.waitFor(() -> list.getCount() == 11 + 3);
        assertEquals(2, activity.hotFragment.page);
    }

    /** A first load that fails shows the load error; a tap on it loads again. */
    @Test
    public void failedLoadShowsTheErrorAndRetries() throws Exception {
        // Saved, so the proxy setting can be put back in finally even if the wait fails.
        String port = System.getProperty("http.proxyPort");
        // Binding port 0 picks a free port. Closing the socket leaves nothing listening there, so
        // requests through that proxy cannot connect.
        ServerSocket closed = new ServerSocket(0);
        System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        closed.close();
        final MoviesListActivity activity;
        // An array, so the lambda can hand back the TextView it found.
        final TextView[] error = new TextView[1];
        try {
            activity = open();
            Backend.waitFor(() -> (error[0] = findText(activity.hotFragment.getView(), "网络不给力，请稍后重试")) != null);
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        // The tap happens after the proxy port is restored, so the retried load reaches the
        // backend.
        error[0].performClick();
        Backend.waitFor(() -> activity.hotFragment.listView.getRefreshableView().getCount() == 10 + 3);
        assertEquals(View.GONE, error[0].getVisibility());
    }

    static void pullUp(View view) {
        long t = SystemClock.uptimeMillis();
        // Drags upward 200 px, from 300 to 100, with events 20 ms apart and an up at the final
        // position.
        int[] ys = {300, 250, 100, 100};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, actions[i], 100, ys[i], 0));
        }
    }

    /**
     * Depth-first, returning the first match. Only a TextView's own visibility is checked, so
     * hidden containers are still searched, unlike showsText.
     */
    static TextView findText(View view, String text) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE
                && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
