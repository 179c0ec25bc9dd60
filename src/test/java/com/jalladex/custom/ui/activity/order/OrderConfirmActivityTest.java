/*
 * Robolectric tests of OrderConfirmActivity against Backend. Each test locks a seat of show 2002,
 * opens confirmation through ActivityNavigator as seat selection does, and waits for the first
 * price and the goods. The tests exercise giving up the card, goods chosen here and in
 * MoreActivity, card payment with passwords, coupons by number and from OrderCouponPayActivity,
 * the lock timeout, and odd replies. They end on the payment or success intent. tearDown cancels
 * the orders the tests left unpaid.
 */
package com.jalladex.custom.ui.activity.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalladex.custom.Backend;
import com.jalladex.custom.R;
import com.jalladex.custom.application.AppContext;
import com.jalladex.custom.entity.LockSeatInfo;
import com.jalladex.custom.net.entity.Order;
import com.jalladex.custom.ui.activity.MoreActivity;
import com.jalladex.custom.ui.activity.mine.MyCouponActivityTest;
import com.jalladex.custom.ui.widget.ConfirmDialog;
import com.jalladex.custom.ui.widget.maipinrefreshlistview.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import api.HttpResult;
import api.OrderApi;
import app.ui.flow.ActivityNavigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderConfirmActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.login();
    }

    @After
    public void tearDown() throws Exception {
        // Runs after every test, whether it passed or failed.
        Backend.cancelUnpaidOrders(); // the orders the tests bought are left unpaid
    }

    /** Opens order confirmation for the lock of show 2002 as seat selection does; waits for the first price and the goods. */
    private static ActivityController<OrderConfirmActivity> open(LockSeatInfo lock) throws Exception {
        // Only the show id and movie name are filled in. The confirmation shows the name as the
        // movie title.
        Order order = new Order();
        order.show_id = "2002";
        order.movie_name = "城市之光";
        // A plain host activity starts the confirmation, and its recorded intent is used to build
        // the screen under test.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.openOrderConfirm(host, lock, order, null, false);
        ActivityController<OrderConfirmActivity> c = Robolectric.buildActivity(OrderConfirmActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        OrderConfirmActivity a = c.get();
        // Three conditions: the first price is in, the loading dialog has closed, and the goods
        // list, a static field on the activity, has arrived.
        Backend.waitFor(() -> a.defaultCalculate != null && !a.loadingDialog.isShowing() && OrderConfirmActivity.moreMaipinList != null);
        return c;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Presses confirm on the most recently shown dialog, which is the one the preceding tap
     * opened.
     */
    private static void confirmDialog() {
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
    }

    private static void submitWithPassword(OrderConfirmActivity a, String password) {
        // Submitting with a card ticked opens a ConfirmDialog that has a password input.
        a.findViewById(R.id.oc_submit).performClick();
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        dialog.passwordInput.setText(password);
        dialog.confirmButton.performClick();
    }

    /** Buys with a wrong card password: the order is made, its card payment refused; returns its number. */
    private static String buyWithAWrongCardPassword(OrderConfirmActivity a) throws Exception {
        // The order is created first, and then the card payment is refused. The returned number is
        // compared later, to show that the same order is reused.
        submitWithPassword(a, "654321");
        ((AlertDialog) a.dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.waitFor(() -> !a.loadingDialog.isShowing());
        assertEquals("会员卡密码错误", shadowOf((AlertDialog) a.dialog).getMessage().toString());
        return a.order.order_num;
    }

    /** Gives a ticked card up and taps the coupon row, which opens the coupon list; waits for its activity coupons. */
    private static OrderCouponPayActivity openCouponList(OrderConfirmActivity a) throws Exception {
        // A TRUE tag means the card is ticked. It is given up through the online option, with
        // confirmation, before coupons are opened.
        if (Boolean.TRUE.equals(a.cardSelectedIcon.getTag())) {
            a.findViewById(R.id.oc_online_layout).performClick();
            confirmDialog();
        }
        a.findViewById(R.id.oc_coupon_layout).performClick();
        OrderCouponPayActivity list = Robolectric.buildActivity(OrderCouponPayActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        // Waits for the first tab's label to contain a slash, which is the test's sign that the
        // coupons have loaded.
        Backend.waitFor(() -> OrderCouponPayActivityTest.text(list, R.id.btn1).contains("/"));
        return list;
    }

    private static void waitForPrice(OrderCouponPayActivity list, String price) throws Exception {
        Backend.waitFor(() -> OrderCouponPayActivityTest.text(list, R.id.tv_all_price).equals(price));
    }

    /** Confirms the coupon list and hands its result back to the confirmation (request code 101). */
    private static void confirmCouponList(OrderConfirmActivity a, OrderCouponPayActivity list) {
        // Delivers the list's confirm result to the confirmation as the answer to the request the
        // list was started for.
        shadowOf(a).receiveResult(list.getIntent(), Activity.RESULT_OK, OrderCouponPayActivityTest.confirm(list));
    }

    /** A successful reply with the given data. */
    private static HttpResult ok(String data) {
        // Only the code and the raw data are set. The last test passes such replies straight to
        // the activity's callbacks.
        HttpResult result = new HttpResult();
        result.code = 200;
        result.data = data;
        return result;
    }

    /** Confirms the purchase dialog and answers the screen the reply opens. */
    private static Intent buy(OrderConfirmActivity a) throws Exception {
        ((AlertDialog) a.dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The purchase reply is asynchronous. peek leaves the intent in place for the following
        // get to remove.
        Backend.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void aLockWithGoodsHereAndFromTheOverlayBecomesAnOrderOnThePaymentScreen() throws Exception {
        ActivityController<OrderConfirmActivity> c = open(Backend.lockSeat("2002"));
        OrderConfirmActivity a = c.get();
        // The title carries the lock countdown, just under 15 minutes when the screen opens.
        assertTrue(((TextView) a.titleBar.getChildAt(1)).getText().toString().matches("确认订单 \\[1[45]:\\d\\d]"));
        assertEquals("¥31", text(a, R.id.oc_total)); // the default card's price 30 + fee 1
        // Without the card, the ticket is 40 plus the fee of 1, giving ¥41.
        a.findViewById(R.id.oc_online_layout).performClick(); // the card is given up
        confirmDialog();
        assertEquals("¥41", text(a, R.id.oc_total));
        assertEquals("城市之光", text(a, R.id.oc_movie_name));
        assertEquals("电影票¥40", text(a, R.id.oc_price_detail));

        ListView goods = (ListView) a.findViewById(R.id.oc_goods_list);
        // Adding the ¥18 popcorn takes 41 to 59.
        goods.getAdapter().getView(0, null, goods).findViewById(R.id.maipin_add).performClick(); // popcorn ¥18
        assertEquals("¥59", text(a, R.id.oc_total));
        a.findViewById(R.id.oc_more_goods).performClick();
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        ListView list = ((PullToRefreshListView) more.findViewById(R.id.morelv)).getRefreshableView();
        // The second goods item after the headers is the ¥8 cola. Two taps add 16, giving 75.
        View cola = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list); // ¥8
        cola.findViewById(R.id.maipin_add).performClick();
        cola.findViewById(R.id.maipin_add).performClick();
        assertEquals("¥75", text(more, R.id.ordertotal));
        more.findViewById(R.id.moreconfrm).performClick();
        // Simulates coming back from MoreActivity. The confirmation reprices with the overlay's
        // choices and shows 75.
        c.pause().stop().restart().resume();
        Backend.waitFor(() -> !a.loadingDialog.isShowing());
        assertEquals("¥75", text(a, R.id.oc_total));

        a.findViewById(R.id.oc_more_goods).performClick(); // a pull-down there starts the overlay's goods again
        more = Robolectric.buildActivity(MoreActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        // A pull-down reloads the overlay's goods, which drops the two colas. 75 − 16 = 59.
        MyCouponActivityTest.pull((PullToRefreshListView) more.findViewById(R.id.morelv), 400);
        MoreActivity reloaded = more;
        Backend.waitFor(() -> !text(reloaded, R.id.ordertotal).equals("¥75"));
        assertEquals("¥59", text(more, R.id.ordertotal)); // the popcorn chosen here stays
        more.findViewById(R.id.moreconfrm).performClick();
        c.pause().stop().restart().resume();
        Backend.waitFor(() -> !a.loadingDialog.isShowing());
        assertEquals("¥59", text(a, R.id.oc_total));

        a.findViewById(R.id.oc_submit).performClick();
        Intent pay = buy(a);
        assertEquals(OrderPaymentActivityNew.class.getName(), pay.getComponent().getClassName());
        Order order = (Order) pay.getSerializableExtra("ORDER");
        // 40 for the seat plus 18 for the goods, with the fee left out of this total.
        assertEquals("59.00", order.total_price); // the stand-in's price of the seat and the goods
        assertEquals("18.00", order.goods_price);
    }

    @Test
    public void theLockRunningOutShowsTheTimeoutDialogAndCloses() throws Exception {
        LockSeatInfo lock = Backend.lockSeat("2002");
        // A 2-second lock makes the countdown reach zero within the wait.
        lock.lock_ttl = "2";
        OrderConfirmActivity a = open(lock).get();
        Backend.waitFor(() -> a.dialog != null && a.dialog.isShowing());
        assertTrue(((TextView) a.titleBar.getChildAt(1)).getText().toString().endsWith("[00:00]"));
        assertEquals("支付超时，订单已取消，请重新下单", shadowOf((AlertDialog) a.dialog).getMessage().toString());
        ((AlertDialog) a.dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the queued work of the button press, so the finish it triggers takes effect.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void aCardChosenInTheSheetPaysTheOrderWithItsPassword() throws Exception {
        OrderConfirmActivity a = open(Backend.lockSeat("2002")).get();
        a.findViewById(R.id.oc_card_layout).performClick();
        // Waits until the sheet lists both cards.
        Backend.waitFor(() -> a.payDialogHelper.cardParent.getChildCount() == 2);
        a.payDialogHelper.cardParent.getChildAt(1).performClick(); // the default card 501, listed last
        Backend.waitFor(() -> !a.loadingDialog.isShowing());
        // The card price is 30 plus the fee of 1.
        assertEquals("¥31", text(a, R.id.tv_all_price));
        a.findViewById(R.id.order_payment_card_confirm).performClick();
        assertEquals("¥31", text(a, R.id.oc_total));
        String shown = text(a, R.id.oc_card_text);
        // Reads the balance after the ¥ sign, so the deduction can be checked afterwards.
        double balance = Double.parseDouble(shown.substring(shown.indexOf('¥') + 1));

        String orderNum = buyWithAWrongCardPassword(a);
        submitWithPassword(a, "123456"); // the order made by the first try is paid
        Intent next = buy(a);
        assertEquals(OrderPaySuccessActivity.class.getName(), next.getComponent().getClassName());
        // The success screen is given flag "2" and the same order number as the refused try.
        assertEquals("2", next.getStringExtra("FLAG"));
        assertEquals(orderNum, ((Order) next.getSerializableExtra("ORDER")).order_num);
        HttpResult[] cards = new HttpResult[1];
        OrderApi.getUserCinemaCards("1", (url, r) -> cards[0] = r);
        Backend.waitFor(() -> cards[0] != null);
        // The balance must fall by exactly 31. The US locale keeps the decimal point a dot, to
        // match the JSON.
        assertTrue(cards[0].data.contains("\"balance\":\"" + String.format(Locale.US, "%.2f", balance - 31) + "\""));
    }

    @Test
    public void aCardGivenUpAfterARefusedPaymentSendsTheOrderMadeToThePaymentScreen() throws Exception {
        OrderConfirmActivity a = open(Backend.lockSeat("2002")).get(); // the default card is ticked
        String orderNum = buyWithAWrongCardPassword(a);
        a.findViewById(R.id.oc_online_layout).performClick();
        confirmDialog();
        Backend.waitFor(() -> !a.loadingDialog.isShowing());
        List<String> sent = new ArrayList<>(); // what the submit sends
        // Records the URL of each request that finishes from here on. The list must stay empty.
        Backend.queue().addRequestFinishedListener(request -> sent.add(request.getUrl()));
        a.findViewById(R.id.oc_submit).performClick();
        Intent pay = buy(a);
        assertEquals(OrderPaymentActivityNew.class.getName(), pay.getComponent().getClassName());
        assertEquals(orderNum, ((Order) pay.getSerializableExtra("ORDER")).order_num);
        assertTrue(sent.toString(), sent.isEmpty()); // no card payment, no second order
    }

    @Test
    public void aCouponByNumberLowersTheOnlinePriceAndARefusedOrUnconfirmedOneIsNotAdded() throws Exception {
        OrderConfirmActivity a = open(Backend.lockSeat("2002")).get();
        a.findViewById(R.id.oc_coupon_layout).performClick(); // with the card ticked: give it up for coupons
        confirmDialog();
        TextView input = (TextView) a.findViewById(R.id.order_payment_coupon_input);
        // C3 has already been used, so it is refused with a toast and not added.
        input.setText("C3"); // used already
        a.findViewById(R.id.order_payment_coupon_add_btn).performClick();
        Backend.waitFor(() -> !a.loadingDialog.isShowing());
        assertEquals("优惠券不可用", ShadowToast.getTextOfLatestToast());
        // 41 − 8 = 33.
        input.setText("E8"); // 立减8
        a.findViewById(R.id.order_payment_coupon_add_btn).performClick();
        Backend.waitFor(() -> !a.loadingDialog.isShowing());
        assertEquals(1, a.payDialogHelper.coupons.size());
        assertEquals("¥33", text(a, R.id.tv_all_price));
        ListView coupons = (ListView) a.findViewById(R.id.lv_coupon);
        coupons.getAdapter().getView(0, null, coupons).performClick(); // E8 unticked
        Backend.waitFor(() -> !a.loadingDialog.isShowing());
        // With E8 unticked, only E1 applies: 41 − 1 = 40.
        input.setText("E1"); // 立减1, priced without the unticked E8
        a.findViewById(R.id.order_payment_coupon_add_btn).performClick();
        Backend.waitFor(() -> !a.loadingDialog.isShowing());
        assertEquals("¥40", text(a, R.id.tv_all_price));
        // Both coupons ticked: 41 − 8 − 1 = 32.
        coupons.getAdapter().getView(0, null, coupons).performClick(); // E8 ticked again
        Backend.waitFor(() -> !a.loadingDialog.isShowing());
        a.findViewById(R.id.order_payment_card_confirm).performClick();
        assertEquals("¥32", text(a, R.id.oc_total));
        assertEquals("已选2张", text(a, R.id.oc_coupon_num));

        a.refreshCouponSelection(); // the sheet's coupons again, as the coupon row opens them with the card ticked
        input.setText("E2"); // ticked, but the sheet is closed with a tap beside it: E2 is dropped
        a.findViewById(R.id.order_payment_coupon_add_btn).performClick();
        Backend.waitFor(() -> !a.loadingDialog.isShowing());
        // Dismissing by tapping the background drops E2. After refreshCouponSelection and confirm,
        // the row still counts 2.
        a.findViewById(R.id.iv_dialog_bg).performClick();
        a.refreshCouponSelection();
        a.findViewById(R.id.order_payment_card_confirm).performClick();
        assertEquals("已选2张", text(a, R.id.oc_coupon_num));

        a.findViewById(R.id.oc_submit).performClick();
        assertEquals("32.00", ((Order) buy(a).getSerializableExtra("ORDER")).total_price);
    }

    @Test
    public void twoCouponsTickedInTheCouponListArePricedAndOrdered() throws Exception {
        OrderConfirmActivity a = open(Backend.lockSeat("2002")).get();
        OrderCouponPayActivity list = openCouponList(a);
        // Opens the third tab, where coupons are added by number.
        list.findViewById(R.id.btn3).performClick();
        OrderCouponPayActivityTest.addNumber(list, "E1"); // 立减1
        // 41 − 1 = 40, then E2 brings it to 41 − 1 − 2 = 38.
        waitForPrice(list, "¥40");
        OrderCouponPayActivityTest.addNumber(list, "E2"); // 立减2, listed first
        waitForPrice(list, "¥38");
        ListView rows = (ListView) list.offlineCouponFragment.rootView.findViewById(R.id.lv_coupon);
        // E2 is listed first, so E1 is row 1. Unticking it gives 41 − 2 = 39.
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.rl_body).performClick(); // E1 unticked
        waitForPrice(list, "¥39");
        OrderCouponPayActivityTest.addNumber(list, "E3"); // 立减3, priced with the ticked E2 only
        // 41 − 2 − 3 = 36.
        waitForPrice(list, "¥36");
        confirmCouponList(a, list);
        assertEquals("¥36", text(a, R.id.oc_total)); // the stand-in's price with E2 and E3
        assertEquals("已选2张", text(a, R.id.oc_coupon_num));
        a.findViewById(R.id.oc_submit).performClick();
        assertEquals("36.00", ((Order) buy(a).getSerializableExtra("ORDER")).total_price);
    }

    @Test
    public void anActivityCouponFromTheCouponListGoesIntoTheOrder() throws Exception {
        OrderConfirmActivity a = open(Backend.lockSeat("2002")).get();
        // Kept to check that unticking the coupon brings back the same row text.
        String available = text(a, R.id.oc_coupon_num);
        ListView goods = (ListView) a.findViewById(R.id.oc_goods_list);
        goods.getAdapter().getView(0, null, goods).findViewById(R.id.maipin_add).performClick(); // popcorn ¥18
        OrderCouponPayActivity list = openCouponList(a);
        assertEquals("¥59", OrderCouponPayActivityTest.text(list, R.id.tv_all_price)); // the total shown, goods included
        OrderCouponPayActivityTest.tapRow(list, 3); // 604: 满40减8
        // Coupon 604 takes 8 off once the total reaches 40: 59 − 8 = 51.
        waitForPrice(list, "¥51");
        confirmCouponList(a, list);
        assertEquals("已选1张", text(a, R.id.oc_coupon_num));

        list = openCouponList(a); // given up again: the row shows the available count as before
        OrderCouponPayActivityTest.tapRow(list, 3);
        // Tapping the same row again unticks it, so the price returns to 59.
        waitForPrice(list, "¥59");
        confirmCouponList(a, list);
        assertEquals(available, text(a, R.id.oc_coupon_num));
        assertEquals("¥59", text(a, R.id.oc_total));

        list = openCouponList(a);
        OrderCouponPayActivityTest.tapRow(list, 3);
        waitForPrice(list, "¥51");
        confirmCouponList(a, list);
        assertEquals("¥51", text(a, R.id.oc_total));
        a.findViewById(R.id.oc_submit).performClick();
        assertEquals("51.00", ((Order) buy(a).getSerializableExtra("ORDER")).total_price);
    }

    @Test
    public void withoutANonMemberPriceTheCardAndTheCouponAreGivenUp() throws Exception {
        OrderConfirmActivity a = open(Backend.lockSeat("2002")).get(); // the default card is ticked
        // Clearing the first price removes the quote without the card that coupons are priced
        // from.
        a.defaultCalculate = null; // a first price without the non-member quote
        a.findViewById(R.id.oc_online_layout).performClick();
        confirmDialog();
        assertEquals(Boolean.TRUE, a.onlineSelectedIcon.getTag());
        // The listener is called directly with a null view and a fresh dialog. Without that quote,
        // the coupon stays unticked.
        new CouponSwitchClickListener(a, new ConfirmDialog(a), 0).onClick(null);
        assertEquals(Boolean.FALSE, a.quanSelectedIcon.getTag());
    }

    @Test
    public void oddRepliesAndARefusedCardListLeaveTheScreenUsable() throws Exception {
        ActivityController<OrderConfirmActivity> c = open(Backend.lockSeat("2002"));
        OrderConfirmActivity a = c.get();
        // With no card price, the two price replies carry only the non-member quote, its code null
        // or absent. The total shown stays ¥31, not 99.
        a.cardCalculate = null; // first prices with the non-member quote alone, its code null or missing (-1)
        a.priceCallback.onHttpResult("", ok("{\"nonMemberPrice\":{\"total_price\":\"99\",\"code\":null}}"));
        a.priceCallback.onHttpResult("", ok("{\"nonMemberPrice\":{\"total_price\":\"99\"}}"));
        assertEquals("¥31", text(a, R.id.oc_total));
        // A goods reply with null data hides the goods section rather than failing.
        a.goodsCallback.onHttpResult("", ok(null));
        assertEquals(View.GONE, a.maipinLayout.getVisibility());
        // Opens the loading dialog, so the test can check that a create-order reply with null data
        // closes it again.
        a.showLoading();
        a.createOrderCallback.onHttpResult("", ok(null));
        assertFalse(a.loadingDialog.isShowing());
        assertEquals("购票失败，请稍后重试", shadowOf((AlertDialog) a.dialog).getMessage().toString());

        // Setting an expired session before resuming makes the card-list reload get refused, and
        // its message is shown as a toast.
        AppContext.getInstance().preferences.saveSessionId("expired");
        c.pause().stop().restart().resume(); // back from the goods overlay: the card list is refused
        Backend.waitFor(() -> !a.loadingDialog.isShowing());
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
    }
}
