/*
 * Checks the order list that the personal center's orders entry opens, against Backend. Each test
 * makes its orders with Backend.createOrder and markPaid before calling open. open clicks the
 * entry, builds the list from the started intent and waits for its loading dialog to close, and
 * tearDown cancels whatever is left unpaid. The tests then read the paying page (pager item 0) and
 * the finished page (item 1), and the intents their clicks start.
 */
package com.jalladex.custom.ui.activity.order;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalladex.custom.Backend;
import com.jalladex.custom.R;
import com.jalladex.custom.net.entity.Order;
import com.jalladex.custom.ui.activity.PersonalCenterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.ui.flow.StringUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.login();
    }

    @After
    public void tearDown() throws Exception {
        // Cancelling here means an order one test leaves unpaid is not listed by the next one.
        Backend.cancelUnpaidOrders();
    }

    /** The mine tab's "my orders", once the list has come back. */
    private OrderListActivity open() throws Exception {
        PersonalCenterActivity mine = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        mine.findViewById(R.id.mine_orders).performClick();
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        // The pages are read only after the loading dialog has closed, that is once the order list
        // has come back.
        Backend.waitFor(() -> !list.loadingDialog.isShowing());
        return list;
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void payingPageShowsTheUnpaidOrderAndPayOpensConfirmation() throws Exception {
        // Goods are given as id:count pairs, here two of item 301; the other tests pass none.
        Order order = Backend.createOrder("2001", "301:2");
        OrderListActivity list = open();
        View page = list.payingFragment.getView();
        // An unpaid order makes the list open on the paying page, item 0.
        assertEquals(0, list.viewPager.getCurrentItem());
        assertEquals(order.movie_name, text(page, R.id.movie_name));
        assertEquals("¥" + StringUtils.formatPrice(order.total_money), text(page, R.id.order_zongjia));
        assertEquals("(影城卖品1份)", text(page, R.id.mygoods));

        page.findViewById(R.id.mypayinglayout).performClick();
        // The confirmation starts only after a reply, so the test waits with peek, which leaves
        // the intent queued for the get below.
        Backend.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent confirm = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        Order sent = (Order) confirm.getSerializableExtra("ORDER");
        assertEquals(order.order_num, sent.order_num);
        assertEquals("2001", sent.show_id);
        assertTrue(confirm.getBooleanExtra("daizhifu", false));
    }

    @Test
    public void cancelOnTheStandInLeavesNoOrderToPay() throws Exception {
        Backend.createOrder("2001", "");
        OrderListActivity list = open();
        View page = list.payingFragment.getView();
        page.findViewById(R.id.order_paying_cancel).performClick();
        // Cancelling goes through the server, so the test waits until the list drops its selected
        // order before reading the warning.
        Backend.waitFor(() -> list.getSelectedOrder() == null);
        assertEquals(list.getString(R.string.has_no_order_to_pay), text(page, R.id.error_page_warning));

        OrderListActivity again = open();
        // With no unpaid order left the list opens on the finished page, item 1, while the paying
        // page still shows the warning.
        assertEquals(1, again.viewPager.getCurrentItem());
        assertEquals(list.getString(R.string.has_no_order_to_pay),
                text(again.payingFragment.getView(), R.id.error_page_warning));
    }

    @Test
    public void finishedPageListsPaidOrdersNarrowsBySearchAndOpensTheTicket() throws Exception {
        // Two paid orders for different shows let the search below narrow the list without
        // emptying it.
        Backend.server.markPaid(Backend.createOrder("2002", "").order_num);
        Backend.server.markPaid(Backend.createOrder("2001", "").order_num);
        OrderListActivity list = open();
        View page = list.finishedFragment.getView();
        ListView rows = (ListView) page.findViewById(R.id.order_finished_list);
        int all = rows.getAdapter().getCount();
        assertTrue(text(rows.getAdapter().getView(0, null, rows), R.id.finished_order_status).startsWith("已支付"));

        ((EditText) page.findViewById(R.id.order_finished_search_input)).setText("城市");
        // Advancing the main looper 600 ms runs whatever the search input scheduled within that
        // time before the count is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The count must fall yet stay above zero, and every row left must be for the film
        // matching the typed text.
        assertTrue(rows.getAdapter().getCount() > 0 && rows.getAdapter().getCount() < all);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            assertEquals("城市之光", ((Order) rows.getAdapter().getItem(i)).movie_name);
        }

        rows.performItemClick(null, 0, 0);
        Intent ticket = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderPaySuccessActivity.class.getName(), ticket.getComponent().getClassName());
        assertEquals("城市之光", ((Order) ticket.getSerializableExtra("ORDER")).movie_name);
        assertEquals("1", ticket.getStringExtra("FLAG"));
    }

    @Test
    public void aReloadOnceTheOrderIsPaidLeavesNoOrderToPay() throws Exception {
        Order order = Backend.createOrder("2001", "");
        OrderListActivity list = open();
        // The order is paid on the server after the list has loaded, so only the reload can see
        // the change.
        Backend.server.markPaid(order.order_num);
        list.onReload(null); // the error page's retry
        Backend.waitFor(() -> !list.loadingDialog.isShowing());
        assertEquals(null, list.getSelectedOrder());
        // Once reloaded with nothing unpaid, the list moves to the finished page.
        assertEquals(1, list.viewPager.getCurrentItem());
        assertEquals(list.getString(R.string.has_no_order_to_pay), text(list.payingFragment.getView(), R.id.error_page_warning));
    }
}
