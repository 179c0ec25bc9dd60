/*
 * Checks the ticket screen for one order against Backend. open starts it with FLAG 1, as a
 * finished-order row does, and waits for the loading dialog to close. It keeps the screen in
 * ticket so tearDown can stop its refresh thread before cancelling unpaid orders. The tests read
 * the screen's fields directly: order details and goods, the refresh button's countdown, and the
 * dialog a stale session brings up.
 */
package com.jalladex.custom.ui.activity.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.jalladex.custom.Backend;
import com.jalladex.custom.R;
import com.jalladex.custom.application.AppContext;
import com.jalladex.custom.net.entity.Order;
import com.jalladex.custom.ui.activity.logon.LoginActivityNew;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ui.flow.ActivityNavigator;
import app.ui.flow.StringUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderPaySuccessActivityTest {

    /**
     * Set by open; every test must call open, or tearDown meets a null ticket.
     */
    OrderPaySuccessActivity ticket;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.login();
    }

    @After
    public void tearDown() throws Exception {
        ticket.refreshRunning = false; // ends the refresh thread
        Backend.cancelUnpaidOrders();
    }

    /** The ticket screen as a finished-order row opens it, once its detail has come back. */
    private OrderPaySuccessActivity open(Order order) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.openOrderPaySuccess(host, order, "1");
        ticket = Robolectric.buildActivity(OrderPaySuccessActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        Backend.waitFor(() -> !ticket.loadingDialog.isShowing());
        return ticket;
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void showsThePaidOrderWithItsCodeAndGoods() throws Exception {
        // Goods are id:count pairs: one of 301 and two of 302. The goods list later shows these as
        // two rows, the second marked x2.
        Order order = Backend.createOrder("2001", "301:1,302:2");
        Backend.server.markPaid(order.order_num);
        open(order);
        assertEquals("取票手机号：13800138000", text(ticket.mobileText));
        assertEquals("¥" + StringUtils.formatPrice(order.total_price), text(ticket.totalPriceText));
        // The pickup code is two groups of six digits joined by a hyphen.
        assertTrue(text(ticket.serialText).matches("取票码：\\d{6}-\\d{6}"));
        assertNotNull(((BitmapDrawable) ticket.qrcodeImage.getDrawable()).getBitmap());
        assertEquals("影城卖品", text(ticket.goodsNameText));

        // goodsListView is static, so it holds the list of the last ticket screen built.
        ListAdapter goods = OrderPaySuccessActivity.goodsListView.getAdapter();
        assertEquals(1, goods.getCount());
        View row = goods.getView(0, null, OrderPaySuccessActivity.goodsListView);
        assertEquals("爆米花（大）", text((TextView) row.findViewById(R.id.order_goods_name)));
        TextView toggle = (TextView) row.findViewById(R.id.order_goods_toggle);
        // The list starts collapsed to one row and the toggle names the full count; a click
        // expands it to both rows.
        assertEquals("查看全部(2)", text(toggle));
        toggle.performClick();
        assertEquals(2, goods.getCount());
        assertEquals("x2", text((TextView) goods.getView(1, null, OrderPaySuccessActivity.goodsListView)
                .findViewById(R.id.order_goods_count)));
    }

    @Test
    public void afterTheCountdownRefreshShowsTheNewStatus() throws Exception {
        Order order = Backend.createOrder("2001", "");
        open(order);
        assertEquals("待支付", text(ticket.statusText));
        assertEquals(View.VISIBLE, ticket.findViewById(R.id.pay_success_pay_bar).getVisibility());

        Backend.server.markPaid(order.order_num);
        // This first press falls within the refresh countdown, so no reload starts and the loading
        // dialog stays closed.
        ticket.refreshButton.performClick();
        assertFalse(ticket.loadingDialog.isShowing());
        // Moving the deadline to now ends the countdown without a real wait. The button text
        // returning to the refresh label shows it has ended.
        ticket.deadline = System.currentTimeMillis(); // the 30 s have passed
        Backend.waitFor(() -> !ticket.countingDown && text(ticket.refreshButton).equals(ticket.getString(R.string.common_order_refresh)));
        ticket.refreshButton.performClick();
        // The second press reloads, and the paid status hides the pay bar.
        Backend.waitFor(() -> text(ticket.statusText).equals("已支付"));
        assertEquals(View.GONE, ticket.findViewById(R.id.pay_success_pay_bar).getVisibility());
    }

    @Test
    public void anExpiredLoginAsksToLogInAgain() throws Exception {
        Order order = Backend.createOrder("2001", "");
        // Replacing the stored session id before open makes the detail request come back as an
        // expired login.
        AppContext.getInstance().preferences.saveSessionId("expired-session");
        open(order);
        AlertDialog dialog = (AlertDialog) ticket.dialog;
        assertEquals(ticket.getString(R.string.login_expire_tip), shadowOf(dialog).getMessage().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs what the button's click posts before the next started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivityNew.class.getName(),
                shadowOf(ticket).getNextStartedActivity().getComponent().getClassName());
        // The stored session id is cleared to the empty string along with the move to login.
        assertEquals("", AppContext.getInstance().preferences.getSessionId());
    }
}
