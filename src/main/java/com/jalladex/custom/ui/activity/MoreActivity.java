/*
 * Shows a pull-to-refresh list of extra items for an order, built from a serialized list, page
 * number, cinema id, goods name and order price passed in the starting intent. It shows an order
 * total and a price breakdown computed from static prices held by OrderConfirmActivity. The price
 * views are static fields so the static refreshPriceDisplay can reach them without an instance.
 * They are assigned in loadMoreList, so that method must run before refreshPriceDisplay is called.
 * Prices are summed through BigDecimal to avoid binary rounding drift. Closing uses the theme's
 * activity close animations.
 */
package com.jalladex.custom.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalladex.custom.R;
import com.jalladex.custom.entity.maipinInfo;
import com.jalladex.custom.ui.activity.order.OrderConfirmActivity;
import com.jalladex.custom.ui.widget.maipinrefreshlistview.PullToRefreshBase;
import com.jalladex.custom.ui.widget.maipinrefreshlistview.PullToRefreshListView;
import adapters.MaipinAdapter;
import app.ui.flow.StringUtils;
import api.HttpClient;
import util.Logger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Overlay listing extra items. Touch or back closes it only while OrderConfirmActivity.moreMaipinCount is 0.
 * Confirm copies the chosen items into OrderConfirmActivity.selectedMaipinList.
 */
public class MoreActivity extends Activity implements View.OnClickListener {
	/**
	 * Parsed from the PAGENUM string extra. A missing or non-numeric value makes Integer.parseInt
	 * throw when the screen opens.
	 */
	int pageNum;
	private PullToRefreshListView listView;
	MaipinAdapter adapter;
	protected int enterAnim;
	protected int exitAnim;

	private Intent intent;

	private TextView confirmButton;

	public static TextView orderTotalText;
	public static TextView maipinPriceText;

	public static ImageView moreTipImage;
	public static TextView priceDetailText;

	/**
	 * Static and shared. loadMoreList clears the previous contents and then points it at the list
	 * from the intent.
	 */
	public static List<maipinInfo> maipinList = new ArrayList<maipinInfo>();

	maipinInfo tempMaipin;
	int maipinCount = 2;

