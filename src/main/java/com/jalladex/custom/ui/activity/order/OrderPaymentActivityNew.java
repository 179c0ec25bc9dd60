/*
 * Shows a single-screen payment for an order. The user picks a method in a PayTypeView and
 * confirms a dialog whose choice goes to NewPaymentConfirmCallback. initData relies on the appId
 * read in initViews for both the PayTypeView and the WeChat API, and starts a countdown from the
 * seat lock's lock_ttl. Pay-submit replies go to payCallback, and activity results are forwarded
 * to the AlipayOrderConverter.
 */
package com.jalladex.custom.ui.activity.order;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.flow.AlipayOrderConverter;
import app.ui.flow.StringUtils;

import com.jalladex.custom.R;
import com.jalladex.custom.color.AppColors;
import com.jalladex.custom.entity.LockSeatInfo;
import com.jalladex.custom.net.entity.AlipayOrder;
import com.jalladex.custom.net.entity.Order;
import com.jalladex.custom.net.entity.WxPayOrder;
import com.jalladex.custom.ui.BaseActivity;
import com.jalladex.custom.ui.DialogUtil;
import com.jalladex.custom.ui.widget.PayTypeView;
import api.HttpClient;
import stats.PageTracker;
import util.Logger;
import app.ui.flow.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class OrderPaymentActivityNew extends BaseActivity implements View.OnClickListener {
	String payInfo;
	AlipayOrder alipayOrder;
	WxPayOrder wxPayOrder;
	PayTypeView payTypeView;
	private TextView navRightView;
	/**
	 * Stays empty only if the package lookup in initViews throws; otherwise it holds whatever the
	 * wx_appid meta-data returns.
	 */
	public String appId = "";
	/** order_status of the last submit-pay reply (PaymentResultCallback). */
	String orderStatus;
	public TextView totalPriceView;
	private TextView orderNumView;
	private TextView payButton;

	public Order order;

	protected AlipayOrderConverter orderPresenter;

	private LinearLayout tipLayout;
	private TextView tipText;

	private FrameLayout payTypeContainer;
	
	private IWXAPI payManager;

	private LockSeatInfo lockSeatInfo;
	// 订单活动创建的时间
	private long serverTime;
	private long createTime;
	// 支付剩余的时间
	private long startTime;
	private long expireTime;

	public String confirmMessage;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_order_payment_new;
	}

	@Override
	protected void initViews() {
		navRightView = (TextView) findViewById(R.id.nav_right);
		tipLayout = (LinearLayout) findViewById(R.id.layout_order_payment_tip);
		tipText = (TextView) findViewById(R.id.text_order_payment_tip);
		totalPriceView = (TextView) findViewById(R.id.order_payment_price);
		orderNumView = (TextView) findViewById(R.id.order_payment_num);
		payButton = (TextView) findViewById(R.id.tv_pay);
		payTypeContainer = (FrameLayout) findViewById(R.id.order_payment_online_paytype);
		
		payButton.setOnClickListener(this);
		
		try {
			appId = getPackageManager()
					.getApplicationInfo(getPackageName(),
							PackageManager.GET_META_DATA).metaData.getString("wx_appid");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void initData() {
		order = (Order) getIntent().getSerializableExtra("ORDER");
		lockSeatInfo = (LockSeatInfo) getIntent().getSerializableExtra("LOCKSEATINFO");
		// The PayTypeView's getPayType decides in onClick whether WeChat must be installed.
		payTypeView = new PayTypeView(this, appId);
		payTypeContainer.addView(payTypeView);
		
		payManager = WXAPIFactory.createWXAPI(this, appId, false);
		payManager.registerApp(appId);

		// Built even when order is null, because onActivityResult always forwards to it.
		orderPresenter = new AlipayOrderConverter(this, order, "", null);
		
		if(order != null){
			confirmMessage = "您确定购买" + order.start_date + " " + order.start_time + "的"
					+ "《" + order.movie_name + "》 " + order.seat_info + "么?";
			Logger.e(TAG, "mOrderActivity = " + order);
			serverTime = StringUtils.parseLong(order.server_time);
			createTime = StringUtils.parseLong(order.order_create_time);
			long usedTime = (serverTime - createTime) + order.usedSeconds;
			startTime = System.currentTimeMillis();
			// The deadline comes from the seat lock's lock_ttl in seconds, not from the order
			// times, so lockSeatInfo must be present whenever order is. Example: lock_ttl "900"
			// gives 900000 ms and a first display of [15:00].
			long lockTtl = StringUtils.parseLong(lockSeatInfo.lock_ttl);
			long leftMillis = lockTtl * 1000;
			expireTime = startTime + leftMillis;
			Logger.e(TAG, "usedSeconds = " + order.usedSeconds);
			startCountdown();
			updateCountdown();
			totalPriceView.setText(" ¥" + order.total_price + "");
			orderNumView.setText("订单号:" + order.order_num);
			payButton.setText("确认支付¥" + order.total_price + "");
		}else{
			totalPriceView.setText("");
			orderNumView.setText("订单号:");
			payButton.setText("确认支付");
		}

	}

	@Override
	protected void initTitleBar() {
		titleBar.setHomeAsUp(this);
		titleBar.setTitle(getString(R.string.order_payment_title));

		titleBar.setHomeBackListener(new NewPaymentBackClickListener(this));
	}

	@Override
	protected void applyTheme() {
		navRightView.setTextColor(AppColors.getColorValue(11));
		tipText.setTextColor(AppColors.getColorValue(11));
		tipLayout.setBackgroundColor(AppColors.getColorValue(22));
		orderNumView.setTextColor(AppColors.getColorValue(14));
		totalPriceView.setTextColor(AppColors.getColorValue(11));
		AppColors.applyPrimaryTextStyle(payButton);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_pay) {
			// Only weixinApp checks that WeChat is installed and shows a toast instead of the
			// confirm dialog when it is not. The pay event is tracked only when the dialog is
			// shown.
			if (payTypeView.getPayType().equals("weixinApp")) {
				if(isWeixinUnavailable()){
					ToastUtils.show(this, R.string.weixin_not_install);
				} else {
					showPayConfirm();
					PageTracker.onEvent(this, PageTracker.EVENT_PAY);
				}
			} else {
				showPayConfirm();
				PageTracker.onEvent(this, PageTracker.EVENT_PAY);
			}
		}
	}
	
	public boolean isWeixinUnavailable() {
		return !payManager.isWXAppInstalled();
	}
	
	public void applyPayParams(PayReq payParams) {
		// Overwrites the caller's appId with this activity's value before sending.
		payParams.appId = appId;
		payManager.sendReq(payParams);
	}
	
	private void showPayConfirm() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}

		// Shows a two-button dialog; NewPaymentConfirmCallback receives the choice.
		dialog = DialogUtil.showDialog(this, 0, this.getString(R.string.warm_tip),
				confirmMessage, this.getString(R.string.order_payment_confirm),
				this.getString(R.string.order_payment_i_want), 0,
				new NewPaymentConfirmCallback(this));
	}

	@Override
	public void onBackPressed() {
		showCancelWarning();
	}

	public void finishPayment() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		this.finish();
	}

	private void showCancelWarning() {
		if (isFinishing()) return;

		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = DialogUtil.showDialog(this, 0, getString(R.string.warm_tip),
				getString(R.string.order_pay_cancel_warning),
				0, new NewPaymentRetryCallback(this));
	}

	protected void onOrderTimeout() {
		if (isFinishing()) return;

		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = DialogUtil.showDialog(this, 0, this.getString(R.string.warm_tip),
				this.getString(R.string.order_confirm_over_time),
				this.getString(R.string.common_i_know), 0, new NewPaymentTimeoutCallback(this));
	}

	private void startCountdown() {
		countingDown = true;
		new Thread(new NewPaymentPollerRunnable(this)).start();
	}

	/**
	 * Cleared at the deadline, so later updateCountdown calls skip and onOrderTimeout runs once
	 * per countdown.
	 */
	boolean countingDown;

	// 刷新支付剩余时间，超时后提示
	final void updateCountdown() {
		long now = System.currentTimeMillis();
		// The guard skips an update if the clock moved backwards; for example, 61000 ms left
		// displays as [01:01].
		if (now >= startTime && countingDown) {
			startTime = now;
			int secondsLeft = (int) (expireTime - startTime) / 1000;
			if (secondsLeft <= 0) {
				secondsLeft = 0;
				countingDown = false;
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

	public void onPayError(String error) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// A null or empty error shows the fixed qualification message instead.
		showErrorMessage(StringUtils.isEmpty(error) ? "活动资格出问题啦！"
				: error);
	}

	public void showErrorMessage(String message) {
		this.showAlert(message, null);
	}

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
				message, button, 0, new EmptyNewPaymentDialogCallback(this));
	}

	/**
	 * Listener for the pay-submit HTTP reply, created with this activity.
	 */
	HttpClient.HttpListener payCallback = new PaymentResultCallback(this);

	Handler handler = new NewPaymentHandler(this);
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarded to orderPresenter after the base class has handled the result.
		orderPresenter.onActivityResult(requestCode, resultCode, data);
	}
}
