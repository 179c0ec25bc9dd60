/*
 * Robolectric tests of MyCouponActivity against the backend that Backend starts and logs into
 * before each test. Each test builds the activity, waits with Backend.waitFor for the expired page
 * to inflate, then checks the tab counts, row contents, pull-to-refresh paging, failure handling
 * and recreation. Static helpers count a page's coupon rows, search a view tree for visible text,
 * and drive pulls with synthetic touch events. OrderConfirmActivityTest reuses pull.
 */
package com.jalladex.custom.ui.activity.mine;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.coupon2.ExpiredCouponFragment;

import com.jalladex.custom.Backend;
import com.jalladex.custom.R;
import com.jalladex.custom.application.AppContext;
import com.jalladex.custom.ui.widget.maipinrefreshlistview.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCouponActivityTest {

    @Before
    public void setUp() throws Exception {
        // Started before logging in, for every test, so each launch finds a running backend and a
        // session.
        Backend.start();
        Backend.login();
    }

    /**
     * setup() takes the activity through create, start and resume. The coupon loads finish
     * asynchronously, so callers must still wait before reading views.
     */
    static MyCouponActivity launch() {
        // as ActivityNavigator.openMyCoupons builds it
        return Robolectric.buildActivity(MyCouponActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyCouponActivity.class)).setup().get();
    }

    @Test
    public void pagesListTheCouponsOfEachStatusAndUnusedPagesOnPull() throws Exception {
        // Setting the new-coupon flag to "1" before launch lets the later assertion show that
        // opening the screen resets it to "0".
        AppContext.getInstance().preferences.putString("HAVE_NEW_COUPON", "1");
        final MyCouponActivity activity = launch();
        // Loads complete off the main thread, so nothing below can be read until the expired page
        // has its root view.
        Backend.waitFor(() -> activity.expiredFragment.rootView != null);
        // The tab labels carry the backend's counts: 11 unused, 1 used and 0 expired.
        assertEquals("未使用(11)", ((TextView) activity.findViewById(R.id.btn1)).getText().toString());
        assertEquals("已使用(1)", ((TextView) activity.findViewById(R.id.btn2)).getText().toString());
        assertEquals("已过期(0)", ((TextView) activity.findViewById(R.id.btn3)).getText().toString());
        assertEquals("0", AppContext.getInstance().preferences.getString("HAVE_NEW_COUPON"));
        assertEquals(1, rows(activity.usedFragment));
        assertEquals(0, rows(activity.expiredFragment));
        assertTrue(showsText(activity.expiredFragment.getView(), "暂无优惠券"));

        final PullToRefreshListView unused = (PullToRefreshListView) activity.unusedFragment.rootView
                .findViewById(R.id.ptrlv_activity);
        // Only 10 of the 11 unused coupons arrive, so a page holds 10 rows and the eleventh needs
        // a pull-up.
        assertEquals(10, rows(activity.unusedFragment));
        // a money-off coupon shows its amount off, a voucher the price it sets
        View first = unused.getRefreshableView().getChildAt(1);
        View second = unused.getRefreshableView().getChildAt(2);
        assertEquals("满50可用 10", text(first, R.id.tv_type) + " " + text(first, R.id.tv_price));
        assertEquals("兑换券 19.9", text(second, R.id.tv_type) + " " + text(second, R.id.tv_price));
        // The first pull-up loads page 2 (11 rows). The second finds nothing and only toasts, and
        // the pull-down reloads page 1, which brings the count back to 10.
        pull(unused, -400);
        Backend.waitFor(() -> rows(activity.unusedFragment) == 11);
        pull(unused, -400);
        Backend.waitFor(() -> "没有更多优惠券了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(11, rows(activity.unusedFragment));
        pull(unused, 400);
        Backend.waitFor(() -> rows(activity.unusedFragment) == 10);
    }

    @Test
    public void aFailedPullUpIsAskedAgainAndAnEmptiedPageClearsItsRows() throws Exception {
        final MyCouponActivity activity = launch();
        Backend.waitFor(() -> activity.expiredFragment.rootView != null);
        final PullToRefreshListView unused = (PullToRefreshListView) activity.unusedFragment.rootView
                .findViewById(R.id.ptrlv_activity);
        // The stale session makes the page-2 request fail. Restoring the session and pulling again
        // checks that the failure did not advance the page number.
        AppContext.getInstance().preferences.saveSessionId("stale-session");
        pull(unused, -400);
        Backend.waitFor(() -> "获取数据失败".equals(ShadowToast.getTextOfLatestToast()));
        AppContext.getInstance().preferences.saveSessionId("test-session");
        pull(unused, -400);
        Backend.waitFor(() -> rows(activity.unusedFragment) == 11); // page 2 again, not page 3

        // a user with no coupons: the pull-down leaves the page's list empty
        Backend.call("/user/send-message", "mobile=13900000035");
        AppContext.getInstance().preferences.saveSessionId(Backend.call("/user/reg", "mobile=13900000035&password=x&code="
                + Backend.server.getSmsCode("13900000035")).get("session_id").getAsString());
        // An array, so the anonymous observer can set a flag the test can read.
        final boolean[] told = {false};
        unused.getRefreshableView().getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                told[0] = true;
            }
        });
        // The pull-down reloads page 1 for the new user. The reply is empty, so the 11 rows must
        // be dropped and observers told.
        pull(unused, 400);
        Backend.waitFor(() -> showsText(activity.unusedFragment.getView(), "暂无优惠券"));
        assertTrue(told[0]); // the list is told that its rows are gone
    }

    @Test
    public void pagesComeBackWithTheirStatusWhenTheScreenIsMadeAgain() throws Exception {
        // The controller is kept so that recreate can be called on it.
        ActivityController<MyCouponActivity> controller = Robolectric.buildActivity(MyCouponActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyCouponActivity.class)).setup();
        Backend.waitFor(() -> controller.get().expiredFragment.rootView != null);
        controller.recreate(); // as on rotation
        // After recreation the pager's fragments are restored by tag. Position 2 is the third
        // page, and its coupon type "2" must survive the restore.
        ExpiredCouponFragment expired = (ExpiredCouponFragment) controller.get().getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_coupon + ":2"); // FragmentPagerAdapter's tag
        assertEquals("2", expired.couponType);
    }

    @Test
    public void aFailedReplyShowsItsMessage() throws Exception {
        // With the stale session set before launch, the first load fails and the server's message
        // must appear in errorView.
        AppContext.getInstance().preferences.saveSessionId("stale-session");
        final MyCouponActivity activity = launch();
        Backend.waitFor(() -> activity.errorView != null);
        assertEquals("登录已过期，请重新登录", ((TextView) activity.errorView).getText().toString());
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Coupon rows the page's list shows (its adapter also holds the pull header and footer). */
    static int rows(Fragment page) {
        ListView list = ((PullToRefreshListView) page.getView().findViewById(R.id.ptrlv_activity)).getRefreshableView();
        // Example: 10 coupons give an adapter count of 12, and 12 − 2 = 10.
        return list.getAdapter().getCount() - 2;
    }

    /**
     * Depth-first search. A view that is not visible returns false before its children are
     * checked, so text inside a hidden container never counts.
     */
    static boolean showsText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Scrolls the list to its end (dy < 0, pull up) or start (dy > 0, pull down) and drags by dy. */
    public static void pull(PullToRefreshListView view, float dy) {
        ListView list = view.getRefreshableView();
        // Scrolls toward the end (direction 1) for a pull-up, or toward the start for a pull-down,
        // 100 px a step. It stops once the list cannot scroll that way, or after 50 steps.
        for (int i = 0; i < 50 && list.canScrollList(dy < 0 ? 1 : -1); i++) {
            list.scrollListBy(dy < 0 ? 100 : -100);
        }
        // Lets the scroll settle on the main looper before the gesture starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        long t = SystemClock.uptimeMillis();
        // For dy = −400 the y values are 300, 100, −100 and −100: down, half the drag, the full
        // drag, then up where the drag ended. All events share time t.
        float[] ys = {300, 300 + dy / 2, 300 + dy, 300 + dy};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 100, ys[i], 0));
        }
    }
}
