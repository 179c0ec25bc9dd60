package com.jalladex.custom.ui.activity.order;

/**
 * Makes the same three changes as ShowCouponViewsRunnable: count and value visible,
 * couponYouhuiLayout GONE (8).
 */
class ShowCouponViewsAltRunnable implements Runnable {

    final OrderConfirmActivity activity;

    ShowCouponViewsAltRunnable(OrderConfirmActivity orderConfirmActivity) {
        activity = orderConfirmActivity;
    }

    @Override
    public void run() {
        this.activity.quanSelfNumTextView.setVisibility(0);
        this.activity.couponYouhuiLayout.setVisibility(8);
        this.activity.quanValueTextView.setVisibility(0);
    }
}
