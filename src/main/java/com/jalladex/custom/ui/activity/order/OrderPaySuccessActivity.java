/*
 * Shows one order's ticket screen. initData reads the order from the intent, fills the movie line,
 * starts the refresh thread and requests the order detail through loadDetail, whose reply goes to
 * detailCallback. After each load, refreshViews sets the status and the pay bar and arms a
 * countdown deadline. The refresh button reloads only while countingDown is false. The pay button
 * asks for the unfinished order, whose reply lands in orderCreate before showUnfinishedOrder
 * copies it into the order and opens the confirm screen. handleError turns failed replies into
 * dialogs, and onDestroy clears both thread flags.
 */
package com.jalladex.custom.ui.activity.order;

import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jalladex.custom.R;
import com.jalladex.custom.application.AppContext;
import com.jalladex.custom.net.entity.Order;
import com.jalladex.custom.net.entity.OrderCreate;
import com.jalladex.custom.net.entity.OrderResult;
import com.jalladex.custom.ui.BaseActivity;
import com.jalladex.custom.ui.DialogUtil;

import java.util.List;

import api.HttpClient;
import api.HttpResult;
import api.OrderApi;
import app.coupon.PaidOrderGoodsAdapter;
import app.ui.flow.ActivityNavigator;
import app.ui.flow.StringUtils;
import app.ui.flow.ToastUtils;

/**
 * The ticket of an order, opened with ORDER and FLAG ("1" from the finished-order list, "2" right
 * after payment). It shows the server's order detail: pickup mobile, prices, pickup code with its QR
 * code, and the goods. After each load the refresh button counts down before it loads the status
 * again. An order still awaiting payment (status "3") can be cancelled or paid from here.
 */
public class OrderPaySuccessActivity extends BaseActivity implements View.OnClickListener {

    /** How long the refresh button waits after each load, in milliseconds. */
    private static final long REFRESH_WAIT = 30 * 1000;

    public static int exitCode;
    /** The height setListViewHeight gave the goods list. */
    public static int listHeight;
    /**
     * Static, so the static setListViewHeight and other classes can reach the list; it holds the
     * view of whichever instance last ran initViews.
     */
    public static ListView goodsListView;

    /**
     * Comes from the ORDER extra; showUnfinishedOrder overwrites its number, prices and lock
     * fields before passing it on.
     */
    Order order;
    /**
     * Latest order detail; refreshViews reads its status message and order_status, so it must be
     * set before refreshViews runs.
     */
    OrderResult orderResult;
    /**
     * Unfinished-order reply; it must be set before showUnfinishedOrder runs, which dereferences
     * it without a null check.
     */
    OrderCreate orderCreate;
    List goodsData;
    PaidOrderGoodsAdapter goodsAdapter;
    String fromType;
    /** When the refresh countdown ends (epoch milliseconds). */
    long deadline;
    /**
     * True from refreshViews until the countdown ends, and while true the refresh button ignores
     * taps; volatile so a write on one thread is seen by the others.
     */
    volatile boolean countingDown;
    /**
     * Set true in initData just before the refresh thread starts and false in onDestroy; volatile,
     * so the change made on the UI thread is visible to that thread.
     */
    volatile boolean refreshRunning;

    TextView movieText;
    TextView statusText;
    TextView totalPriceText;
    TextView feeText;
    TextView mobileText;
    TextView serialText;
    TextView goodsTipText;
    TextView goodsNameText;
    TextView goodsCountText;
    TextView ticketAmountText;
    TextView goodsAmountText;
    TextView refreshButton;
    ImageView qrcodeImage;
    View qrcodeFrame;
    View qrcodeLayout;
    View goodsContainer;
    View goodsDivider;
    View goodsHeader;
    private View payBar;

    Handler countdownHandler = new OrderPaySuccessCountdownHandler(this);
    /** Gets the cancel and unfinished-order replies. */
    HttpClient.HttpListener requestCallback = new OrderPaySuccessRequestCallback(this);
    /**
     * Receives the order-detail replies requested by loadDetail.
     */
    private HttpClient.HttpListener detailCallback = new OrderPaySuccessResponseCallback(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_pay_success;
    }

