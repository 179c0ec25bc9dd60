/*
 * Opens a promotion detail the way a tap in the promotion list does, then checks its web page, its
 * share dialog and the messages that page script sends through the "JSNotify" JavaScript
 * interface. The interface is called directly on the Java side, which stands for the page's
 * script. Depending on the message, the screen asks the user to log in again, switches the stored
 * cinema and returns home, or opens a movie detail.
 */
package com.jalladex.custom.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalladex.custom.Backend;
import com.jalladex.custom.R;
import com.jalladex.custom.application.AppContext;
import com.jalladex.custom.ui.activity.logon.LoginActivityNew;
import com.jalladex.custom.ui.widget.ConfirmDialog;
import com.jalladex.custom.ui.widget.OrderPaySuccessDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PromotionDetailActivityTest {
    PromotionDetailActivity detail;

    /** Opens the row of the promotion tab the way a tap does and follows the started Intent. */
    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.login();
        PromotionListActivity list = Robolectric.buildActivity(PromotionListActivity.class).setup().get();
        // The list loads asynchronously; clicking before all three rows exist would pick a
        // different row or none.
        Backend.waitFor(() -> list.promotionAdapter.getCount() == 3);
        // Position 3 with id 2 is the third promotion, because position 0 of the inner list is
        // taken by a header. The list test maps data row 1 to position 2 the same way.
        list.listView.getRefreshableView().performItemClick(null, 3, 2);
        Intent next = shadowOf(list).getNextStartedActivity();
        detail = (PromotionDetailActivity) Robolectric.buildActivity(PromotionDetailActivity.class, next).setup().get();
    }

    /**
     * Fetches the object registered on the web view under "JSNotify" and calls it as the page
     * would.
     */
    void notifyApp(String text) {
        ((PromotionDetailActivity.JSNotify) shadowOf(detail.webView).getJavascriptInterface("JSNotify")).notifyApp(text);
    }

    /**
     * Walks the view tree depth first and joins every TextView's text with "|" after each, so a
     * title or share text can be found without knowing view ids. Views that are neither TextView
     * nor ViewGroup add nothing.
     */
    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder b = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            b.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return b.toString();
    }

    @Test
    public void showsThePageAndSharesIt() {
        assertEquals("http://events.cinema.example/activity/show/id/403", shadowOf(detail.webView).getLastLoadedUrl());
        assertTrue(texts(detail.titleBar).contains("会员日抽奖"));
        detail.findViewById(R.id.promotion_detail_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof OrderPaySuccessDialog && share.isShowing());
        // The share text is the title, a space and the loaded page URL.
        assertTrue(texts(share.getWindow().getDecorView()).contains("会员日抽奖 http://events.cinema.example/activity/show/id/403"));
    }

    @Test
    public void loginNoticeAsksToLogInAgain() {
        notifyApp("login");
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("登录已失效，请您重新登录", dialog.messageView.getText().toString());
        dialog.confirmButton.performClick();
        Intent login = shadowOf(detail).getNextStartedActivity();
        assertEquals(LoginActivityNew.class.getName(), login.getComponent().getClassName());
        // The login screen is opened with TYPE "13" for this case.
        assertEquals("13", login.getStringExtra("TYPE"));
    }

    @Test
    public void pageRequestsSwitchTheCinemaOrBuyAMovie() {
        // A message carrying cinema_id stores that cinema, starts home on tab index 1 and finishes
        // the detail screen.
        notifyApp("{\"cinema_id\":\"2\",\"cinema_name\":\"第二影城\"}");
        assertEquals("2", AppContext.getInstance().preferences.getCinema().id);
        Intent home = shadowOf(detail).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(1, home.getIntExtra("HOME_INDEX", 0));
        assertTrue(detail.isFinishing());

        // The activity is finishing but still starts Intents, so a movie_id message opens the
        // movie detail with the id in MOVIE_ID.
        notifyApp("{\"movie_id\":\"101\",\"movie_code\":\"M101\"}");
        Intent movie = shadowOf(detail).getNextStartedActivity();
        assertEquals(MovieDetailActivity.class.getName(), movie.getComponent().getClassName());
        assertEquals("101", movie.getStringExtra("MOVIE_ID"));
    }
}
