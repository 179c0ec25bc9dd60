package com.jalladex.custom.ui.activity.order;

import android.view.View;

/**
 * Posted 500 ms after the coupon list loads. It makes the price detail and the tip image visible.
 */
class ShowPriceDetailRunnable implements Runnable {

    final CouponListHttpListener couponListHttpListener;

    ShowPriceDetailRunnable(CouponListHttpListener couponListHttpListener) {
        this.couponListHttpListener = couponListHttpListener;
    }

    @Override
    public void run() {
        OrderConfirmActivity.priceDetailTextView.setVisibility(View.VISIBLE);
        OrderConfirmActivity.tipImageView.setVisibility(View.VISIBLE);
    }
}