    @Override
    protected void initTitleBar() {
        titleBar.setTitle(R.string.order_pay_success_title);
        titleBar.setHomeBackListener(new OrderPaySuccessBackClickListener(this));
    }

    @Override
    protected void initViews() {
        movieText = (TextView) findViewById(R.id.pay_success_movie);
        statusText = (TextView) findViewById(R.id.pay_success_status);
        mobileText = (TextView) findViewById(R.id.pay_success_mobile);
        totalPriceText = (TextView) findViewById(R.id.pay_success_total_price);
        feeText = (TextView) findViewById(R.id.pay_success_fee);
        qrcodeFrame = findViewById(R.id.pay_success_qrcode_frame);
        serialText = (TextView) findViewById(R.id.pay_success_serial);
        qrcodeLayout = findViewById(R.id.pay_success_qrcode_layout);
        qrcodeImage = (ImageView) findViewById(R.id.pay_success_qrcode);
        goodsDivider = findViewById(R.id.pay_success_goods_divider);
        goodsHeader = findViewById(R.id.pay_success_goods_header);
        goodsNameText = (TextView) findViewById(R.id.pay_success_goods_name);
        goodsCountText = (TextView) findViewById(R.id.pay_success_goods_count);
        goodsContainer = findViewById(R.id.pay_success_goods_container);
        goodsTipText = (TextView) findViewById(R.id.pay_success_goods_tip);
        // Also stored in the static goodsListView, replacing the list of any earlier instance.
        goodsListView = (ListView) findViewById(R.id.pay_success_goods_list);
        ticketAmountText = (TextView) findViewById(R.id.pay_success_ticket_amount);
        goodsAmountText = (TextView) findViewById(R.id.pay_success_goods_amount);
        refreshButton = (TextView) findViewById(R.id.pay_success_refresh);
        payBar = findViewById(R.id.pay_success_pay_bar);
        // The refresh, cancel and pay buttons all go to this activity's onClick; the share button
        // has its own listener.
        refreshButton.setOnClickListener(this);
        findViewById(R.id.pay_success_share).setOnClickListener(new OrderPaySuccessDialogClickListener(this));
        findViewById(R.id.pay_success_cancel).setOnClickListener(this);
        findViewById(R.id.pay_success_pay).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // ORDER must be present: the lines below dereference order without a null check.
        order = (Order) getIntent().getSerializableExtra("ORDER");
        fromType = getIntent().getStringExtra("FLAG");
        // Four lines: movie name; cinema and hall; start date and time; seat info.
        movieText.setText(order.movie_name + "\n" + order.cinema_name + " " + order.hall_name + "\n"
                + order.start_date + " " + order.start_time + "\n" + order.seat_info);
        // Set before start(), so the flag is already true when the new thread runs.
        refreshRunning = true;
        new OrderPaySuccessRefreshThread(this).start();
        loadDetail();
    }

    private void loadDetail() {
        // Shows the loading state, then requests the detail for the current order.order_num; the
        // reply goes to detailCallback.
        showLoading();
        OrderApi.getOrderDetail(order.order_num, detailCallback);
    }

