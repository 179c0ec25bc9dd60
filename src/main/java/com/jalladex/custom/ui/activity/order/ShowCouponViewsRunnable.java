package com.jalladex.custom.ui.activity.order;

/**
 * Shows the coupon count and value views and hides couponYouhuiLayout (8 is View.GONE).
 */
class ShowCouponViewsRunnable implements Runnable {

    final OrderConfirmActivity activity;

    ShowCouponViewsRunnable(OrderConfirmActivity orderConfirmActivity) {
        activity = orderConfirmActivity;
    }

    @Override
    public void run() {
        this.activity.quanSelfNumTextView.setVisibility(0);
        this.activity.couponYouhuiLayout.setVisibility(8);
        this.activity.quanValueTextView.setVisibility(0);
    }
}
