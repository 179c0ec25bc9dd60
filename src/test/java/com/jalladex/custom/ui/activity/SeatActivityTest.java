/*
 * Drives the seat selection screen against the backend: building a show list, opening the seat
 * map, tapping seats by their map coordinates and confirming. Confirming locks the seats and opens
 * order confirmation. Helpers locate free seats in seatMapData, whose cells are strings of the
 * form id:area:state, and turn a cell into a touch at its centre. The tests cover the four-seat
 * limit and the price sums, retrying a lock after the cancel dialog for an unpaid order, a seat
 * sold in the meantime, switching shows from the picker, and a stale stored session being cleared.
 */
package com.jalladex.custom.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalladex.custom.Backend;
import com.jalladex.custom.R;
import com.jalladex.custom.application.AppContext;
import com.jalladex.custom.entity.LockSeatInfo;
import com.jalladex.custom.net.entity.Order;
import com.jalladex.custom.net.entity.PlayInfo;
import com.jalladex.custom.net.entity.ShowInfo;
import com.jalladex.custom.ui.activity.order.OrderConfirmActivity;
import com.jalladex.custom.ui.widget.seatmap.SeatPanelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import api.HttpResult;
import api.OrderApi;
import app.ui.flow.ActivityNavigator;
import app.ui.flow.JsonUtils;
import app.ui.flow.StringUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SeatActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.login();
        Backend.cancelUnpaidOrders(); // an unpaid order blocks a lock
    }

    /** Opens the seat screen as the show list does and waits for the map. */
    private SeatActivity open(String... showIds) throws Exception {
        PlayInfo play = new PlayInfo();
        play.show_data = new ArrayList<ShowInfo>();
        for (String id : showIds) {
            play.show_data.add(new ShowInfo("2030-01-01"));
            play.show_data.get(play.show_data.size() - 1).show_id = id;
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.openSeat(host, play.show_data.get(0), "测试影片", play);
        SeatActivity a = Robolectric.buildActivity(SeatActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        Backend.waitFor(() -> text(a, R.id.seat_title).length() > 0);
        return a;
    }

    /** The n-th free seat (row, column) of the area, counted from the back of the hall. */
    private static int[] free(SeatActivity a, String area, int n) {
        for (int r = a.seatMapData.seat_data.size() - 1; r >= 0; r--) {
            for (int c = a.seatMapData.seat_data.get(r).size() - 1; c >= 0; c--) {
                if (a.seatMapData.seat_data.get(r).get(c).matches("\\d+:" + area + ":0") && n-- == 0) {
                    return new int[]{r, c};
                }
            }
        }
        throw new AssertionError("no free seat");
    }

    /** Taps the seat at (row, column) of the seat map; answers its seat id. */
    private static String tap(SeatActivity a, int[] at) {
        SeatPanelView panel = (SeatPanelView) a.findViewById(R.id.seat_map_view);
        // Assumes square cells sized by height: a panel 800 high with 10 rows gives 80. With width
        // 1000 and 12 columns the grid is centred by (1000 - 960) / 2 = 20, so row 2, column 3 is
        // hit at x 20 + 240 + 40 = 300, y 160 + 40 = 200. Only ACTION_UP is sent, and the answer
        // is the part of the cell before its first colon.
        int cell = panel.getHeight() / a.seatMapData.seat_data.size();
        int offset = (panel.getWidth() - cell * a.seatMapData.seat_data.get(0).size()) / 2;
        long t = SystemClock.uptimeMillis();
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, offset + at[1] * cell + cell / 2f, at[0] * cell + cell / 2f, 0));
        return a.seatMapData.seat_data.get(at[0]).get(at[1]).split(":")[0];
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Confirms the choice and answers the order confirmation the lock opens. */
    private static Intent confirm(SeatActivity a) throws Exception {
        // The lock is a server round trip, so the test waits until some activity has been started
        // before taking the Intent.
        a.findViewById(R.id.seat_confirm).performClick();
        Backend.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderConfirmActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Creates the unpaid order of the locked seats, as order confirmation does; answers its number. */
    private static String createOrder(Intent confirm) throws Exception {
        // Calls OrderApi.createOrder directly with show "2002", so it only fits seats locked on
        // that show. The one-element array lets the callback hand its reply back to the waiting
        // test.
        LockSeatInfo lock = (LockSeatInfo) confirm.getSerializableExtra("LOCKSEATINFO");
        HttpResult[] reply = new HttpResult[1];
        OrderApi.createOrder("2002", lock.seat_id, lock.lock_flag, "", "", "", "", "13800138000", (url, r) -> reply[0] = r);
        Backend.waitFor(() -> reply[0] != null);
        assertTrue(reply[0].isSuccess());
        return JsonUtils.getString(reply[0].data, "order_num");
    }

    @Test
    public void choosingSeatsAndConfirmingLocksThemAndOpensOrderConfirmation() throws Exception {
        SeatActivity a = open("2001");
        ViewGroup legend = (ViewGroup) a.findViewById(R.id.seat_price_container);
        // The legend's odd children hold the area prices, 60 for the first area and 80 for the
        // second.
        assertEquals("¥60", ((TextView) legend.getChildAt(1)).getText().toString());
        assertEquals("¥80", ((TextView) legend.getChildAt(3)).getText().toString());
        assertEquals("¥60/张", text(a, R.id.seat_price_text));

        // The ids are joined in tap order; the lock's seat_id has to keep that order to be equal.
        String ids = tap(a, free(a, "1", 0)) + "," + tap(a, free(a, "1", 1)) + "," + tap(a, free(a, "2", 0));
        int[] fourth = free(a, "2", 1);
        tap(a, fourth);
        tap(a, free(a, "2", 2)); // a fifth seat is refused
        assertEquals("最多可选4个座位", ShadowToast.getTextOfLatestToast());
        // Two seats at 60 and two at 80 give 2 × 60 + 2 × 80 = 280; the refused fifth seat changes
        // nothing.
        assertEquals("4张 共¥280", text(a, R.id.seat_price_text));
        tap(a, fourth); // tapping again frees it
        // Freeing one 80 seat leaves 2 × 60 + 80 = 200, which the Intent later carries as
        // total_ticket_price.
        assertEquals("3张 共¥200", text(a, R.id.seat_price_text));

        Intent next = confirm(a);
        assertEquals(ids, ((LockSeatInfo) next.getSerializableExtra("LOCKSEATINFO")).seat_id);
        assertEquals("200", ((Order) next.getSerializableExtra("ORDER")).total_ticket_price);
        assertEquals(3, ((ArrayList<?>) next.getSerializableExtra("SELECT_SEAT")).size());
    }

    @Test
    public void anUnpaidOrderIsCancelledOnRequestAndTheLockRetried() throws Exception {
        SeatActivity a = open("2002");
        int[] at = free(a, "1", 0);
        String id = tap(a, at);
        createOrder(confirm(a));

        a.findViewById(R.id.seat_confirm).performClick(); // 504: the unpaid order
        // ProgressDialog is itself an AlertDialog, so the wait skips the loading dialog until the
        // real message dialog is the latest one.
        Backend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您有未支付订单，重新选择将取消之前的订单 ", shadowOf(dialog).getMessage().toString());
        // Confirming cancels the earlier order, and the lock is retried with the same seat.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent retried = shadowOf(a).getNextStartedActivity();
        assertEquals(id, ((LockSeatInfo) retried.getSerializableExtra("LOCKSEATINFO")).seat_id);

        // sold meanwhile: the lock fails, and the reloaded map no longer lets the seat be chosen
        assertTrue(Backend.server.markPaid(createOrder(retried)));
        a.findViewById(R.id.seat_confirm).performClick();
        Backend.waitFor(() -> "锁定座位失败".equals(ShadowToast.getTextOfLatestToast()));
        // Posting RETURN_SEAT_ACTIVITY on the event bus makes the screen clear its choice and
        // reload the map; the test waits until no seat is selected and no lock is running.
        AppContext.getInstance().getEventBus().post("RETURN_SEAT_ACTIVITY", 0, null);
        Backend.waitFor(() -> a.seatMap.selectedSeats.isEmpty() && !a.locking);
        tap(a, at);
        // The unselected per-ticket price format is still shown, so tapping the sold seat selected
        // nothing.
        assertEquals("¥40/张", text(a, R.id.seat_price_text));
    }

    @Test
    public void anotherShowPickedFromTheShowListReloadsTheMap() throws Exception {
        SeatActivity a = open("2002", "2001");
        // The first show, 2002, opens with the empty-area view shown.
        assertEquals(View.VISIBLE, a.findViewById(R.id.seat_area_empty).getVisibility());
        a.findViewById(R.id.seat_show_bar).performClick();
        Backend.waitFor(() -> text(a, R.id.seat_date_text).length() > 0); // the picker is open
        ViewGroup recycler = (ViewGroup) a.findViewById(R.id.seat_show_list);
        ((ViewGroup) ((ViewGroup) recycler.getChildAt(0)).getChildAt(0)).getChildAt(1).performClick();
        Backend.waitFor(() -> text(a, R.id.seat_title).endsWith("IMAX 厅") && a.seatPanel.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, a.findViewById(R.id.seat_price_container).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.seat_area_empty).getVisibility());
    }

    @Test
    public void aSessionIdOtherThanTheStoredOneLogsOut() throws Exception {
        // A session id the server does not hold is stored first; opening the seat screen has to
        // clear it, which counts as a logout.
        AppContext.getInstance().preferences.saveSessionId("stale-session");
        open("2001");
        assertTrue(StringUtils.isEmpty(AppContext.getInstance().preferences.getSessionId()));
    }
}
