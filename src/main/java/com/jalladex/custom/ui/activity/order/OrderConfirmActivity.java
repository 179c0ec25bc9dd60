/*
 * Runs the order-confirmation screen. It reads the order or the locked seats from the intent,
 * resets the static price parts and starts a countdown thread that writes the time left into the
 * title. Once the poster animation ends, it fills the summary and requests the cards and prices
 * through listener objects, which call back into applyPrice, applyCouponPrice, applyCardPrice and
 * bindMemberCard. Each price path writes the static ticketPrice, handleFee and couponPrice, and
 * updateTotalPrice then redraws the total from them plus maipinPrice. The card, coupon and online
 * ticks live in the icon view tags, which initViews sets before any click can read them.
 */
package com.jalladex.custom.ui.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalladex.custom.R;
import com.jalladex.custom.application.AppContext;
import com.jalladex.custom.entity.Calculate;
import com.jalladex.custom.entity.Coupon;
import com.jalladex.custom.entity.LockSeatInfo;
import com.jalladex.custom.entity.MaipinInfos;
import com.jalladex.custom.entity.maipinInfo;
import com.jalladex.custom.net.entity.CinemaData;
import com.jalladex.custom.net.entity.MemberCard;
import com.jalladex.custom.net.entity.Order;
import com.jalladex.custom.net.entity.OrderCreate;
import com.jalladex.custom.net.entity.ShowInfo;
import com.jalladex.custom.ui.BaseActivity;
import com.jalladex.custom.ui.DialogUtil;
import com.jalladex.custom.ui.activity.MoreActivity;
import com.jalladex.custom.ui.widget.ConfirmDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import adapters.MaipinAdapter;
import api.HttpClient;
import api.HttpResult;
import api.OrderApi;
import app.ui.flow.ActivityNavigator;
import app.ui.flow.ImageLoader;
import app.ui.flow.JsonUtils;
import app.ui.flow.PayBottomDialog;
import app.ui.flow.StringUtils;
import app.ui.flow.ToastUtils;
import util.NumberUtils;

/**
 * 确认订单: the locked seats (or an unpaid order, daizhifu) with the lock countdown in the title,
 * the cinema's goods, the pay choice (member card, coupons or online) and the total. Submit creates
 * the order; a card order is paid with the card here, any other goes on to the payment screen.
 * The price parts are static, as MoreActivity (the goods overlay) and MaipinAdapter share them.
 */
public class OrderConfirmActivity extends BaseActivity implements View.OnClickListener {

    // 价格组成：总价 = ticketPrice - couponPrice + maipinPrice + handleFee
    public static double ticketPrice;
    /**
     * Inside this class it is only zeroed in initData and taken from order.goods_price for an
     * unpaid order; updateTotalPrice adds it to the total as it stands.
     */
    public static double maipinPrice;
    public static double handleFee;
    /**
     * Derived in applyPrice as ticket + goods + fee − total; for example ticket 40, goods 10, fee
     * 2 and total 45 give 7, and updateTotalPrice then shows 10 + 2 + (40 − 7) = 45.
     */
    public static double couponPrice;
    // 更多卖品：服务器卖品列表、浮层中已选件数、浮层确认的卖品
    public static List<maipinInfo> moreMaipinList;
    /**
     * Recomputed by openMoreGoods as the sum of the counts already chosen for the goods passed to
     * the overlay.
     */
    public static int moreMaipinCount;
    /**
     * Static, so it outlives one screen; initData clears it so that goods from an earlier order
     * are not counted in getGoodsInfo for a new one.
     */
    public static List<maipinInfo> selectedMaipinList = new ArrayList<maipinInfo>();

    /**
     * Static so that the static updateTotalPrice can reach them; they stay null until initViews
     * runs, which updateTotalPrice checks before drawing.
     */
    public static ListView maipinListView;
    public static TextView orderTotalTextView;
    public static TextView maipinPriceTextView;
    public static TextView priceDetailTextView;
    public static ImageView tipImageView;

    /**
     * Never null after initData, which falls back to an empty Order, so later field reads need no
     * null check.
     */
    Order order;
    OrderCreate orderCreate;
    public ShowInfo showInfo;
    LockSeatInfo lockSeatInfo;
    MaipinInfos maipinInfos;
    /**
     * The price without card or coupons; abandonCard and giving up coupons return to it, and the
     * coupon list is opened from it.
     */
    public Calculate defaultCalculate;
    /**
     * Its card_pay_verify decides whether submit asks for the card password first.
     */
    public Calculate cardCalculate;
    public Calculate couponCalculate;
    MemberCard memberCard;
    public MemberCard selectedCard;
    List<MemberCard> memberCards = new ArrayList<MemberCard>();
    public List<Coupon> selectedCoupons = new ArrayList<Coupon>();
    // 优惠券列表（OrderCouponPayActivity）选中的活动优惠券及其页（coupon_type）
    ArrayList<String> activityCouponIds = new ArrayList<String>();
    int couponType;
    String cardId = "";
    String cardPhone = "";
    /**
     * Sent to createOrder only while the card icon is ticked; emptied whenever a card is given up
     * or coupons are confirmed.
     */
    public String selectedCardId = "";
    private String cinemaId = "";

