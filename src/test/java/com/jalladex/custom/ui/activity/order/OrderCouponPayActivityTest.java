/*
 * Drives the coupon chooser under Robolectric against Backend. Each test opens it with open, which
 * builds the Calculate the order screen would hand over and starts the chooser through
 * ActivityNavigator from a bare host activity. open then waits for the activity-coupon count to
 * load. Taps go through tapRow and addNumber, and confirm or the back key ends the screen, after
 * which the tests read the result intent's extras. Views are found with shown, which skips hidden
 * views, because the pages repeat the same ids.
 */
package com.jalladex.custom.ui.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalladex.custom.Backend;
import com.jalladex.custom.R;
import com.jalladex.custom.entity.Calculate;
import com.jalladex.custom.entity.Coupon;
import com.jalladex.custom.ui.widget.ConfirmDialog;
import com.jalladex.custom.ui.widget.maipinrefreshlistview.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ui.flow.ActivityNavigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderCouponPayActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.login();
    }

    /** Opens the chooser as the order screen does, for show 2002 (40.00 a seat, fee 1.00 a seat). */
    static OrderCouponPayActivity open(String seats, String cardId, String type, String ticket) throws Exception {
        // Only the ticket figure is non-zero: it fills both the ticket and total fields, so any
        // fee or discount seen later comes from the chooser's own pricing. The same object is
        // passed to openCouponPay in two places.
        Calculate price = new Calculate();
        price.ticket_price_and_coupon_subsidy = ticket;
        price.total_price = ticket;
        price.goods_price = "0";
        price.handle_fee = "0";
        price.coupon_total_subsidy = "0";
        price.subsidy_type = "0";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.openCouponPay(host, price, "2002", seats, "", new ArrayList<String>(),
                new ArrayList<Coupon>(), cardId, type, "", price);
        // openCouponPay starts the chooser for a result, so its intent is taken from the host's
        // queue of activities started for result, not plain starts.
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        final OrderCouponPayActivity activity = Robolectric.buildActivity(OrderCouponPayActivity.class, intent).setup().get();
        // The btn1 label gains its count, such as ( 10/11 ), only once the coupon list is back, so
        // its slash marks the chooser as ready.
        Backend.waitFor(() -> text(activity, R.id.btn1).contains("/"));
        return activity;
    }

    @Test
    public void aTickedActivityCouponIsPricedAndReturned() throws Exception {
        final OrderCouponPayActivity activity = open("101,102", "", "0", "80.00");
        assertEquals("活动优惠券( 10/11 )", text(activity, R.id.btn1));
        // Two seats at 40.00 make the 80.00 ticket. Coupon 601 takes 10 off, and the fee is 1.00 a
        // seat, so the total becomes 80 - 10 + 2 = 72, as the next two assertions read.
        tapRow(activity, 1); // 601: 满50减10
        Backend.waitFor(() -> text(activity, R.id.tv_all_price).equals("¥72"));
        assertEquals("-优惠¥10+手续费¥2", text(activity, R.id.tv_ticket_xiaochi));
        Intent result = confirm(activity);
        assertEquals(Arrays.asList("601"), result.getStringArrayListExtra("selectedcoupon"));
        Calculate calculate = (Calculate) result.getSerializableExtra("calculate");
        assertEquals("72.00", calculate.total_price);
        // coupon_type 0 marks a result from the activity-coupon page; the offline test below gets
        // 1.
        assertEquals(0, calculate.coupon_type);
    }

    @Test
    public void refusedActivityCouponsStayUnticked() throws Exception {
        // listed at the non-member price (40.00), priced with card 501 at the member price (30.00)
        final OrderCouponPayActivity activity = open("101", "501", "1", "40.00");
        activity.findViewById(R.id.btn1).performClick();
        // One seat at the member price of 30.00 is under the 40 that coupon 604 needs, so the tap
        // is refused with a toast and nothing is ticked.
        tapRow(activity, 3); // 604: 满40减8
        Backend.waitFor(() -> "未满足优惠券使用条件".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.activityCouponFragment.couponAdapter.selectedCoupons.isEmpty());
        tapRow(activity, 2); // 602: voucher
        // The voucher tap prices the order through a reply, so the test waits for the page's
        // calculate before the next tap.
        Backend.waitFor(() -> activity.activityCouponFragment.calculate != null);
        tapRow(activity, 3); // a money-off coupon does not stack on a voucher
        assertEquals("不允许叠加使用，请手动取消原有选择",
                ((ConfirmDialog) ShadowDialog.getLatestDialog()).messageView.getText().toString());
        assertEquals(1, activity.activityCouponFragment.couponAdapter.selectedCoupons.size());
    }

    @Test
    public void anOfflineNumberIsCheckedAddedAndReturned() throws Exception {
        final OrderCouponPayActivity activity = open("101,102", "", "0", "80.00");
        activity.findViewById(R.id.btn3).performClick();
        // An empty number is rejected without a reply, so its toast is read at once rather than
        // waited for.
        addNumber(activity, "");
        assertEquals("请输入券号", ShadowToast.getTextOfLatestToast());
        addNumber(activity, "ZZ");
        Backend.waitFor(() -> "优惠券不可用".equals(ShadowToast.getTextOfLatestToast()));
        addNumber(activity, "D4");
        // The ticket plus the 2.00 fee makes 82, so the asserted 74 means D4 takes 8 off here.
        Backend.waitFor(() -> text(activity, R.id.tv_all_price).equals("¥74"));
        Intent result = confirm(activity);
        List<Coupon> offline = (List<Coupon>) result.getSerializableExtra("selectedcouponoffline");
        assertEquals("D4", offline.get(0).quanNum);
        assertTrue(offline.get(0).isSelected);
        assertEquals(1, ((Calculate) result.getSerializableExtra("calculate")).coupon_type);
    }

    @Test
    public void giveUpAndBackReturnAsTheCodeSays() throws Exception {
        OrderCouponPayActivity activity = open("101,102", "", "0", "80.00");
        // With nothing ticked the confirm button reads as giving up, and confirming returns giveup
        // true with coupon_type 0.
        assertEquals("放弃使用", text(activity, R.id.order_payment_card_confirm));
        Intent result = confirm(activity);
        assertTrue(result.getBooleanExtra("giveup", false));
        assertEquals(0, result.getIntExtra("coupon_type", -1));

        activity = open("101,102", "", "0", "80.00");
        activity.findViewById(R.id.btn3).performClick();
        // The back key, with the third page showing, finishes the screen with cancel true, giveup
        // false and coupon_type 1. The result is read from the shadow with no RESULT_OK check.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        result = shadowOf(activity).getResultIntent();
        assertTrue(activity.isFinishing());
        assertTrue(result.getBooleanExtra("cancel", false));
        assertFalse(result.getBooleanExtra("giveup", true));
        assertEquals(1, result.getIntExtra("coupon_type", -1));
    }

    static void tapRow(OrderCouponPayActivity activity, int position) {
        // position indexes the list's laid-out children, not its adapter, so it counts any header
        // rows and reaches only rows that have been laid out.
        ListView list = ((PullToRefreshListView) activity.activityCouponFragment.rootView
                .findViewById(R.id.ptrlv_activity)).getRefreshableView();
        list.getChildAt(position).findViewById(R.id.rl_body).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the row posts the tap to the page's handler
    }

    static void addNumber(OrderCouponPayActivity activity, String number) {
        View page = activity.offlineCouponFragment.rootView;
        ((TextView) page.findViewById(R.id.order_payment_coupon_input)).setText(number);
        page.findViewById(R.id.order_payment_coupon_add_btn).performClick();
    }

    static Intent confirm(OrderCouponPayActivity activity) {
        // confirm asserts RESULT_OK before handing back the intent, so a screen that finished any
        // other way fails here.
        shown(activity.getWindow().getDecorView(), R.id.order_payment_card_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }

    static String text(Activity activity, int id) {
        // Throws NullPointerException if no view with the id is shown, and ClassCastException if
        // the shown one is not a TextView.
        return shown(activity.getWindow().getDecorView(), id).getText().toString();
    }

    /** The view with the id that is on screen (the pages hold hidden views of the same ids). */
    static TextView shown(View view, int id) {
        // Searches depth-first in child order and returns the first shown match. isShown is false
        // when the view or any ancestor is hidden; null comes back when nothing in the subtree
        // matches.
        if (view.getId() == id && view.isShown()) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = shown(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