    /** After a detail load: the status, the pay bar for an unpaid order, and a new countdown. */
    void refreshViews() {
        statusText.setText(orderResult.status_result_msg);
        // Only status "3" shows the pay bar; any other value, null included, hides it.
        payBar.setVisibility("3".equals(orderResult.order_status) ? View.VISIBLE : View.GONE);
        // A load that finishes at time T sets the deadline to T + 30000 ms; until countingDown is
        // cleared again, refresh taps do nothing.
        deadline = System.currentTimeMillis() + REFRESH_WAIT;
        countingDown = true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.pay_success_refresh) {
            // Only once the countdown has run out.
            if (!countingDown) {
                loadDetail();
            }
        } else if (id == R.id.pay_success_cancel) {
            // Only asks for confirmation here; what happens on confirm is left to
            // OrderPaySuccessCancelListener. The dialog is kept in the inherited dialog field.
            dialog = DialogUtil.showDialog(this, 0, getString(R.string.warm_tip),
                    getString(R.string.order_cancel_confirm), 0, new OrderPaySuccessCancelListener(this));
        } else if (id == R.id.pay_success_pay) {
            showLoading();
            // The reply goes to requestCallback, the same listener that receives cancel replies.
            OrderApi.requestUnfinishedOrder(order.order_num, requestCallback);
        }
    }

    /**
     * The unfinished order (orderCreate) goes into the order, which then opens in the confirm
     * screen, as on the order list's paying page; an expired seat lock only shows a message.
     */
    void showUnfinishedOrder() {
        // Both the money fields and the order-money fields get the same total price, and both fee
        // fields get the same fee.
        order.show_id = order.play_id;
        order.order_num = orderCreate.order_num;
        order.total_money = orderCreate.total_price;
        order.total_fee = orderCreate.total_fee;
        order.order_money = orderCreate.total_price;
        order.order_fee = orderCreate.total_fee;
        order.goods_price = orderCreate.goods_price;
        order.ticket_price = orderCreate.ticket_price;
        order.server_time = orderCreate.server_time;
        order.order_create_time = orderCreate.order_create_time;
        order.is_app_cardPay_verify = orderCreate.is_app_cardPay_verify;
        // Only the first bound card is kept; with a null or empty list the order keeps its
        // previous bind_cards.
        if (orderCreate.bind_cards != null && orderCreate.bind_cards.size() > 0) {
            order.bind_cards = orderCreate.bind_cards.get(0);
        }
        order.lock_ttl = orderCreate.lock_ttl;
        // A lock_ttl that parses to zero or less counts as expired: a toast shows and the confirm
        // screen is not opened.
        if (StringUtils.parseLong(order.lock_ttl) <= 0) {
            ToastUtils.show(this, R.string.order_pay_timeout);
        } else {
            ActivityNavigator.openOrderConfirm(this, null, order, null, true);
        }
    }

    /** Code 205 with a stored token asks for a new login; other failures show the message. */
    @Override
    public void handleError(int mode, String url, HttpResult result) {
        // All three must hold: a non-null result, code 205 and a non-empty stored session id. A
        // 205 with no stored session falls through to the message branch.
        if (result != null && result.code == 205
                && StringUtils.isNotEmpty(AppContext.getInstance().preferences.getSessionId())) {
            dialog = DialogUtil.showDialog(this, 0, getString(R.string.warm_tip),
                    getString(R.string.login_expire_tip), getString(R.string.common_ok), 0,
                    new OrderPaySuccessLogoutListener(this));
            // Not cancelable, so the only way out is the OK button and
            // OrderPaySuccessLogoutListener.
            dialog.setCancelable(false);
        } else if (result != null && StringUtils.isNotEmpty(result.message)) {
            // A null result, or one with an empty message, shows no dialog at all.
            dialog = DialogUtil.showDialog(this, 0, getString(R.string.warm_tip), result.message,
                    getString(R.string.common_ok), 0, new OrderPaySuccessEmptyDialogListener(this));
        }
    }

    Bitmap createQrBitmap(String text) {
        try {
            // Asks ZXing for a 400 by 400 QR code; the bitmap takes the matrix's actual width and
            // height read next.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major layout: module (x, y) goes to index y * width + x, set modules
                    // black and the rest white. For example, in a 400-wide matrix (3, 2) lands at
                    // index 803.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Sizes a list inside the scroll view to the sum of its rows, kept in listHeight. */
    public static void setListViewHeight(ListView listView) {
        OrderConfirmActivity.measureListViewHeight(listView);
        // Read after measureListViewHeight, so listHeight holds whatever height that call left in
        // the layout params.
        listHeight = listView.getLayoutParams().height;
    }

    @Override
    protected void addReceiverActions(IntentFilter filter) {
        // Calls super first so the base class's actions stay registered alongside this one.
        super.addReceiverActions(filter);
        filter.addAction("RETURN_MAIN_ACTIVITY");
    }

    @Override
    public void onEvent(String action, int code, Bundle data) {
        // RETURN_MAIN_ACTIVITY closes this screen; every other action goes on to the base class.
        if (action.equals("RETURN_MAIN_ACTIVITY")) {
            finish();
        } else {
            super.onEvent(action, code, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Both flags are cleared before super.onDestroy, so other threads reading them see that
        // the screen is going away.
        refreshRunning = false;
        countingDown = false;
        super.onDestroy();
    }
}
