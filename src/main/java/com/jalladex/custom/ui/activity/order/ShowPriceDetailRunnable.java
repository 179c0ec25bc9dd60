package com.jalladex.custom.ui.activity.order;

/**
 * Posted 500 ms after the coupon list loads. It makes the price detail and the tip image visible
 * (0 is View.VISIBLE).
 */
class ShowPriceDetailRunnable implements Runnable {

    final CouponListHttpListener couponListHttpListener;

    ShowPriceDetailRunnable(CouponListHttpListener couponListHttpListener) {
        this.couponListHttpListener = couponListHttpListener;
    }

    @Override
    public void run() {
        OrderConfirmActivity.priceDetailTextView.setVisibility(0);
        OrderConfirmActivity.tipImageView.setVisibility(0);
    }
}
