package com.jalladex.custom.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.jalladex.custom.Backend;
import com.jalladex.custom.R;
import com.jalladex.custom.net.entity.PlayInfo;
import com.jalladex.custom.net.entity.PromotionData;
import com.jalladex.custom.net.entity.ShowInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import api.HttpResult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Built fresh for each test in setUp.
     */
    MainActivity main;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.login();
        // the home page's first tab
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        Backend.waitFor(() -> main.movieTabs.getChildCount() > 0 && main.advertListView.getAdapter() != null);
    }

    @Test
    public void advertsDatesAndAShowTapOpeningTheSeats() throws Exception {
        assertEquals(2, main.advertListView.getAdapter().getCount());
        // A tap on the first advert starts the promotion screen with that advert's PromotionData,
        // whose URL is checked.
        main.advertListView.getChildAt(0).performClick();
        Intent promotion = shadowOf(main).getNextStartedActivity();
        assertEquals("http://events.cinema.example/activity/1",
                ((PromotionData) promotion.getSerializableExtra("PROMOTION_DETAIL")).promotion_url);
        assertEquals("星际旅程", ((TextView) main.movieTabs.getChildAt(0)).getText().toString());
        assertEquals(2, main.movieTabs.getChildCount());

        // Choosing the second date reloads the screen: two movies become one, and its show list
        // gets one row.
        main.dateTabs.getChildAt(1).performClick();
        Backend.waitFor(() -> main.movieTabs.getChildCount() == 1);
        final ListView shows = (ListView) main.findViewById(R.id.main_show_list);
        // The show list fills separately from the movie tabs, so it has its own wait.
        Backend.waitFor(() -> shows.getChildCount() == 1);
        assertEquals("城市之光", ((TextView) main.movieTabs.getChildAt(0)).getText().toString());
        // The show row renders start and end times as "10:00 - 11:50".
        assertEquals("10:00 - 11:50", ((TextView) shows.getChildAt(0).findViewById(R.id.show_time)).getText().toString());

        shows.performItemClick(shows.getChildAt(0), 0, 0);
        Intent seat = shadowOf(main).getNextStartedActivity();
        assertEquals(SeatActivity.class.getName(), seat.getComponent().getClassName());
        ShowInfo show = (ShowInfo) seat.getSerializableExtra("SHOW_INFO");
        assertEquals("2003", show.show_id);
        // The date passed on is the date adapter's item 1, the date that was tapped.
        assertEquals(main.dateAdapter.getDateItem(1), show.show_date);
        assertEquals("城市之光", seat.getStringExtra("MOVIENAME"));
        assertEquals("102", ((PlayInfo) seat.getSerializableExtra("MYPLAYINFO")).movie_id);
    }

    /** A newer version that still works is offered; one the server no longer allows is update or exit. */
    @Test
    public void updateDialogs() throws Exception {
        // The update dialog comes from a reply that can arrive after setUp's wait, so the looper
        // runs until an AlertDialog is the latest dialog.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(offer).isCancelable());
        assertEquals("取消", offer.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // The positive button opens the reply's download URL with ACTION_VIEW; the idle runs what
        // the click posted before the started activity is read.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://img.cinema.example/app/cinema-2.1.0.apk", download.getDataString());

        // A forced-update reply is built by hand; with current_version_status "0" the dialog can't
        // be cancelled and offers 退出 instead of 取消.
        HttpResult forced = new HttpResult();
        forced.code = 200;
        forced.data = "{\"url\":\"http://img.cinema.example/app/new.apk\",\"version\":\"9.0\",\"current_version_status\":\"0\"}";
        // The reply goes straight to onHttpResult under the update URL, without the network, so it
        // is handled as an update check.
        main.onHttpResult("http://api.cinema.example/app/update", forced);
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(exit).isCancelable());
        assertEquals("退出", exit.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
    }
}
