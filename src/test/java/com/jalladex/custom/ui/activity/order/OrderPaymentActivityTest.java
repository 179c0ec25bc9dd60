/*
 * Checks the tabbed payment screen against Backend for an order of show 2001 with one of goods
 * 301. open starts a screen for the shared order, idles the main looper 300 ms so its first posted
 * work runs, and records it in opened. tearDown clears paying on every recorded screen to stop
 * their ticker threads and resets the static ConfigLoader.nonsupportCard. Tests change the order's
 * fields before calling open.
 */
package com.jalladex.custom.ui.activity.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import com.jalladex.custom.Backend;
import com.jalladex.custom.R;
import com.jalladex.custom.application.ConfigLoader;
import com.jalladex.custom.net.entity.Order;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.ui.flow.ActivityNavigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderPaymentActivityTest {

    Order order;
    /**
     * Holds every screen a test opens, so tearDown can stop each ticker even when a test opens
     * more than one.
     */
    List<OrderPaymentActivity> opened = new ArrayList<OrderPaymentActivity>();

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.login();
        order = Backend.createOrder("2001", "301:1");
    }

    @After
    public void tearDown() throws Exception {
        // The flag is static, so it would carry into later tests if left set.
        ConfigLoader.nonsupportCard = false;
        for (OrderPaymentActivity a : opened) {
            a.paying = false; // ends the ticker thread
        }
        Backend.cancelUnpaidOrders();
    }

    private OrderPaymentActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.openOrderPaymentSimple(host, order);
        OrderPaymentActivity activity = Robolectric.buildActivity(OrderPaymentActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        opened.add(activity);
        return activity;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void threeTabsOverThePagerAndTheCountdownEndsInTheTimeoutDialog() throws Exception {
        // made 14:56 before the server's time: 4 s of the 15 minutes are left
        order.order_create_time = String.valueOf(Long.parseLong(order.server_time) - 896);
        // The creation time set above is in seconds, like server_time. With only 4 s left, the
        // ticker reaches zero during this test, giving the timeout dialog waited for below.
        OrderPaymentActivity a = open();
        String tabs = "";
        for (int i = 0; i < a.tabLayout.getChildCount(); i++) {
            // Each label is followed by one space, which is why the expected string ends with one.
            tabs += ((TextView) a.tabLayout.getChildAt(i)).getText() + " ";
        }
        assertEquals("会员卡支付 在线支付 优惠券支付 ", tabs);
        assertEquals(3, a.viewPager.getChildCount());

        a.tabLayout.getChildAt(1).performClick();
        // Idling one second lets the pager settle on the clicked tab.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, a.viewPager.getCurrentItem());
        assertEquals(order.total_money, text(a, R.id.order_payment_price));
        // The hint names a fee of 2 for this one-seat order. The price line adds 18.00 for the
        // single goods item to the discounted ticket price.
        assertEquals("* 含手续费2元；最终价格以支付价格为准", text(a, R.id.order_payment_price_hint));
        assertEquals("电影票¥" + order.discount_ticket_price + "+小吃¥18.00", text(a, R.id.order_movieprice));

        // The countdown runs on the ticker thread, so the test waits for the dialog rather than
        // idling.
        Backend.waitFor(() -> a.dialog != null && a.dialog.isShowing());
        assertEquals(a.getString(R.string.order_confirm_over_time), shadowOf((AlertDialog) a.dialog).getMessage().toString());
        assertEquals("[00:00]", text(a, R.id.nav_right));
        ((AlertDialog) a.dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Accepting the timeout dialog finishes the screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void memberOnlyKeepsTheCardTabAndNoCardSupportKeepsTheOnlineTab() {
        // The shared order is changed before each open. It is set back to "0" before the second,
        // so only nonsupportCard decides that screen's tabs.
        order.is_member_only = "1";
        OrderPaymentActivity memberOnly = open();
        memberOnly.tabLayout.getChildAt(1).performClick();
        assertEquals("会员卡专场，只支持会员卡支付", ShadowToast.getTextOfLatestToast());
        // The online tab is refused with a toast, and the pager stays on the card page.
        assertEquals(0, memberOnly.viewPager.getCurrentItem());

        order.is_member_only = "0";
        ConfigLoader.nonsupportCard = true;
        OrderPaymentActivity noCard = open();
        // Without card support the screen opens on the online page and refuses the card tab.
        assertEquals(1, noCard.viewPager.getCurrentItem());
        noCard.tabLayout.getChildAt(0).performClick();
        assertEquals(noCard.getString(R.string.nonsupport_card), ShadowToast.getTextOfLatestToast());
        assertEquals(1, noCard.viewPager.getCurrentItem());
    }
}
