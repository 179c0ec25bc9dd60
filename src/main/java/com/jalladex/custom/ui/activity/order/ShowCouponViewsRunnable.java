/*
 * Changes only view visibility on the activity it holds, so it must run on the thread that owns
 * those views, for instance by being posted to one of them.
 */
package com.jalladex.custom.ui.activity.order;

import android.view.View;

/**
 * Shows the coupon count and value views and hides couponYouhuiLayout.
 */
class ShowCouponViewsRunnable implements Runnable {

    final OrderConfirmActivity activity;

    ShowCouponViewsRunnable(OrderConfirmActivity orderConfirmActivity) {
        activity = orderConfirmActivity;
    }

    @Override
    public void run() {
        this.activity.quanSelfNumTextView.setVisibility(View.VISIBLE);
        this.activity.couponYouhuiLayout.setVisibility(View.GONE);
        this.activity.quanValueTextView.setVisibility(View.VISIBLE);
    }
}
