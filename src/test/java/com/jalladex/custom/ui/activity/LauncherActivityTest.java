package com.jalladex.custom.ui.activity;

import android.content.Intent;
import android.os.Looper;

import com.jalladex.custom.Backend;
import com.jalladex.custom.application.AppContext;
import com.jalladex.custom.application.AppPrefs;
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

    private static Intent afterSplash(LauncherActivity launcher, int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Test
    public void withoutTokenTheSplashLeadsToTheGuide() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        launcher.onBackPressed();
        assertFalse(launcher.isFinishing());
        Intent next = afterSplash(launcher, 2);
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void withTokenAndCityTheSplashLeadsToTheHomePageOnMain() throws Exception {
        Backend.start();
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
}
