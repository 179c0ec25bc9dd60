package com.jalladex.custom.ui.activity.order;

import android.view.View;

/**
 * Makes the same three changes as ShowCouponViewsRunnable: count and value visible,
 * couponYouhuiLayout GONE.
 */
class ShowCouponViewsAltRunnable implements Runnable {

    final OrderConfirmActivity activity;

    ShowCouponViewsAltRunnable(OrderConfirmActivity orderConfirmActivity) {
        activity = orderConfirmActivity;
    }

    @Override
    public void run() {
        this.activity.quanSelfNumTextView.setVisibility(View.VISIBLE);
        this.activity.couponYouhuiLayout.setVisibility(View.GONE);
        this.activity.quanValueTextView.setVisibility(View.VISIBLE);
    }
}
