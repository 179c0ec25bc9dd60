/*
 * Checks that the guide pager has four pages and that the enter button on the last page starts the
 * home screen and finishes the guide.
 */
package com.jalladex.custom.ui.activity.guide;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.jalladex.custom.Backend;
import com.jalladex.custom.R;
import com.jalladex.custom.ui.activity.HomePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void theLastPageButtonLeadsOnToTheEntryScreen() throws Exception {
        Backend.start();
        Backend.login();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_view_pager);
        assertEquals(4, pager.getAdapter().getCount());
        // Jumps to the last page without animation, and idling runs the work posted by the page
        // change before the click.
        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        guide.findViewById(R.id.guide_enter).performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
