/*
 * Checks the newer payment screen for one unpaid order of show 2001. setUp builds the order and a
 * seat lock carrying its lock_ttl, and opens the screen through ActivityNavigator as the confirm
 * screen would. payAndConfirm presses pay, accepts the dialog and waits for the reply. tearDown
 * clears countingDown to stop the ticker thread and cancels unpaid orders.
 */
package com.jalladex.custom.ui.activity.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.jalladex.custom.Backend;
import com.jalladex.custom.R;
import com.jalladex.custom.entity.LockSeatInfo;
import com.jalladex.custom.net.entity.Order;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ui.flow.ActivityNavigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderPaymentActivityNewTest {

    Order order;
    OrderPaymentActivityNew activity;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.login();
        order = Backend.createOrder("2001", "");
        // As the confirm screen hands it on: the order and its seat lock.
        LockSeatInfo lock = new LockSeatInfo();
        lock.lock_ttl = order.lock_ttl;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.openOrderPayment(host, order, lock);
        activity = Robolectric.buildActivity(OrderPaymentActivityNew.class, shadowOf(host).getNextStartedActivity())
                .setup().get();
    }

    @After
    public void tearDown() throws Exception {
        activity.countingDown = false; // ends the ticker thread
        Backend.cancelUnpaidOrders();
    }

    /** Confirms the pay dialog and waits for the submit-pay reply. */
    private void payAndConfirm() throws Exception {
        activity.findViewById(R.id.tv_pay).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Backend.waitFor(() -> !activity.loadingDialog.isShowing());
    }

    @Test
    public void alipayLeavesTheOrderUnpaidUntilTheServerSaysPaid() throws Exception {
        // The total carries a leading space before the currency sign, and alipay is the pay type
        // picked by default.
        assertEquals(" ¥" + order.total_price, activity.totalPriceView.getText().toString());
        assertEquals("alipay", activity.payTypeView.getPayType());
        payAndConfirm();
        // While the server holds the order unpaid, the status comes back as "3" with a
        // channel-unavailable toast, and no screen is started.
        assertEquals("3", activity.orderStatus);
        assertEquals(activity.getString(R.string.order_pay_channel_unavailable), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        Backend.server.markPaid(order.order_num);
        payAndConfirm();
        // Once the order is paid on the server, the same pay path opens the ticket screen with
        // FLAG 2, where the order list passes 1.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderPaySuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("FLAG"));
    }

    @Test
    public void weixinIsNotInstalledSoNothingIsSent() {
        // check(4) picks weixin, which the toast reports as not installed here, so no confirm
        // dialog is ever built.
        activity.payTypeView.check(4);
        activity.findViewById(R.id.tv_pay).performClick();
        assertEquals(activity.getString(R.string.weixin_not_install), ShadowToast.getTextOfLatestToast());
        assertNull(activity.dialog);
    }

    @Test
    public void aCancelledOrderShowsTheServerMessage() throws Exception {
        // A second order for the same show is made before the first is paid. The pay reply then
        // shows the server's message in a dialog, and the screen stays open.
        Backend.createOrder("2001", "");
        payAndConfirm();
        assertTrue(activity.dialog.isShowing());
        assertEquals("订单状态已改变", shadowOf((AlertDialog) activity.dialog).getMessage().toString());
        assertFalse(activity.isFinishing());
    }
}