	String cinemaId;
	String goodsName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_more);

		// Reads the theme's window animation style first, then that style's close enter and exit
		// animations. finish() applies them. A missing attribute yields 0.
		TypedArray a = getTheme().obtainStyledAttributes(
				new int[] { android.R.attr.windowAnimationStyle });
		int windowAnimationStyleResId = a.getResourceId(0, 0);
		a.recycle();
		a = getTheme()
				.obtainStyledAttributes(
						windowAnimationStyleResId,
						new int[] {
								android.R.attr.activityCloseEnterAnimation,
								android.R.attr.activityCloseExitAnimation });
		enterAnim = a.getResourceId(0, 0);
		exitAnim = a.getResourceId(1, 0);
		a.recycle();

		loadMoreList();
	}

	public void loadMoreList() {
		intent = getIntent();
		pageNum = Integer.parseInt(intent.getStringExtra("PAGENUM"));
		cinemaId = intent.getStringExtra("CINEMAID");
		goodsName = intent.getStringExtra("GOODSNAME");
		listView = (PullToRefreshListView) findViewById(R.id.morelv);
		if (maipinList != null && maipinList.size() != 0) {
			maipinList.clear();
		}
		// The MoreList extra must hold an ArrayList of maipinInfo or this cast fails. The adapter
		// then works on this same list, so count changes made in the list are what onClick reads
		// back.
		maipinList = (ArrayList<maipinInfo>) intent
				.getSerializableExtra("MoreList");
		adapter = new MaipinAdapter(this, maipinList, 1);
		listView.setAdapter(adapter);
		// BOTH allows pulling from either end of the list.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new MoreRefreshListener(this));
		orderTotalText = (TextView) findViewById(R.id.ordertotal);
		confirmButton = (TextView) findViewById(R.id.moreconfrm);
		confirmButton.setOnClickListener(this);

		moreTipImage = (ImageView) findViewById(R.id.moretishiimage);
		priceDetailText = (TextView) findViewById(R.id.morepricedetail);
		// The yuan sign is prefixed to the formatted order price taken from the ORDERPRICE extra.
		orderTotalText
				.setText("\u00A5"
						+ StringUtils.formatPrice(intent
								.getStringExtra("ORDERPRICE")));
		priceDetailText.setText("电影票"
				+ "\u00A5"
				+ StringUtils.formatPrice(String
						.valueOf(OrderConfirmActivity.ticketPrice)));
		// With a nonzero handling fee the breakdown text is rebuilt to add the fee after the
		// ticket price.
		if (OrderConfirmActivity.handleFee != 0) {
			priceDetailText.setText("电影票"
					+ "\u00A5"
					+ StringUtils.formatPrice(String
							.valueOf(OrderConfirmActivity.ticketPrice))
					+ "+手续费"
					+ "\u00A5"
					+ StringUtils.formatPrice(String
							.valueOf(OrderConfirmActivity.handleFee)));
		}

		maipinPriceText = (TextView) findViewById(R.id.moremaipinpricetx);
		maipinPriceText.setText("+小吃" + "\u00A5"
				+ StringUtils.formatPrice(String.valueOf(OrderConfirmActivity.maipinPrice)));
		// The breakdown is hidden when both maipinPrice and handleFee are 0.
		if (OrderConfirmActivity.maipinPrice == 0 && OrderConfirmActivity.handleFee == 0) {
			moreTipImage.setVisibility(View.GONE);
			priceDetailText.setVisibility(View.GONE);
			maipinPriceText.setVisibility(View.GONE);
		} else {
			moreTipImage.setVisibility(View.VISIBLE);
			priceDetailText.setVisibility(View.VISIBLE);
			maipinPriceText.setVisibility(View.VISIBLE);
		}

		// Overwrites the texts set above with the full breakdown and a recomputed total from the
		// same static prices.
		refreshPriceDisplay();
	}

	public static void refreshPriceDisplay() {
		Logger.e("setTicketPrice",
				" -----------handle_fee = " + OrderConfirmActivity.handleFee);
		String ticketPrice = StringUtils.formatPrice(String
				.valueOf(OrderConfirmActivity.ticketPrice));
		String goodsStr = StringUtils.formatPrice(String
				.valueOf(OrderConfirmActivity.maipinPrice));
		String feeStr = StringUtils.formatPrice(String
				.valueOf(OrderConfirmActivity.handleFee));
		String couponStr = StringUtils.formatPrice(String
				.valueOf(OrderConfirmActivity.couponPrice));
		// These checks compare formatted strings with "0", so they rely on formatPrice rendering
		// zero as "0".
		if (feeStr.equals("0") && StringUtils.isNotEmpty(goodsStr)
				&& goodsStr.equals("0") && StringUtils.isNotEmpty(couponStr)
				&& couponStr.equals("0")) {
			priceDetailText.post(new HideLoadingRunnable());
		} else {
			priceDetailText.post(new ShowLoadingRunnable());

			// The parts are appended in a fixed order: snacks with "+", coupon with "-", then fee
			// with "+". Each part is appended only when it is not "0".
			priceDetailText.setText("电影票" + "\u00A5"
					+ StringUtils.formatPrice(ticketPrice));
			StringBuilder sbAllprice = new StringBuilder();
			if (!goodsStr.equals("0")) {
				sbAllprice.append("+小吃" + "\u00A5"
						+ StringUtils.formatPrice(goodsStr));
			}
			if (!couponStr.equals("0")) {
				sbAllprice.append("-优惠" + "\u00A5"
						+ StringUtils.formatPrice(couponStr));
			}
			if (!feeStr.equals("0")) {
				sbAllprice.append("+手续费" + "\u00A5"
						+ StringUtils.formatPrice(feeStr));
			}
			Logger.e("setOrderConfirmCoupon", " -----------sbAllprice = "
					+ sbAllprice);
			maipinPriceText.setText(sbAllprice.toString());
		}

		// The total is ticketPrice − couponPrice + maipinPrice + handleFee. For example, 70, 10, 25.5
		// and 3 give 88.5.
		double goodsAndFee = addPrices(OrderConfirmActivity.maipinPrice,
				OrderConfirmActivity.handleFee);
		double ticketAfterCoupon = subtractPrices(OrderConfirmActivity.ticketPrice,
				OrderConfirmActivity.couponPrice);
		double total = addPrices(goodsAndFee, ticketAfterCoupon);
		orderTotalText.setText("¥" + StringUtils.formatPrice(String.valueOf(total)));
	}

	/**
	 * Going through Double.toString keeps the decimal digits as printed. For example, 0.1 plus 0.2
	 * gives 0.3 rather than 0.30000000000000004.
	 */
	public static double addPrices(double a, double b) {
		BigDecimal aa = new BigDecimal(Double.toString(a));
		BigDecimal bb = new BigDecimal(Double.toString(b));
		return aa.add(bb).doubleValue();
	}

	/**
	 * Takes Number so callers can pass any numeric type. Each value is turned into a double and
	 * then into a BigDecimal in the same way as addPrices. For example, 70 minus 10 gives 60.0.
	 */
	public static double subtractPrices(Number a, Number b) {
		BigDecimal aa = new BigDecimal(Double.toString(a.doubleValue()));
		BigDecimal bb = new BigDecimal(Double.toString(b.doubleValue()));
		return aa.subtract(bb).doubleValue();
	}

	/**
	 * Both listeners are created during instance initialization and hold this activity.
	 */
	HttpClient.HttpListener firstPageCallback = new MaipinLoadedCallback(
			this);
	HttpClient.HttpListener nextPageCallback = new MaipinMoreCallback(
			this);

	/**
	 * Waits 300 ms off the main thread, then calls listView.onRefreshComplete() on the main thread. An interrupt
	 * just ends the wait early.
	 */
	class RefreshTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			return waitBriefly(params);
		}

		@Override
		protected void onPostExecute(Void result) {
			finishRefresh(result);
		}

		protected Void waitBriefly(Void... params) {
			try {
				Thread.sleep(300L);
			} catch (InterruptedException e) {
			}
			return null;
		}

		protected void finishRefresh(Void result) {
			// Ends the pull-to-refresh indicator. onPostExecute runs on the main thread, so the
			// view can be touched here.
			listView.onRefreshComplete();
		}
	}

	public void onListEmpty() {

	}

	/**
	 * Consumes every touch that reaches the activity, closing only while moreMaipinCount is 0.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 点击其它区域关闭页面
		if (OrderConfirmActivity.moreMaipinCount != 0) {
		} else {
			// 关闭弹出窗口
			finish();
		}
		// Returning true marks every touch as handled, even when the screen stays open.
		return true;
	}

	@Override
	public void finish() {
		super.finish();
		// Called after super.finish so the close animations read in onCreate replace the default
		// transition. With both values 0 no animation is shown.
		overridePendingTransition(enterAnim, exitAnim);
	}

	@Override
	public void onBackPressed() {
		// While items are being chosen, back does nothing, and the screen can then only close
		// through the confirm button.
		if (OrderConfirmActivity.moreMaipinCount != 0) {
		} else {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.moreconfrm) {
			// selectedMaipinList is cleared, then refilled with copies of items whose getMaipinShu is nonzero. Both
			// branches close the screen.
			if (OrderConfirmActivity.moreMaipinCount != 0) {
				OrderConfirmActivity.selectedMaipinList.clear();
				for (int i = 0; i < maipinList.size(); i++) {
					if(maipinList.get(i).getMaipinShu()!=0)
					{
					// A new object per chosen item holds the id, name, type, price, original
					// price, count, picture, inventory flag and inventory as they were at confirm
					// time.
					tempMaipin = new maipinInfo();
					tempMaipin.setMaipinId(maipinList.get(i).getMaipinId());
					tempMaipin.setMaipinNameStr(maipinList.get(i)
							.getMaipinNameStr());
					tempMaipin.setMaipinTypeStr(maipinList.get(i)
							.getMaipinTypeStr());
					tempMaipin.setMaipinPriceStr(maipinList.get(i)
							.getMaipinPriceStr());
					tempMaipin.setMaipinYuanJiaStr(maipinList.get(i)
							.getMaipinYuanJiaStr());
					tempMaipin.setMaipinShu(maipinList.get(i).getMaipinShu());
					tempMaipin.setPicUrl(maipinList.get(i).getPicUrl());
					tempMaipin.setOver_inventory_sell_flag(maipinList.get(i).getOver_inventory_sell_flag());
					tempMaipin.setGoods_inventory(maipinList.get(i).getGoods_inventory());
					OrderConfirmActivity.selectedMaipinList.add(tempMaipin);
					maipinCount++;
					}
				}
				// Closes after copying. The list only holds items whose count was nonzero.
				finish();
			} else {
				finish();
			}
		}
	}

}
