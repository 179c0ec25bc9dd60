package com.jalladex.custom.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.jalladex.custom.Backend;
import com.jalladex.custom.R;
import com.jalladex.custom.application.AppContext;
import com.jalladex.custom.application.AppPrefs;
import com.jalladex.custom.entity.City;
import com.jalladex.custom.ui.activity.guide.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    /**
     * Runs delayed messages due within the given seconds of looper time and returns the next
     * activity the launcher started, or null; each call takes the intent off Robolectric's list,
     * so a later call sees only later starts.
     */
    private static Intent afterSplash(LauncherActivity launcher, int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Test
    public void withoutTokenTheSplashLeadsToTheGuide() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Back during the splash is ignored: the launcher is not finishing afterwards.
        launcher.onBackPressed();
        assertFalse(launcher.isFinishing());
        // After two seconds the guide is started and the launcher finishes.
        Intent next = afterSplash(launcher, 2);
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void withTokenAndCityTheSplashLeadsToTheHomePageOnMain() throws Exception {
        Backend.start();
        // login stores a session, city and cinema, so the splash goes straight to the home page.
        Backend.login();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent next = afterSplash(launcher, 2);
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class, next).setup().get();
        assertEquals("main", home.getTabHost().getCurrentTabTag());
        assertTrue(home.getCurrentActivity() instanceof MainActivity);
    }

    @Test
    public void withTokenButNoCityTheSplashOpensCitySelection() {
        AppPrefs prefs = AppContext.getInstance().preferences;
        // Only a session is stored, no city, so the city picker is opened with STATUS 1.
        prefs.saveSessionId("test-session");
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent next = afterSplash(launcher, 2);
        assertEquals(SelectCityActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("STATUS", 0));
    }

    @Test
    public void aStoredSplashUrlHoldsTheSplashForThreeSeconds() throws Exception {
        Backend.start();
        AppContext.getInstance().preferences.saveStartImage("http://api.cinema.example/splash.png");
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertNull(afterSplash(launcher, 2));
        assertEquals(GuideActivity.class.getName(), afterSplash(launcher, 1).getComponent().getClassName());
    }

    @Test
    public void theFirstStartChoosesACityAndItsCinemaAndShowsThatCinemaOnTheHomePage() throws Exception {
        Backend.start();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, afterSplash(launcher, 2)).setup().get();
        ((ViewPager) guide.findViewById(R.id.guide_view_pager)).setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        guide.findViewById(R.id.guide_enter).performClick();

        SelectCityActivity cities = Robolectric.buildActivity(SelectCityActivity.class, shadowOf(guide).getNextStartedActivity()).setup().get();
        ListView cityList = (ListView) cities.findViewById(R.id.select_list);
        Backend.waitFor(() -> cityList.getChildCount() == 2);
        assertEquals("上海", ((TextView) cityList.getChildAt(1)).getText().toString());
        cityList.performItemClick(cityList.getChildAt(1), 1, 1);
        // This cinema picker intent is used twice below: once to back out and once to pick a
        // cinema.
        Intent toCinemas = shadowOf(cities).getNextStartedActivity();

        // backing out of the cinema picker stores nothing, and the guide's button leads to the city picker again
        Robolectric.buildActivity(SelectCinemaActivity.class, toCinemas).setup().get().onBackPressed();
        // Picking a city alone stores nothing: city and cinema are still null after backing out.
        assertNull(AppContext.getInstance().preferences.getCity());
        assertNull(AppContext.getInstance().preferences.getCinema());
        guide.findViewById(R.id.guide_enter).performClick();
        assertEquals(SelectCityActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        SelectCinemaActivity cinemas = Robolectric.buildActivity(SelectCinemaActivity.class, toCinemas).setup().get();
        ListView cinemaList = (ListView) cinemas.findViewById(R.id.select_list);
        // Waits for the chosen city's cinema list: one row, whose second text line holds the
        // address.
        Backend.waitFor(() -> cinemaList.getChildCount() == 1);
        assertEquals("外滩路 8 号", ((TextView) cinemaList.getChildAt(0).findViewById(android.R.id.text2)).getText().toString());
        cinemaList.performItemClick(cinemaList.getChildAt(0), 0, 0);

        // Picking the cinema starts the home page, which opens on main with the chosen cinema's
        // name in the title.
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class, shadowOf(cinemas).getNextStartedActivity()).setup().get();
        assertEquals("main", home.getTabHost().getCurrentTabTag());
        MainActivity main = (MainActivity) home.getCurrentActivity();
        // Movie tabs and adverts come from separate requests, so the wait covers both.
        Backend.waitFor(() -> main.movieTabs.getChildCount() > 0 && main.adverts != null);
        assertEquals("外滩影城", ((TextView) main.titleBar.getChildAt(1)).getText().toString());
        assertEquals("http://img.cinema.example/advert/3.png", main.adverts.get(0).advert_img_url);
        assertEquals(1, main.movieTabs.getChildCount());
        assertEquals("星际旅程", ((TextView) main.movieTabs.getChildAt(0)).getText().toString());
        // The chosen city's id, 289, is stored along with the cinema at the end of the walk.
        assertEquals("289", AppContext.getInstance().preferences.getCityId());
    }

    /** With the server out of reach both lists show the network error, stay empty, and nothing is stored. */
    @Test
    public void failedCityAndCinemaListsStayEmptyAndStoreNothing() throws Exception {
        // Backend.start still clears earlier tests' receivers and requests; pointing the proxy at
        // port 1 then makes the app's requests fail to connect.
        Backend.start();
        System.setProperty("http.proxyPort", "1");
        try {
            SelectCityActivity cities = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
            City city = new City();
            city.id = "499";
            // The cinema picker gets its city straight through the CITY extra, as the city picker
            // would pass it.
            SelectCinemaActivity cinemas = Robolectric.buildActivity(SelectCinemaActivity.class,
                    new Intent(cities, SelectCinemaActivity.class).putExtra("CITY", city)).setup().get();
            Backend.waitFor(() -> cities.errorView != null && cinemas.errorView != null);
            assertEquals("网络连接失败", ((TextView) cities.errorView).getText().toString());
            assertEquals("网络连接失败", ((TextView) cinemas.errorView).getText().toString());
            assertNull(((ListView) cities.findViewById(R.id.select_list)).getAdapter());
            assertNull(((ListView) cinemas.findViewById(R.id.select_list)).getAdapter());
            // A failed city list leaves the stored city list text empty.
            assertEquals("", AppContext.getInstance().preferences.getCityEntitys());
        } finally {
            // Backend.start sets the proxy properties only when it first creates the server, so
            // the port has to be restored here or later tests in this JVM would keep failing.
            System.setProperty("http.proxyPort", String.valueOf(Backend.server.getPort()));
        }
    }
}
