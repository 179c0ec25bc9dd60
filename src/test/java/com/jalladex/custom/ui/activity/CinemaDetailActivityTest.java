package com.jalladex.custom.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.jalladex.custom.Backend;
import com.jalladex.custom.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CinemaDetailActivityTest {

    @Test
    public void showsTheStoredCinemaAndDialsTheChosenNumber() throws Exception {
        Backend.start();
        Backend.login();
        // the cinema's name in the main tab's title
        MainActivity caller = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The title's second child is the cinema name; Robolectric only records the started
        // intent, so the detail screen is built by hand from it.
        caller.titleBar.getChildAt(1).performClick();
        CinemaDetailActivity detail = (CinemaDetailActivity) Robolectric.buildActivity(CinemaDetailActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        Backend.waitFor(() -> detail.cinemaData != null);

        assertEquals("示例影城", ((TextView) detail.findViewById(R.id.cinema_detail_name)).getText().toString());
        assertEquals("IMAX", ((TextView) detail.findViewById(R.id.cinema_detail_label)).getText().toString());
        assertEquals(2, detail.photoGallery.getAdapter().getCount());
        assertEquals("示例路 1 号", detail.items.get(0).getValue());
        // Both numbers come in one comma-separated value; the chooser below lists them as two
        // entries.
        assertEquals("010-88880000,010-88880001", detail.items.get(1).getValue());

        ListView list = detail.listView;
        // The dialog count is taken before the clicks, so dialogs shown earlier don't affect the
        // comparison.
        int shown = ShadowDialog.getShownDialogs().size();
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 1);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        assertNull(shadowOf(detail).getNextStartedActivity());

        list.performItemClick(null, 3, 1);
        AlertDialog chooser = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(2, chooser.getListView().getAdapter().getCount());
        // Entry 1 is the second number with its dash dropped: "010-88880001" becomes
        // "tel:01088880001".
        shadowOf(chooser).clickOnItem(1);
        // Lets whatever the click posted to the main looper run before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01088880001", dial.getDataString());
    }
}
