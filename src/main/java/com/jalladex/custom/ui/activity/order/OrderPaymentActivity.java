/*
 * Shows an order's payment screen: a three-page pager (card, online, coupon) under a matching tab
 * bar, a price panel and a countdown to the payment deadline. initViews finds the views and reads
 * the WeChat app id from manifest meta-data, which initData then needs to register the WeChat API.
 * initData takes the Order from the "ORDER" extra, binds its prices, starts the countdown thread
 * and fills the static BaseFragment fields, then builds the fragments and pager. Page changes go
 * through onPayStepChanged, which chooses which price fields are visible. Each dialog method
 * dismisses the dialog already in the shared dialog field before showing its own.
 */
package com.jalladex.custom.ui.activity.order;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.coupon2.CardPaymentFragment;
import app.coupon2.CouponPaymentFragment;
import app.coupon2.OnlinePaymentFragment;
import app.ui.flow.StringUtils;

import com.jalladex.custom.R;
import com.jalladex.custom.application.ConfigLoader;
import com.jalladex.custom.color.AppColors;
import com.jalladex.custom.net.entity.Order;
import com.jalladex.custom.ui.BaseActivity;
import com.jalladex.custom.ui.BaseFragment;
import com.jalladex.custom.ui.DialogUtil;
import com.jalladex.custom.ui.widget.CustomViewPager;
import com.jalladex.custom.ui.widget.SelectorTabLayout;
import util.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class OrderPaymentActivity extends BaseActivity{
	public CustomViewPager viewPager;
	SelectorTabLayout tabLayout;
	private ImageView tishiImage;

	private CardPaymentFragment cardFragment;
	private OnlinePaymentFragment onlineFragment;
	private CouponPaymentFragment couponFragment;

	private TextView navRightView;
	private TextView headerView;
	private TextView ticketPriceView;
	public TextView totalPriceView;
	private TextView priceUnitView;
	public TextView priceHintView;

	/**
	 * Static copy of the total last written by bindOrder or bindCouponOrder, kept in step with
	 * totalPriceView.
	 */
	public static String totalMoney;

	/**
	 * Filled from the manifest meta-data key wx_appid in initViews; initData registers it with
	 * WXAPIFactory and applyPayParams stamps it on each PayReq.
	 */
	public static String wxAppId;

	/** 规则提示*/
	private LinearLayout tipLayout;
	private TextView tipText;

	public Order order;
	// 订单活动创建的时间
	private long serverTime;
	private long createTime;
	// 支付剩余的时间
	private long startTime;
	/**
	 * Device-clock milliseconds: updateCountdown moves startTime forward to now and counts down to
	 * expireTime.
	 */
	private long expireTime;

	private TextView defaultPriceView;
	private LinearLayout feeLayout;
	private RelativeLayout ticketGoodsLayout;

	public String confirmMessage;
	
	private IWXAPI payManager;

	/**
	 * Receives the delayed message posted at the end of initData.
	 */
	Handler handler = new PaymentHandler(this);

	@Override
	protected int getLayoutId() {
		return R.layout.activity_order_payment;
	}

	@Override
	protected void initViews() {
		try {
			// If the package lookup throws, wxAppId keeps its previous value and only a stack
			// trace is logged.
			wxAppId = getPackageManager()
					.getApplicationInfo(getPackageName(),
							PackageManager.GET_META_DATA).metaData.getString("wx_appid");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		Logger.e(TAG, " appid = " + wxAppId);
		defaultPriceView = (TextView) findViewById(R.id.tv_price_default);
		feeLayout = (LinearLayout) findViewById(R.id.ll_price_fee);
		ticketGoodsLayout = (RelativeLayout) findViewById(R.id.rl_ticket_goods);
		this.ticketPriceView = (TextView) findViewById(R.id.order_movieprice);
		this.tishiImage = (ImageView) findViewById(R.id.order_tishiimage);
		this.headerView = (TextView) findViewById(R.id.order_payment_price_header);
		totalPriceView = (TextView) findViewById(R.id.order_payment_price);
		this.priceUnitView = (TextView) findViewById(R.id.order_payment_price_unit);
		this.priceHintView = (TextView) findViewById(R.id.order_payment_price_hint);
		this.viewPager = (CustomViewPager) findViewById(R.id.order_payment_pager);
		this.tabLayout = (SelectorTabLayout) findViewById(R.id.order_payment_tab);
		navRightView = (TextView) findViewById(R.id.nav_right);
		tipLayout = (LinearLayout) findViewById(R.id.layout_order_payment_tip);
		tipText = (TextView) findViewById(R.id.text_order_payment_tip);
		// Three tabs, one per pager page in the same order; OrderPagerAdapter.getCount returns the
		// same count of 3.
		tabLayout.setTabs(new int[] { R.string.order_payment_tab_card,
				R.string.order_payment_tab_online,
				R.string.order_payment_tab_coupon }, 0);
	}

	@Override
	protected void initData() {
		this.order = (Order) getIntent().getSerializableExtra("ORDER");

		Logger.e(TAG, " mOrderActivity ========= " + order.toString());
		if (order != null) {
			bindOrder(order);
		}
		// Starts in default-price mode, the same mode onPayStepChanged picks for the card page
		// while the card fragment uses its default price.
		setPriceMode(true);
		payManager = WXAPIFactory.createWXAPI(this, wxAppId, false);
		payManager.registerApp(wxAppId);
		confirmMessage = "您确定购买" + order.start_date + " " + order.start_time + "的"
				+ "《" + order.movie_name + "》 " + order.seat_info + "么?";
		serverTime = StringUtils.parseLong(order.server_time);
		createTime = StringUtils.parseLong(order.order_create_time);
		startTime = System.currentTimeMillis();
		// server_time and order_create_time are treated as seconds, because the difference is
		// multiplied by 1000 below. Example: 1300 and 1000 mean the order is 300 s old, leaving
		// (900 - 300) * 1000 = 600000 ms.
		long usedTime = serverTime - createTime;
		// 订单支付时限为15分钟
		long leftMillis = (15 * 60 - usedTime) * 1000;
		// The remaining time is added to the device clock here, so later checks compare device
		// time only.
		expireTime = startTime + leftMillis;
		startCountdown();
		// Called once directly, so the title bar shows the remaining time immediately.
		updateCountdown();
		// The static fields are filled before the three fragments below are created.
		BaseFragment.orderNum = order.order_num;
		BaseFragment.bindCards = order.bind_cards;
		BaseFragment.order = order.clone();
		Logger.e(TAG, " clone BaseFragmentCommon.mOrder  ========= " + order.toString());
		cardFragment = new CardPaymentFragment(this);
		onlineFragment = new OnlinePaymentFragment(this);
		couponFragment = new CouponPaymentFragment(this);

		tabLayout.setListener(new PaymentTabSelectListener(this));
		tabLayout.selectTab(0, 1);
		viewPager.setAdapter(new OrderPagerAdapter(getSupportFragmentManager()));
		// A limit of 2 with three pages keeps every page alive, so the fragment instances stay
		// attached while the user switches.
		viewPager.setOffscreenPageLimit(2);

		// 会员专享或不支持会员卡时禁止滑动
		if (order.is_member_only.equals("1") || ConfigLoader.nonsupportCard) {
			viewPager.setScanScroll(false);
		} else {
			viewPager.setScanScroll(true);
		}
		viewPager.setOnPageChangeListener(new PaymentPageChangeListener(this));
		if(ConfigLoader.nonsupportCard) {
			// Posted 250 ms later rather than handled inline; PaymentHandler decides what 2
			// means.
			Message message = new Message();
			message.what = 2;
	        handler.sendMessageDelayed(message, 250);
		}
	}
	
	@Override
	protected void applyTheme() {
		super.applyTheme();
		headerView.setTextColor(AppColors.getDefaultTextColor());
		totalPriceView.setTextColor(AppColors.getColorValue(11));
		priceUnitView.setTextColor(AppColors.getColorValue(11));
		priceHintView.setTextColor(AppColors.getColorValue(14));
		ticketPriceView.setTextColor(AppColors.getColorValue(14));
		defaultPriceView.setTextColor(AppColors.getColorValue(14));
		navRightView.setTextColor(AppColors.getColorValue(11));
		tipText.setTextColor(AppColors.getColorValue(11));
		tipLayout.setBackgroundColor(AppColors.getColorValue(22));
	}

	@Override
	protected void initTitleBar() {
		titleBar.setHomeAsUp(this);
		titleBar.setTitle(getString(R.string.order_payment_title));
		titleBar.setHomeBackListener(new BackClickListener(this));
	}
	
	/**
	 * Positions follow the adapter order: 0 card, 1 online, 2 coupon. Online rebinds the order's
	 * own prices and shows the full breakdown. Card refreshes its fragment and shows the default
	 * price only while useDefaultPrice is true. Coupon refreshes and shows the breakdown.
	 */
	void onPayStepChanged(int position) {
		if (position == 1) {
			// The flag is cleared on first display, so nonmember_promo_warning appears at most
			// once per activity instance.
			if (showPromoWarning && StringUtils.isNotEmpty(order.nonmember_promo_warning)) {
				showPromoWarning = false;
				this.showAlert(order.nonmember_promo_warning, this.getString(R.string.common_i_know));
			}
			bindOrder(order);
			setPriceMode(false);
		}
		if (position == 0) {
			cardFragment.refreshData();
			if (!cardFragment.useDefaultPrice) {
				setPriceMode(false);
			} else {
				setPriceMode(true);
			}
		}
		if (position == 2) {
			couponFragment.refreshData();
			setPriceMode(false);
		}
	}
	
	/**
	 * Recovers the prices from the text that bindOrder and showFee wrote, not from the order, so
	 * it depends on those exact formats. Example: the hint "* 含手续费2.00元；…" yields fee "2.00", and
	 * "电影票¥30+小吃¥15" yields ticket "30" and goods "15".
	 */
	private void logPriceDetails() {
		String total_fee;
		String total_price = totalPriceView.getText().toString();
		String feeInfo = priceHintView.getText().toString();
		// A hint containing 不含手续费 is logged as the no-fee string instead of being parsed.
		if (feeInfo.contains("不含手续费")) {
			total_fee = getString(R.string.common_no_fee);
		} else {
			total_fee = feeInfo.substring("* 含手续费".length(), feeInfo.indexOf("元"));
		}
		String priceInfo = ticketPriceView.getText().toString();
		// Ticket price is the text between the first ¥ and the +; goods price runs from after the
		// last ¥ to the end.
		String ticket_price = priceInfo.substring(priceInfo.indexOf("¥") + 1, priceInfo.indexOf("+"));
		String goods_price = priceInfo.substring(priceInfo.lastIndexOf("¥") + 1, priceInfo.length());
		Logger.e(TAG, " total_price = " + total_price + " ticket_price = " + ticket_price
				+ " goods_price = " + goods_price + " total_fee = " + total_fee);
	}

	/**
	 * true shows only the default price view; false hides it and shows the fee line, the
	 * ticket-plus-goods line and the fee hint.
	 */
	public void setPriceMode(boolean showDefault) {
		if (showDefault) {
			defaultPriceView.setVisibility(View.VISIBLE);
			feeLayout.setVisibility(View.GONE);
			ticketGoodsLayout.setVisibility(View.GONE);
			priceHintView.setVisibility(View.GONE);;
		}
		else {
			defaultPriceView.setVisibility(View.GONE);
			feeLayout.setVisibility(View.VISIBLE);
			ticketGoodsLayout.setVisibility(View.VISIBLE);
			priceHintView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * The ticket-plus-snack line and its tip image show only when goods_price parses to a non-zero
	 * number. Null, empty, "0", a zero value such as "0.00", or unparsable text hides both. The
	 * total and the fee are set in every case.
	 */
	public void bindOrder(Order order) {
		if(order.goods_price == null || order.goods_price.length() == 0
				|| order.goods_price.equals("0")) {
			ticketPriceView.setVisibility(View.GONE);
			tishiImage.setVisibility(View.GONE);
		} else{
			ticketPriceView.setVisibility(View.VISIBLE);
			tishiImage.setVisibility(View.VISIBLE);
			try {
				float price = Float.valueOf(order.goods_price);
				if (price != 0) {
					// Example: discount_ticket_price 30 and goods_price 15 display as
					// 电影票¥30+小吃¥15.
					ticketPriceView.setText("电影票¥" + order.discount_ticket_price + "+小吃¥" + order.goods_price);
				} else {
					ticketPriceView.setVisibility(View.GONE);
					tishiImage.setVisibility(View.GONE);
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
				ticketPriceView.setVisibility(View.GONE);
				tishiImage.setVisibility(View.GONE);
			}
		}
		totalPriceView.setText(order.total_money);
		totalMoney = order.total_money;
		this.showFee(order.total_fee);
	}

	private boolean showPromoWarning = true;
	// 只显示供券系统的价格信息
	public void bindCouponOrder(Order order) {
		if(order.market_goods_price == null || order.market_goods_price.length() == 0
				|| order.market_goods_price.equals("0")) {
			ticketPriceView.setVisibility(View.GONE);
			tishiImage.setVisibility(View.GONE);
		} else {
			ticketPriceView.setVisibility(View.VISIBLE);
			tishiImage.setVisibility(View.VISIBLE);
			try {
				float price = Float.valueOf(order.market_goods_price);
				if (price != 0) {
					ticketPriceView.setText("电影票¥" + order.market_ticket_price + "+小吃¥" + order.market_goods_price);
				} else {
					ticketPriceView.setVisibility(View.GONE);
					tishiImage.setVisibility(View.GONE);
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
				ticketPriceView.setVisibility(View.GONE);
				tishiImage.setVisibility(View.GONE);
			}
		}
		Logger.e(TAG, " setCouponInfo   mOrder = " + order.market_total_price);
		totalPriceView.setText(order.market_total_price);
		totalMoney = order.market_total_price;
		this.showFee(order.total_fee);
	}

	/**
	 * Always makes the hint visible and writes the fee text first. Only the exact string "0"
	 * replaces it with the no-fee text, because the parse is reached only for that string; "0.00"
	 * keeps the 含手续费 form, and null or empty keeps the text built from formatPrice.
	 */
	public void showFee(String feeStr) {
		priceHintView.setVisibility(View.VISIBLE);
		priceHintView.setText("* 含手续费" + StringUtils.formatPrice(feeStr)
				+ "元；最终价格以支付价格为准");
		if (!StringUtils.isEmpty(feeStr)) {
			if (feeStr.equals("0")) {
				try {
					float fee = Float.valueOf(feeStr);
					if (fee == 0) {
						priceHintView
								.setText(this.getString(R.string.common_no_fee));
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
					priceHintView.setText(this
							.getString(R.string.common_no_fee));
				}
			}
		}
	}
	
	/**
	 * Rebinds the stored order, then replaces the hint with the no-fee text when total_fee is
	 * empty, which showFee does not do for empty input.
	 */
	public void restoreStatus() {
		if (order != null) {
			bindOrder(order);
		}
		Logger.e("OrderPaymentActivity", "restoreStatus " + order.total_fee + " " + order.order_fee);
		if (StringUtils.isEmpty(order.total_fee)) {
			priceHintView.setText(this.getString(R.string.common_no_fee));
		}
	}

	// 处理返回座位、支付超时和退出登录事件
	@Override
	public void onEvent(String action, int code, Bundle data) {
		// Seat-return and timeout events dismiss any dialog and finish without reaching the base
		// class. Logout finishes and is still forwarded. All other actions go only to the base
		// class.
		if (action.equals("RETURN_SEAT_ACTIVITY")
				|| action.equals("PAY_TIME_OUT_ACTIVITY")) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			this.finish();
		} else {
			if (action.equals("ZHIFU_LOG_OUT")) {
				this.finish();
			}
			super.onEvent(action, code, data);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.e(TAG, "=================================== onDestroy ");
	}

	/**
	 * paying is set before the PayStatusPoller thread starts; updateCountdown does nothing while
	 * paying is false.
	 */
	private void startCountdown() {
		paying = true;
		new Thread(new PayStatusPoller(this)).start();
	}

	/**
	 * Cleared by updateCountdown at the deadline, so later calls skip and onOrderTimeout runs once
	 * per countdown.
	 */
	boolean paying;

	// 刷新支付剩余时间，超时后提示
	final void updateCountdown() {
		long now = System.currentTimeMillis();
		// The now >= startTime guard skips an update if the device clock moved backwards.
		if (now >= startTime && paying) {
			startTime = now;
			// Example: 125000 ms left gives 125 s, so min 2 and sec 5 display as [02:05].
			int secondsLeft = (int) (expireTime - startTime) / 1000;
			// At or past the deadline the display is clamped to [00:00] and the timeout dialog
			// opens.
			if (secondsLeft <= 0) {
				secondsLeft = 0;
				paying = false;
				onOrderTimeout();
			}
			int min = secondsLeft / 60;
			int sec = secondsLeft % 60;
			String extText = null;
			if (min < 10) {
				extText = "0" + min;
			} else {
				extText = "" + min;
			}
			if (sec < 10) {
				extText += ":0" + sec;
			} else {
				extText += ":" + sec;
			}

			navRightView.setText("[" + extText + "]");
		}
	}

	@Override
	public void onBackPressed() {
		// Back does not finish directly; it opens the cancel warning, whose choice
		// PaymentDialogCallback handles.
		showCancelWarning();
	}
	
	public void finishPayment() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		this.finish();
	}

	public void returnToSeat() {
		// This is the same action that onEvent handles by finishing this screen; PROMO_CHANGED is
		// posted as well only when the order has a promo_id.
		postEvent("RETURN_SEAT_ACTIVITY", 0, null);
		if (order != null && StringUtils.isNotEmpty(order.promo_id)) {
			postEvent("PROMO_CHANGED", 0, null);
		}
	}
	
	private void showCancelWarning() {
		if (isFinishing()) return;
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = DialogUtil.showDialog(this, 0, getString(R.string.warm_tip),
				getString(R.string.order_pay_cancel_warning),
				0, new PaymentDialogCallback(this));
	}

	protected void onOrderTimeout() {
		if (isFinishing()) return;
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = DialogUtil.showDialog(this, 0, this.getString(R.string.warm_tip),
				this.getString(R.string.order_confirm_over_time), this.getString(R.string.common_i_know), 0, new PayTimeoutDialogCallback(this));
	}
	
	public void showErrorMessage(String message) {
		this.showAlert(message, null);
	}

	/**
	 * An empty message falls back to the buy-failure text and an empty button to OK;
	 * showErrorMessage and the promo warning both come through here.
	 */
	public void showAlert(String message, String button) {
		if (isFinishing()) return;
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		if (StringUtils.isEmpty(message)) {
			message = this.getString(R.string.order_ticket_buy_failure);
		}
		if (StringUtils.isEmpty(button)) {
			button = this.getString(R.string.common_ok);
		}
		dialog = DialogUtil.showDialog(this, 0, this.getString(R.string.warm_tip),
				message, button, 0, new EmptyPaymentDialogCallback(this));
	}
	
	public boolean isPayBlocked() {
		// True when the WeChat app is not installed on the device.
		return !payManager.isWXAppInstalled();
	}

	public void applyPayParams(PayReq payParams) {
		// Overwrites the caller's appId with the manifest value before sending through the
		// registered WeChat API.
		payParams.appId = wxAppId;
		payManager.sendReq(payParams);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are forwarded to the fragment that BaseFragment.currentFragment points at, if
		// there is one.
		if (BaseFragment.currentFragment != null) {
			BaseFragment.currentFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Returns the three fragment instances built in initData, in the order the tabs and
	 * onPayStepChanged use; any other position gets null.
	 */
	class OrderPagerAdapter extends FragmentPagerAdapter {

		public OrderPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			if (position == 0) {
				return cardFragment;
			} else if (position == 1) {
				return onlineFragment;
			} else if (position == 2) {
				return couponFragment;
			}
			return null;
		}

		@Override
		public int getCount() {
			return 3;
		}
	}
}
