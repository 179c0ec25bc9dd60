/*
 * Checks with Robolectric which intents ActivityNavigator starts. Each test calls a navigator
 * method from a built Activity or from the Application, then pulls the next started intent from
 * its shadow and compares the target, request code, extras, action or flags. The shadow hands out
 * intents in start order, so every check must follow the call it belongs to.
 */
package app.ui.flow;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.jalladex.custom.entity.City;
import com.jalladex.custom.net.entity.CinemaData;
import com.jalladex.custom.ui.activity.PromotionActivity;
import com.jalladex.custom.ui.activity.SelectCinemaActivity;
import com.jalladex.custom.ui.activity.SelectCityActivity;
import com.jalladex.custom.ui.activity.VideoFullScreenPlayActivity;
import com.jalladex.custom.utils.debug.activity.DebugCancelDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import util.AppConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityNavigatorTest {

    @Test
    public void screensGetTheExtrasAndRequestCodesTheyRead() {
        // setup() runs the activity through create, start and resume, giving a live activity to
        // start others from.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowActivity shadow = shadowOf(from);
        City city = new City();
        city.id = "499";
        CinemaData cinema = new CinemaData();
        cinema.id = "1";

        ActivityNavigator.openSelectCinema(from, city, 6, cinema);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(SelectCinemaActivity.class.getName(), pick.intent.getComponent().getClassName());
        // Picking a cinema when one is given expects request code 1, with the city, status and
        // cinema id as extras.
        assertEquals(1, pick.requestCode);
        assertEquals(6, pick.intent.getIntExtra("STATUS", 0));
        assertEquals("499", ((City) pick.intent.getSerializableExtra("CITY")).id);
        assertEquals("1", pick.intent.getStringExtra("CINEMA_ID"));
        ActivityNavigator.openSelectCinema(from, city, 2, null);
        pick = shadow.getNextStartedActivityForResult();
        // With status 2 and no cinema, the test expects request code -1 and no CINEMA_ID extra.
        assertEquals(-1, pick.requestCode);
        assertFalse(pick.intent.hasExtra("CINEMA_ID"));

        ActivityNavigator.openSelectCity(from, 1, null);
        pick = shadow.getNextStartedActivityForResult();
        assertEquals(SelectCityActivity.class.getName(), pick.intent.getComponent().getClassName());
        // City selection expects request code 2.
        assertEquals(2, pick.requestCode);

        // The promotion and video screens take no request code; the test only checks that the URL
        // and title pass through unchanged.
        ActivityNavigator.openPromotion(from, "http://api.cinema.example/p/1", "Sale");
        Intent promotion = shadow.getNextStartedActivity();
        assertEquals(PromotionActivity.class.getName(), promotion.getComponent().getClassName());
        assertEquals("http://api.cinema.example/p/1", promotion.getStringExtra("PROMOTION_URL"));
        assertEquals("Sale", promotion.getStringExtra("PROMOTION_TITLE"));

        ActivityNavigator.openVideoPlayer(from, "http://api.cinema.example/v.mp4", "Film");
        Intent video = shadow.getNextStartedActivity();
        assertEquals(VideoFullScreenPlayActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("http://api.cinema.example/v.mp4", video.getStringExtra("MOVIE_VIDEO_URL"));
        assertEquals("Film", video.getStringExtra("MovieName"));
    }

    @Test
    public void dialPhoneStripsTheNumberAndDebugScreensStartFromAnyContext() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Dashes and spaces go: "010-1234 5678" must become tel:01012345678 with ACTION_DIAL,
        // which opens the dialer without placing a call.
        ActivityNavigator.dialPhone(from, "010-1234 5678");
        Intent dial = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01012345678", dial.getDataString());

        Application app = RuntimeEnvironment.getApplication();
        // Reset first because the static flag outlives a single test in the same process.
        AppConfig.debugCancelled = false;
        // Started from the Application, which has no task of its own, so the intent must carry
        // FLAG_ACTIVITY_NEW_TASK.
        ActivityNavigator.openDebugCancel(app);
        Intent debug = shadowOf(app).getNextStartedActivity();
        assertEquals(DebugCancelDialogActivity.class.getName(), debug.getComponent().getClassName());
        assertTrue((debug.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(AppConfig.debugCancelled);
    }
}
