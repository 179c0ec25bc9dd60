package com.jalladex.custom;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalladex.custom.ui.activity.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import server.CinemaServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start example (README): starts the backend stand-in, launches the app as the launcher
 * would, lets time pass, follows each activity the app starts and prints each screen it reaches.
 * It is not part of the test suite (its name matches no test pattern).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        CinemaServer server = CinemaServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() takes the activity through create, start and resume with the launcher intent, so
        // the app's start logic runs as it would on a device.
        Activity activity = Robolectric.buildActivity(LauncherActivity.class, intent).setup().get();
        for (int i = 0; i < 10 && activity != null; i++) {
            // 40 steps of 100 ms give four seconds of looper time, so posted delays and timers
            // fire; the short real sleep between steps lets work on other threads progress.
            for (int t = 0; t < 40; t++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            StringBuilder texts = new StringBuilder();
            collectTexts(activity.getWindow().getDecorView(), texts);
            System.out.println("SCREEN " + activity.getClass().getSimpleName() + ":" + texts);
            // Only the next started activity is followed; a screen that starts none ends the walk.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                break;
            }
            // The next screen is built from the started intent's component class and given that
            // same intent, so it sees the extras the app put in.
            activity = (Activity) Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        server.stop();
    }

    /**
     * Appends " [text]" for each visible TextView with non-empty text, depth-first in child order;
     * visibility is checked before recursing, so a hidden group skips its whole subtree (visible
     * "A" beside a GONE group holding "B" gives " [A]").
     */
    static void collectTexts(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