    /**
     * The countdown handler, also handed to the pay dialog.
     */
    Handler handler = new CountdownHandler(this);
    /**
     * Subtracted from lockSeconds in updateCountdown and finishWithOrder to get the seconds of the
     * seat lock that are left.
     */
    int elapsedSeconds;
    private long lockSeconds;
    /**
     * Set before the timer thread starts; onDestroy, the timeout in updateCountdown and
     * finishWithOrder clear it.
     */
    boolean countingDown;
    /**
     * True when the screen pays an order that already exists (intent extra "daizhifu"): no cards,
     * no goods overlay and no seat unlock on leaving.
     */
    boolean daiZhiFu;
    /**
     * Set in onRestart before the card list is read again; the onRestart comment ties this reread
     * to CardListHttpListener.
     */
    boolean returnedFromGoods;

    // 页面显示的卖品（多于一个时只显示第一个）
    private List<maipinInfo> maipinList = new ArrayList<maipinInfo>();
    /**
     * Adapter over maipinList, so copyMaipinList changes what it shows.
     */
    BaseAdapter maipinAdapter;

    public PayBottomDialog payDialogHelper;

    View posterLayout;
    View posterImageView;
    EditText emptyEditText;
    View maipinLayout;
    View moreLayout;
    TextView goodsNameTextView;
    ImageView cardSelectedIcon;
    ImageView quanSelectedIcon;
    ImageView onlineSelectedIcon;
    TextView quanSelfNumTextView;
    TextView quanValueTextView;
    View couponYouhuiLayout;
    private TextView cardTextView;
    private View cancelButton;

    /**
     * Each listener is built once with this activity and reused for every request of its kind.
     */
    HttpClient.HttpListener cardListCallback = new CardListHttpListener(this);
    HttpClient.HttpListener priceCallback = new DiscountFirstCallback(this);
    HttpClient.HttpListener couponListCallback = new CouponListHttpListener(this);
    HttpClient.HttpListener goodsCallback = new OrderConfirmGoodsCallback(this);
    HttpClient.HttpListener createOrderCallback = new CreateOrderHttpListener(this);
    HttpClient.HttpListener balanceCallback = new PayStatusListener(this);
    HttpClient.HttpListener payCallback = new OrderHttpListener(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_confirm;
    }

    @Override
    protected void initViews() {
        posterLayout = findViewById(R.id.oc_poster_layout);
        posterImageView = findViewById(R.id.oc_poster_image);
        emptyEditText = (EditText) findViewById(R.id.oc_empty_edit);
        maipinLayout = findViewById(R.id.oc_goods_layout);
        goodsNameTextView = (TextView) findViewById(R.id.oc_goods_name);
        maipinListView = (ListView) findViewById(R.id.oc_goods_list);
        moreLayout = findViewById(R.id.oc_more_goods);
        cardSelectedIcon = (ImageView) findViewById(R.id.oc_card_icon);
        cardTextView = (TextView) findViewById(R.id.oc_card_text);
        quanSelectedIcon = (ImageView) findViewById(R.id.oc_coupon_icon);
        quanSelfNumTextView = (TextView) findViewById(R.id.oc_coupon_num);
        quanValueTextView = (TextView) findViewById(R.id.oc_coupon_value);
        couponYouhuiLayout = findViewById(R.id.oc_coupon_discount);
        onlineSelectedIcon = (ImageView) findViewById(R.id.oc_online_icon);
        orderTotalTextView = (TextView) findViewById(R.id.oc_total);
        tipImageView = (ImageView) findViewById(R.id.oc_tip_image);
        priceDetailTextView = (TextView) findViewById(R.id.oc_price_detail);
        maipinPriceTextView = (TextView) findViewById(R.id.oc_maipin_price);
        cancelButton = findViewById(R.id.oc_cancel_order);

        // The activity handles these clicks in onClick; the return-seat button has a listener of
        // its own.
        moreLayout.setOnClickListener(this);
        findViewById(R.id.oc_card_layout).setOnClickListener(this);
        findViewById(R.id.oc_coupon_layout).setOnClickListener(this);
        findViewById(R.id.oc_online_layout).setOnClickListener(this);
        findViewById(R.id.oc_submit).setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        findViewById(R.id.oc_return_seat).setOnClickListener(new ReturnSeatClickListener(this));

        // show(true) opens the dialog for the card choice and show(false) opens it for the coupons
        // (refreshCardSelection, refreshCouponSelection).
        payDialogHelper = new PayBottomDialog(this, (RelativeLayout) findViewById(R.id.oc_pay_dialog), handler);
        maipinAdapter = new MaipinAdapter(this, maipinList, 0);
        maipinListView.setAdapter(maipinAdapter);
        // Gives every icon a Boolean tag, so onClick and submitOrder read false for card and
        // coupon and true for online pay from the start.
        setPaySelection(false, false);
    }

