/*
 * Runs when the order-confirm poster animation ends. It hides the poster, takes focus from
 * emptyEditText, and, when daiZhiFu is set, fills maipinListView with the order's goods. In every
 * case it then refreshes the activity's views and requests the show's goods, with goodsCallback
 * receiving the reply.
 */
package com.jalladex.custom.ui.activity.order;

import android.view.View;
import android.view.animation.Animation;

import app.coupon.GoodsAdapter;
import api.OrderApi;

import java.util.ArrayList;
import java.util.List;

class OrderConfirmAnimationListener implements Animation.AnimationListener {
	final OrderConfirmActivity orderActivity;

	OrderConfirmAnimationListener(OrderConfirmActivity orderActivity) {
		this.orderActivity = orderActivity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		orderActivity.posterLayout.clearAnimation();
		orderActivity.posterImageView.setVisibility(View.GONE);
		orderActivity.emptyEditText.clearFocus();
		orderActivity.emptyEditText.setFocusable(false);
		if (orderActivity.daiZhiFu) {
			// 卖品多于一个时只先显示第一个
			List maiPinlist = new ArrayList();
			// With two or more goods the adapter gets a one-item list holding only the first item,
			// plus the full list; with exactly one item both arguments are the same list; a null
			// or empty list hides maipinLayout instead.
			if (orderActivity.order.goods_data != null
					&& orderActivity.order.goods_data.size() > 0) {
				if (orderActivity.order.goods_data.size() > 1) {
					maiPinlist.add(orderActivity.order.goods_data.get(0));
				} else {
					maiPinlist = orderActivity.order.goods_data;
				}
				OrderConfirmActivity.maipinListView
						.setAdapter(new GoodsAdapter(orderActivity, maiPinlist,
								orderActivity.order.goods_data));
				// Measured after the adapter is set, so the height reflects the new rows.
				OrderConfirmActivity.measureListViewHeight(OrderConfirmActivity.maipinListView);
			} else {
				orderActivity.setViewVisible(false, orderActivity.maipinLayout);
			}
		}
		// Runs whether or not daiZhiFu is set.
		orderActivity.refreshViews();
		OrderApi.loadGoods(orderActivity.order.show_id,
				orderActivity.goodsCallback);
	}
}
