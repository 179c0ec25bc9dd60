package com.jalladex.custom.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalladex.custom.Backend;
import com.jalladex.custom.R;
import com.jalladex.custom.application.AppContext;
import com.jalladex.custom.color.AppColors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.ui.flow.ActivityNavigator;
import util.AppConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomePageActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.login();
    }

    /**
     * Reads the current text colour of the label with the given id, to compare with AppColors
     * values.
     */
    private static int color(HomePageActivity home, int textId) {
        return ((TextView) home.findViewById(textId)).getCurrentTextColor();
    }

    @Test
    public void tabsSwitchAndColourTheChosenLabel() {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        home.findViewById(R.id.li_movies).performClick();
        assertEquals("movies", home.getTabHost().getCurrentTabTag());
        // The chosen label takes AppColors value 19 and the main label drops to value 18; only
        // equality with those values is checked.
        assertEquals(AppColors.getColorValue(19), color(home, R.id.text_movies));
        assertEquals(AppColors.getColorValue(18), color(home, R.id.text_main));

        home.findViewById(R.id.li_discound).performClick();
        assertEquals("PromotionList", home.getTabHost().getCurrentTabTag());
        home.findViewById(R.id.li_mine).performClick();
        assertEquals("PersonalCenter", home.getTabHost().getCurrentTabTag());
        // The mine tab's content is a real PersonalCenterActivity started through the tab host.
        assertTrue(home.getCurrentActivity() instanceof PersonalCenterActivity);
        home.findViewById(R.id.li_main).performClick();
        assertEquals("main", home.getTabHost().getCurrentTabTag());
        assertEquals(AppColors.getColorValue(18), color(home, R.id.text_mine));
    }

    @Test
    public void homeIndexBringsTheMineTabAndTheBadgeFollowsTheStoredFlag() {
        ActivityController<HomePageActivity> controller = Robolectric.buildActivity(HomePageActivity.class).setup();
        HomePageActivity home = controller.get();
        View badge = home.findViewById(R.id.iv_new);
        assertEquals(View.GONE, badge.getVisibility());

        // openHomePageAt only records an intent; it is handed back to the same activity with
        // newIntent between pause and resume, as a running activity would receive it.
        ActivityNavigator.openHomePageAt(home, 3);
        Intent intent = shadowOf((Activity) home).getNextStartedActivity();
        // The flag is set before the resume because the badge is re-read on resume.
        AppContext.getInstance().preferences.putString("HAVE_NEW_COUPON", "1");
        controller.pause().newIntent(intent).resume();
        assertEquals("PersonalCenter", home.getTabHost().getCurrentTabTag());
        assertEquals(View.VISIBLE, badge.getVisibility());

        AppContext.getInstance().preferences.putString("HAVE_NEW_COUPON", "0");
        // Without a new intent, a pause and resume alone re-read the flag and hide the badge
        // again.
        controller.pause().resume();
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void mainWithoutCinemaOpensCinemaSelectionAndKeepsTheTab() {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        home.findViewById(R.id.li_movies).performClick();
        // The cinema is cleared after the movies tab is open, so the check happens at the click on
        // main.
        AppContext.getInstance().preferences.saveCinema(null);
        home.findViewById(R.id.li_main).performClick();

        Intent next = shadowOf((Activity) home).getNextStartedActivity();
        assertEquals(SelectCinemaActivity.class.getName(), next.getComponent().getClassName());
        // The selection screen gets STATUS 6 and AppConfig.pendingTab is set to 1, while the
        // current tab stays movies.
        assertEquals(6, next.getIntExtra("STATUS", 0));
        assertEquals(1, AppConfig.pendingTab);
        assertEquals("movies", home.getTabHost().getCurrentTabTag());
    }
}