    @Override
    protected void initData() {
        // Reads the extras "ORDER", "LOCKSEATINFO" and "daizhifu"; a missing order becomes a new
        // empty Order just below.
        order = (Order) getIntent().getSerializableExtra("ORDER");
        lockSeatInfo = (LockSeatInfo) getIntent().getSerializableExtra("LOCKSEATINFO");
        daiZhiFu = getIntent().getBooleanExtra("daizhifu", false);
        if (order == null) {
            order = new Order();
        }
        // Only show_id is filled in.
        showInfo = new ShowInfo();
        showInfo.show_id = order.show_id;
        // cinemaId stays "" when no cinema with an id is stored.
        CinemaData cinema = AppContext.getInstance().preferences.getCinema();
        if (cinema != null && cinema.id != null) {
            cinemaId = cinema.id;
        }
        // the price parts are static: a new order starts from nothing
        ticketPrice = 0;
        maipinPrice = 0;
        handleFee = 0;
        couponPrice = 0;
        moreMaipinList = null;
        moreMaipinCount = 0;
        selectedMaipinList.clear();

        // An unpaid order, or a screen with no lock info, counts down from order.lock_ttl;
        // otherwise the lock's own lock_ttl is used.
        lockSeconds = StringUtils.parseLong(daiZhiFu || lockSeatInfo == null ? order.lock_ttl : lockSeatInfo.lock_ttl);
        countingDown = true;
        // countingDown is set just before the timer thread starts.
        new Thread(new OrderConfirmTimerTask(this)).start();
        // Draws the title once straight away, so the time shows before the first tick.
        updateCountdown();
    }

