package com.jalladex.custom.ui.activity.order;

import android.view.View;

/**
 * Posted 500 ms after the coupon list loads. It sets maipinPriceTextView visible.
 */
class ShowMaipinRunnable implements Runnable {

    final CouponListHttpListener couponListHttpListener;

    ShowMaipinRunnable(CouponListHttpListener couponListHttpListener) {
        this.couponListHttpListener = couponListHttpListener;
    }

    @Override
    public void run() {
        OrderConfirmActivity.maipinPriceTextView.setVisibility(View.VISIBLE);
    }
}
