/*
 * Exercises the personal center screen of a logged-in user, built fresh in setUp. The tests cover
 * the update check (a dialog offering a newer package, then a toast once the installed version
 * matches), clearing the cache folder after a confirmation dialog, and which entries are shown
 * with and without a session. Dialogs are reached through ShadowAlertDialog's latest dialog, and
 * started screens through the shadow's next-started Intent.
 */
package com.jalladex.custom.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jalladex.custom.Backend;
import com.jalladex.custom.R;
import com.jalladex.custom.application.AppContext;
import com.jalladex.custom.ui.activity.logon.LoginActivityNew;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalCenterActivityTest {
    PersonalCenterActivity activity;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.login();
        activity = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
    }

    /**
     * Answers whichever AlertDialog was shown last, so it must be called right after the action
     * that shows the expected dialog.
     */
    AlertDialog latestAlert() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void checkUpdateOffersTheNewerVersionThenSaysLatest() throws Exception {
        activity.findViewById(R.id.mine_check_update).performClick();
        // The loading dialog closes when the version reply has been handled, so the offer dialog
        // can be checked only after that.
        Backend.waitFor(() -> !activity.loadingDialog.isShowing());
        assertTrue(latestAlert().isShowing());
        assertEquals("修复已知问题", shadowOf(latestAlert()).getMessage().toString());
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper lets the work posted by the button click start the download
        // Intent before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://img.cinema.example/app/cinema-2.1.0.apk", download.getDataString());

        // Setting the installed versionName to the offered version makes the second check find
        // nothing newer, so it shows the "latest" toast instead of a dialog.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = "2.1.0";
        activity.findViewById(R.id.mine_check_update).performClick();
        Backend.waitFor(() -> activity.getString(R.string.check_version_latest).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void clearCacheAsksThenEmptiesTheCacheFolder() throws Exception {
        // Writes 2048 bytes, which the screen shows as 2048 / 1024 = 2.0, giving "2.0KB".
        File cached = new File(activity.getCacheDir(), "img/poster.png");
        cached.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(cached);
        out.write(new byte[2048]);
        out.close();
        // The size is read on resume, so onResume has to run again after the file is written.
        activity.onResume();
        TextView size = (TextView) activity.findViewById(R.id.mine_cache_size);
        assertEquals("2.0KB", size.getText().toString());

        activity.findViewById(R.id.mine_clear_cache).performClick();
        // The first click only opens the confirmation dialog, so the file must still be there.
        assertTrue(cached.exists());
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deletion runs off the main thread, so the test waits for the file to vanish before
        // checking the size text, the toast and the progress dialog.
        Backend.waitFor(() -> !cached.exists());
        assertEquals("0B", size.getText().toString());
        assertEquals(activity.getString(R.string.clear_cache_success), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.progressDialog.isShowing());
    }

    @Test
    public void loginEntryOnlyWithoutTokenAccountEntriesOnlyWithItAndEntriesOpenTheirScreens() {
        // setUp logged in, so only the logged-in group is shown.
        assertEquals(View.GONE, activity.findViewById(R.id.mine_login).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mine_logged_in).getVisibility());
        activity.findViewById(R.id.mine_orders).performClick();
        assertEquals("com.jalladex.custom.ui.activity.order.OrderListActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.mine_coupons).performClick();
        assertEquals("com.jalladex.custom.ui.activity.mine.MyCouponActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // After logout, onResume recomputes visibility and the login entry becomes the only way
        // in.
        AppContext.getInstance().logout();
        activity.onResume();
        assertEquals(View.GONE, activity.findViewById(R.id.mine_logged_in).getVisibility());
        activity.findViewById(R.id.mine_login).performClick();
        assertEquals(LoginActivityNew.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