    @Override
    protected void onAfterInit() {
        ImageLoader.load(order.movie_img_url, (ImageView) posterImageView, R.drawable.home_poster_image);
        // The goods and prices are asked for once the poster has come in (OrderConfirmAnimationListener).
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom);
        // The animation listener is where the goods and prices are requested.
        animation.setAnimationListener(new OrderConfirmAnimationListener(this));
        posterLayout.startAnimation(animation);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // back from the coupon list ("cancel") keeps the coupons chosen before
        if (requestCode != 101 || data == null || data.getBooleanExtra("cancel", false)) {
            return;
        }
        boolean giveUp = data.getBooleanExtra("giveup", false);
        // Giving up falls back to the default price; otherwise the coupon list's price is used.
        couponCalculate = giveUp ? defaultCalculate : (Calculate) data.getSerializableExtra("calculate");
        // Without a "coupon_type" extra, the type comes from the chosen price.
        couponType = data.getIntExtra("coupon_type", couponCalculate.coupon_type);
        ArrayList<String> ids = data.getStringArrayListExtra("selectedcoupon");
        // Giving up, or getting no id list back, leaves no activity coupons.
        activityCouponIds = giveUp || ids == null ? new ArrayList<String>() : ids;
        List<Coupon> coupons = new ArrayList<Coupon>();
        // Keeps only the ticked offline coupons, and none when they are given up.
        for (Coupon coupon : (List<Coupon>) data.getSerializableExtra("selectedcouponoffline")) {
            if (coupon.isSelected && !giveUp) {
                coupons.add(coupon);
            }
        }
        // The card id is cleared before the coupon price is applied, as that price has no card.
        onCouponsConfirmed();
        // first is false, so applyCouponPrice unticks the card and ticks the coupon icon only when
        // at least one coupon remains.
        applyCouponPrice(couponCalculate.total_price, couponCalculate.ticket_price_and_coupon_subsidy,
                couponCalculate.goods_price, couponCalculate.handle_fee, coupons, false);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from the goods overlay, card binding or recharge: the goods change the total, and
        // the cards are read again without a new price (see CardListHttpListener).
        updateTotalPrice();
        // An unpaid order has no card list to refresh.
        if (!daiZhiFu) {
            returnedFromGoods = true;
            showLoading();
            OrderApi.getUserCinemaCards(cinemaId, cardListCallback);
        }
    }

    @Override
    protected void onDestroy() {
        // Once this is false, updateCountdown cannot raise the timeout dialog for a screen that is
        // going away.
        countingDown = false;
        super.onDestroy();
    }

    @Override
    public void onEvent(String action, int code, Bundle data) {
        // The back key posts RETURN_SEAT_ACTIVITY for a screen with no order yet.
        if ("RETURN_SEAT_ACTIVITY".equals(action)) {
            // Leaving before an order exists gives the locked seats back.
            if (!daiZhiFu && StringUtils.isEmpty(order.order_num)) {
                OrderApi.unlockSeats(order.show_id, getSeatIds(), "0", new ResultLogListener(this));
            }
            finish();
        } else if ("PAY_TIME_OUT_ACTIVITY".equals(action) || "ZHIFU_LOG_OUT".equals(action)) {
            finish();
        }
    }

    @Override
    protected void onBackKey() {
        // Three cases: an unpaid order just goes back, a created but unpaid order asks to be
        // cancelled, and anything else gives the seats back through the event.
        if (daiZhiFu) {
            super.onBackKey();
        } else if (StringUtils.isNotEmpty(order.order_num)) {
            // an order was created but not paid
            showCancelDialog();
        } else {
            postEvent("RETURN_SEAT_ACTIVITY", 0, null);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The card tick is read from the icon tag that setPaySelection sets.
        boolean cardSelected = Boolean.TRUE.equals(cardSelectedIcon.getTag());
        if (id == R.id.oc_more_goods) {
            openMoreGoods();
        } else if (id == R.id.oc_card_layout) {
            refreshCardSelection();
        } else if (id == R.id.oc_coupon_layout) {
            // While the card is ticked, coupons are reached only through a confirm dialog, because
            // a coupon price carries no card.
            if (cardSelected) {
                // coupons are priced without the card
                ConfirmDialog confirmDialog = new ConfirmDialog(this);
                confirmDialog.show();
                confirmDialog.setMessage("使用优惠券将不再使用会员卡，是否继续").confirmButton
                        .setOnClickListener(new CouponSwitchClickListener(this, confirmDialog, 2));
            } else {
                // the coupon list, priced without a card as the card is not ticked, opens at the total shown
                // here with the goods chosen here; its result comes back as 101
                Calculate shown = JsonUtils.fromJson(JsonUtils.toJson(Boolean.TRUE.equals(quanSelectedIcon.getTag())
                        ? couponCalculate : defaultCalculate), Calculate.class);
                // The JSON round trip makes a separate copy, so editing goods_price and
                // total_price does not change couponCalculate or defaultCalculate.
                shown.goods_price = NumberUtils.formatPrice(maipinPrice);
                // substring(1) drops the leading "¥" that updateTotalPrice writes, so "¥45.00"
                // becomes "45.00".
                shown.total_price = getOrderPriceText().substring(1);
                ActivityNavigator.openCouponPay(this, shown,
                        order.show_id, getSeatIds(), getGoodsInfo(), activityCouponIds, (Serializable) selectedCoupons, "",
                        String.valueOf(couponType), "", defaultCalculate);
            }
        } else if (id == R.id.oc_online_layout) {
            // With no card ticked, online pay is already ticked and the click does nothing.
            if (cardSelected) {
                ConfirmDialog confirmDialog = new ConfirmDialog(this);
                confirmDialog.show();
                confirmDialog.setMessage("您是否放弃使用会员卡").confirmButton
                        .setOnClickListener(new CouponSwitchClickListener(this, confirmDialog, 7));
            }
        } else if (id == R.id.oc_submit) {
            // The password is asked for only for a new order, with the card ticked and a card
            // price whose card_pay_verify is "1".
            if (!daiZhiFu && cardSelected && cardCalculate != null && "1".equals(cardCalculate.card_pay_verify)) {
                // the card asks for its password first
                ConfirmDialog confirmDialog = new ConfirmDialog(this);
                confirmDialog.show();
                confirmDialog.passwordInput.setVisibility(View.VISIBLE);
                confirmDialog.setMessage("请输入会员卡密码").confirmButton
                        .setOnClickListener(new MemberCardPasswordConfirmListener(this, confirmDialog));
            } else {
                // Every other submit goes to the purchase confirm dialog, whose listener goes on
                // from there.
                showOrderConfirmDialog();
            }
        } else if (id == R.id.oc_cancel_order) {
            showCancelDialog();
        }
    }

    /**
     * Fills the order summary and starts the card list, which goes on to the first price
     * (CardListHttpListener, DiscountFirstCallback) and the coupon count. An unpaid order keeps its
     * own price and is paid on the payment screen.
     */
    void refreshViews() {
        ((TextView) findViewById(R.id.oc_movie_name)).setText(order.movie_name);
        ((TextView) findViewById(R.id.oc_cinema_name)).setText(
                (order.cinema_name == null ? "" : order.cinema_name) + " " + (order.hall_name == null ? "" : order.hall_name));
        ((TextView) findViewById(R.id.oc_show_time)).setText(
                (order.start_date == null ? "" : order.start_date) + " " + (order.start_time == null ? "" : order.start_time));
        ((TextView) findViewById(R.id.oc_seat_info)).setText(order.seat_info);
        // The cancel button shows only for an unpaid order.
        setViewVisible(daiZhiFu, cancelButton);
        quanSelfNumTextView.post(new ShowOrderViewsRunnable(this));
        // An unpaid order hides the pay choices and the goods overlay and shows the order's own
        // prices.
        if (daiZhiFu) {
            setViewVisible(false, findViewById(R.id.oc_pay_layout));
            setViewVisible(false, moreLayout);
            // maipinPrice is set first because applyPrice does not set it, while updateTotalPrice
            // reads it.
            maipinPrice = parseMoney(order.goods_price);
            // The order's total_fee is passed as the handling fee.
            applyPrice(order.total_price, order.ticket_price, order.goods_price, order.total_fee);
        } else {
            showLoading();
            OrderApi.getUserCinemaCards(cinemaId, cardListCallback);
        }
    }

    // 倒计时，锁座时间到后提示并返回选座
    void updateCountdown() {
        // Clamped at 0; for example lockSeconds 900 and elapsedSeconds 125 leave 775, shown as
        // "[12:55]" (775 / 60 = 12, 775 % 60 = 55).
        long left = Math.max(0, lockSeconds - elapsedSeconds);
        titleBar.setTitle(getTitle() + String.format(" [%02d:%02d]", left / 60, left % 60));
        // countingDown is cleared at the first zero, so later ticks at zero do not open the dialog
        // again.
        if (left == 0 && countingDown) {
            countingDown = false;
            // No dialog is shown on a screen that is finishing.
            if (isFinishing()) {
                return;
            }
            // Any open dialog gives way to the timeout notice.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = DialogUtil.showDialog(this, 0, getString(R.string.warm_tip), getString(R.string.order_confirm_over_time),
                    getString(R.string.common_i_know), 0, new OrderConfirmTimeoutListener(this));
            // The notice can only be closed through its button, whose listener handles the
            // timeout.
            dialog.setCancelable(false);
        }
    }

    /********** 价格 **********/

    private static double parseMoney(String money) {
        // NumberUtils.parsePrice's result is turned into a String and parsed back to a double.
        return Double.parseDouble(String.valueOf(NumberUtils.parsePrice(money)));
    }

    /**
     * Shows a price: the ticket and the fee, and the coupon discount as what is left of ticket +
     * goods + fee over the total.
     */
    public void applyPrice(String total, String ticket, String goods, String fee) {
        // Only the ticket price, the fee and the coupon discount are written here; maipinPrice is
        // left as it is.
        ticketPrice = parseMoney(ticket);
        handleFee = parseMoney(fee);
        // An empty total means no discount; otherwise the discount is whatever ticket + goods +
        // fee is above the total.
        couponPrice = StringUtils.isEmpty(total) ? 0 : MoreActivity.subtractPrices(
                MoreActivity.addPrices(MoreActivity.addPrices(ticketPrice, parseMoney(goods)), handleFee), parseMoney(total));
        updateTotalPrice();
    }

    /**
     * A price with the given coupons and the coupon list's activity coupons (none: the first price,
     * or coupons given up). Coupons are priced without a card, so after the choice only the coupons
     * stay ticked.
     */
    public void applyCouponPrice(String total, String ticket, String goods, String fee, List<Coupon> coupons, boolean first) {
        // Copied into a new list, so the later clear in applyCardPrice does not touch the caller's
        // list.
        selectedCoupons = coupons == null ? new ArrayList<Coupon>() : new ArrayList<Coupon>(coupons);
        // Offline and activity coupons count together; one coupon and two activity ids show
        // "已选3张".
        int count = selectedCoupons.size() + activityCouponIds.size();
        // For the first price the icons stay as bindMemberCard left them.
        if (!first) {
            setPaySelection(false, count > 0);
        }
        if (count == 0) {
            showCouponsUnused();
        } else {
            quanSelfNumTextView.setText("已选" + count + "张");
            quanValueTextView.setText("已使用");
        }
        applyPrice(total, ticket, goods, fee);
        // The discount label shows only when coupons are in use and the derived discount is not
        // zero.
        if (count > 0) {
            ((TextView) couponYouhuiLayout).setText("优惠¥" + NumberUtils.formatPrice(couponPrice));
            setViewVisible(couponPrice != 0, couponYouhuiLayout);
        }
    }

    /**
     * The card chosen in the pay dialog with its price.
     */
    public void applyCardPrice(Calculate calculate, int type, MemberCard card, String promoId, String subsidyType) {
        // Choosing a card drops every coupon, ticks the card and shows its price.
        cardCalculate = calculate;
        selectedCoupons.clear();
        activityCouponIds.clear();
        setPaySelection(true, false);
        showCouponsUnused();
        applyPrice(calculate.total_price, calculate.ticket_price_and_coupon_subsidy, calculate.goods_price, calculate.handle_fee);
    }

    /**
     * The default card of the first price, or none (null).
     */
    void bindMemberCard(MemberCard card) {
        // With no card, the text tells apart having no card at all from having cards that do not
        // apply here.
        if (card == null) {
            selectedCardId = "";
            cardTextView.setText(memberCards.isEmpty() ? getString(R.string.order_payment_no_card)
                    : getString(R.string.order_payment_card_not_support_short));
            setPaySelection(false, false);
        } else {
            // The card's id is what createOrder receives while the card stays ticked.
            selectedCardId = card.id;
            selectedCard = card;
            updatePayCard(card);
            setPaySelection(true, false);
        }
    }

    public void updatePayCard(MemberCard card) {
        // Card level, card number and balance are filled into the order_payment_card_info format.
        cardTextView.setText(getString(R.string.order_payment_card_info, card.card_level_name, card.card_num, card.balance));
    }

    /** The card is given up: default price, online pay. */
    public void abandonCard() {
        // When no default price is known yet, the prices shown stay as they are.
        selectedCardId = "";
        setPaySelection(false, false);
        if (defaultCalculate != null) {
            applyPrice(defaultCalculate.total_price, defaultCalculate.ticket_price_and_coupon_subsidy,
                    defaultCalculate.goods_price, defaultCalculate.handle_fee);
        }
    }

    public void onCouponsConfirmed() {
        // the coupons' price has no card
        selectedCardId = "";
    }

    public void onNoMemberCard() {
        // Clears the card and its id and shows the no-card text.
        memberCard = null;
        selectedCardId = "";
        cardTextView.setText(R.string.order_payment_no_card);
    }

    /** No coupon in use: "未使用", and the available count again once it is known (the tag). */
    private void showCouponsUnused() {
        quanValueTextView.setText("未使用");
        // A null tag means the available count has not come in yet; otherwise it is shown again
        // from the tag.
        if (quanSelfNumTextView.getTag() == null) {
            quanSelfNumTextView.post(new ShowCouponViewsAltRunnable(this));
        } else {
            showCouponCount((Integer) quanSelfNumTextView.getTag());
        }
    }

    void showCouponCount(int count) {
        // The count is kept in the tag so that showCouponsUnused can show it again after coupons
        // are dropped.
        quanSelfNumTextView.setTag(Integer.valueOf(count));
        quanSelfNumTextView.setText(count > 0 ? count + "张可用" : "无可用");
        quanSelfNumTextView.post(new ShowCouponViewsRunnable(this));
    }

    /** The selection icons; online pay is ticked whenever the card is not. */
    private void setPaySelection(boolean card, boolean coupon) {
        // Card and coupon are set independently, and online pay is always the opposite of card;
        // the tags hold autoboxed Booleans.
        cardSelectedIcon.setImageResource(card ? R.drawable.zhifu_icon_duoxuanxuanzhong : R.drawable.wodehuiyuanka_icon_danxuan_weixuan);
        cardSelectedIcon.setTag(card);
        quanSelectedIcon.setImageResource(coupon ? R.drawable.zhifu_icon_duoxuanxuanzhong : R.drawable.wodehuiyuanka_icon_danxuan_weixuan);
        quanSelectedIcon.setTag(coupon);
        onlineSelectedIcon.setImageResource(!card ? R.drawable.zhifu_icon_duoxuanxuanzhong : R.drawable.wodehuiyuanka_icon_danxuan_weixuan);
        onlineSelectedIcon.setTag(!card);
    }

    /**
     * Draws the total from the static parts, as MoreActivity.refreshPriceDisplay does for the
     * overlay; the breakdown shows when goods, a discount or a fee join the ticket price.
     */
    public static void updateTotalPrice() {
        // Static and callable from other screens, so it does nothing until initViews has bound the
        // views.
        if (orderTotalTextView == null) {
            return;
        }
        // total = (goods + fee) + (ticket − discount); goods 10, fee 2, ticket 40 and discount 7
        // give ¥45.
        double all = MoreActivity.addPrices(MoreActivity.addPrices(maipinPrice, handleFee),
                MoreActivity.subtractPrices(ticketPrice, couponPrice));
        orderTotalTextView.setText("¥" + NumberUtils.formatPrice(all));
        priceDetailTextView.setText("电影票¥" + NumberUtils.formatPrice(ticketPrice));
        // The breakdown lists only the parts that are not zero; an empty breakdown hides the
        // detail views.
        StringBuilder sb = new StringBuilder();
        if (maipinPrice != 0) {
            sb.append("+小吃¥" + NumberUtils.formatPrice(maipinPrice));
        }
        if (couponPrice != 0) {
            sb.append("-优惠¥" + NumberUtils.formatPrice(couponPrice));
        }
        if (handleFee != 0) {
            sb.append("+手续费¥" + NumberUtils.formatPrice(handleFee));
        }
        maipinPriceTextView.setText(sb.toString());
        priceDetailTextView.post(sb.length() == 0 ? new HideDiscountViewsRunnable() : new ShowDiscountViewsRunnable());
    }

    public String getOrderPriceText() {
        // Includes the leading "¥"; callers strip it with substring(1).
        return orderTotalTextView.getText().toString();
    }

    /********** 卖品 **********/

    void setViewVisible(boolean visible, View view) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** The cinema's goods: the first one shows here, all of them in the overlay. */
    void copyMaipinList(List<maipinInfo> list) {
        // Only the first item is copied, with count 0, so the page shows one item with nothing
        // chosen.
        maipinList.clear();
        if (list != null && list.size() > 0) {
            maipinList.add(copyOf(list.get(0), 0));
        }
        // The list height is set again after the change, since it sits inside a scroll view.
        measureListViewHeight(maipinListView);
    }

    /**
     * A fresh object with the given count, so the server's list items keep their own counts.
     */
    private static maipinInfo copyOf(maipinInfo item, int count) {
        maipinInfo info = new maipinInfo();
        info.setMaipinId(item.getMaipinId());
        info.setMaipinNameStr(item.getMaipinNameStr());
        info.setMaipinTypeStr(item.getMaipinTypeStr());
        info.setMaipinPriceStr(item.getMaipinPriceStr());
        info.setMaipinYuanJiaStr(item.getMaipinYuanJiaStr());
        info.setPicUrl(item.getPicUrl());
        info.setOver_inventory_sell_flag(item.getOver_inventory_sell_flag());
        info.setGoods_inventory(item.getGoods_inventory());
        info.setMaipinShu(count);
        return info;
    }

    /** Opens the goods overlay with the goods chosen there before. */
    private void openMoreGoods() {
        // Does nothing until the goods have loaded.
        if (maipinInfos == null || moreMaipinList == null) {
            return;
        }
        ArrayList<maipinInfo> list = new ArrayList<maipinInfo>();
        // Each overlay item gets the count chosen for the same id before; with duplicates the last
        // match wins. An item chosen twice and one not chosen give moreMaipinCount 2.
        moreMaipinCount = 0;
        for (maipinInfo item : moreMaipinList) {
            int count = 0;
            for (maipinInfo chosen : selectedMaipinList) {
                if (chosen.getMaipinId() == item.getMaipinId()) {
                    count = chosen.getMaipinShu();
                }
            }
            moreMaipinCount += count;
            list.add(copyOf(item, count));
        }
        Intent intent = new Intent(this, MoreActivity.class);
        // The overlay receives the page count, cinema, goods heading, the list with counts and the
        // current total without "¥".
        intent.putExtra("PAGENUM", maipinInfos.total_page_num);
        intent.putExtra("CINEMAID", cinemaId);
        intent.putExtra("GOODSNAME", maipinInfos.cinema_goods_name);
        intent.putExtra("MoreList", list);
        intent.putExtra("ORDERPRICE", getOrderPriceText().substring(1));
        startActivity(intent);
    }

    /** A list inside the scroll view is as high as all its rows. */
    public static void measureListViewHeight(ListView listView) {
        // Without an adapter nothing is measured.
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Row heights plus one divider between each pair of rows; three rows of 80 with divider 2
        // give 244, and an empty list gives 0.
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    /********** 下单 **********/

    public String getSeatIds() {
        // The lock's seat ids win when present; otherwise the order's seat_ids are used.
        return lockSeatInfo != null && StringUtils.isNotEmpty(lockSeatInfo.seat_id) ? lockSeatInfo.seat_id : order.seat_ids;
    }

    /** The chosen goods as "goodsId:num,…", here and in the overlay together. */
    public String getGoodsInfo() {
        // A LinkedHashMap keeps the first-seen order and adds counts for the same id across both
        // lists.
        Map<Integer, Integer> counts = new LinkedHashMap<Integer, Integer>();
        List<maipinInfo> all = new ArrayList<maipinInfo>(maipinList);
        all.addAll(selectedMaipinList);
        for (maipinInfo item : all) {
            // Items with count 0 are skipped; id 5 ×1 here plus id 5 ×2 and id 8 ×1 from the
            // overlay give "5:3,8:1", and nothing chosen gives "".
            if (item.getMaipinShu() > 0) {
                Integer count = counts.get(item.getMaipinId());
                counts.put(item.getMaipinId(), (count == null ? 0 : count) + item.getMaipinShu());
            }
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<Integer, Integer> entry : counts.entrySet()) {
            sb.append(sb.length() == 0 ? "" : ",").append(entry.getKey()).append(":").append(entry.getValue());
        }
        return sb.toString();
    }

    void showOrderConfirmDialog() {
        // Any open dialog is closed before the purchase confirmation.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = DialogUtil.showDialog(this, 0, getString(R.string.warm_tip),
                "您确定购买" + order.start_date + " " + order.start_time + "的《" + order.movie_name + "》 "
                        + order.seat_info + "么?",
                getString(R.string.order_payment_confirm), getString(R.string.order_payment_i_want), 0,
                new OrderConfirmRetryListener(this));
    }

    /**
     * Creates the order (an unpaid one is read again, one made here is paid again by card or goes on);
     * CreateOrderHttpListener / OrderHttpListener / PayStatusListener go on.
     */
    void submitOrder() {
        showLoading();
        // An unpaid order is only read again; payCallback goes on from there.
        if (daiZhiFu) {
            OrderApi.requestUnfinishedOrder(order.order_num, payCallback);
            return;
        }
        // An order number here means the order was already created on this screen.
        if (StringUtils.isNotEmpty(order.order_num)) {
            // the order made here before, whose card payment was refused, is paid again by card,
            // or, with the card given up, goes on to the payment screen
            if (Boolean.TRUE.equals(cardSelectedIcon.getTag())) {
                OrderApi.payWithCard(order.order_num, cardPhone, getOrderPriceText().substring(1), balanceCallback);
            } else {
                hideLoading();
                finishWithOrder();
            }
            return;
        }
        // Coupon numbers and activity coupon ids are sent only while the coupon icon is ticked;
        // otherwise both are "".
        StringBuilder coupons = new StringBuilder();
        String activityCoupons = "";
        if (Boolean.TRUE.equals(quanSelectedIcon.getTag())) {
            for (Coupon coupon : selectedCoupons) {
                coupons.append(coupons.length() == 0 ? "" : ",").append(coupon.quanNum);
            }
            activityCoupons = TextUtils.join(",", activityCouponIds);
        }
        // A missing lock sends an empty lock flag, and the card id goes only with a ticked card.
        OrderApi.createOrder(order.show_id, getSeatIds(), lockSeatInfo == null ? "" : lockSeatInfo.lock_flag,
                Boolean.TRUE.equals(cardSelectedIcon.getTag()) ? selectedCardId : "", getGoodsInfo(), coupons.toString(), activityCoupons,
                AppContext.getInstance().preferences.getMobile(), createOrderCallback);
    }

    /** Goes on to the payment screen with the created (or unpaid) order and its lock time. */
    void finishWithOrder() {
        // Stops the countdown before leaving for the payment screen.
        countingDown = false;
        LockSeatInfo lock = new LockSeatInfo();
        lock.seat_id = getSeatIds();
        // The payment screen gets the seconds left here, unless the created order brings its own
        // lock_ttl.
        lock.lock_ttl = String.valueOf(Math.max(0, lockSeconds - elapsedSeconds));
        // After createOrder, the created order's number, prices, times and card verify flag
        // replace those of the order passed in.
        if (orderCreate != null) {
            order.order_num = orderCreate.order_num;
            order.total_price = orderCreate.total_price;
            order.total_fee = orderCreate.total_fee;
            order.goods_price = orderCreate.goods_price;
            order.ticket_price = orderCreate.ticket_price;
            order.server_time = orderCreate.server_time;
            order.order_create_time = orderCreate.order_create_time;
            order.is_app_cardPay_verify = orderCreate.is_app_cardPay_verify;
            if (StringUtils.isNotEmpty(orderCreate.lock_ttl)) {
                lock.lock_ttl = orderCreate.lock_ttl;
            }
        }
        ActivityNavigator.openOrderPayment(this, order, lock);
        finish();
    }

    private void showCancelDialog() {
        // CancelOrderDialogListener handles the answer.
        dialog = DialogUtil.showDialog(this, 0, getString(R.string.warm_tip), getString(R.string.order_cancel_confirm), 0,
                new CancelOrderDialogListener(this));
    }

    /********** 弹窗 **********/

    void refreshCardSelection() {
        payDialogHelper.show(true);
    }

    void refreshCouponSelection() {
        payDialogHelper.show(false);
    }

    /** Mode 2 reopens the card choice on confirm; cancel leaves the screen (ConfirmDialogCallback). */
    public void showDialog(String message, int mode) {
        // The mode goes to ConfirmDialogCallback, which decides what confirm and cancel do.
        dialog = DialogUtil.showDialog(this, 0, getString(R.string.warm_tip), message, 0, new ConfirmDialogCallback(this, mode));
    }

    /** The promotion has changed: confirming drops it from the order (ClearPromoCallback). */
    void showErrorDialog(String message) {
        // An empty message falls back to the order_ticket_buy_failure text.
        dialog = DialogUtil.showDialog(this, 0, getString(R.string.warm_tip),
                StringUtils.isEmpty(message) ? getString(R.string.order_ticket_buy_failure) : message,
                getString(R.string.common_ok), 0, new ClearPromoCallback(this));
    }

    public void showErrorMessage(String message) {
        // No dialog is raised on a screen that is finishing.
        if (isFinishing()) {
            return;
        }
        dialog = DialogUtil.showDialog(this, 0, getString(R.string.warm_tip),
                StringUtils.isEmpty(message) ? getString(R.string.order_ticket_buy_failure) : message,
                getString(R.string.common_ok), 0, new EmptyConfirmCallback(this));
    }

    void onApiError(HttpResult result) {
        // Code 205 while a session id is stored shows the login_expire_tip dialog, which cannot be
        // dismissed by back; other errors show their message, if any, as a toast.
        if (result.code == 205 && StringUtils.isNotEmpty(AppContext.getInstance().preferences.getSessionId())) {
            dialog = DialogUtil.showDialog(this, 0, getString(R.string.warm_tip), getString(R.string.login_expire_tip),
                    getString(R.string.common_ok), 0, new LogoutFinishListener(this));
            dialog.setCancelable(false);
        } else if (StringUtils.isNotEmpty(result.message)) {
            ToastUtils.show(this, result.message);
        }
    }
}
