/*
 * Shows the coupon count and value views and hides the coupon discount layout. This is the same
 * visibility the type-3 card path in DiscountFirstCallback sets, but the text is left unchanged.
 */
package com.jalladex.custom.ui.activity.order;

import android.view.View;

class ShowOrderViewsRunnable implements Runnable {
    final OrderConfirmActivity activity;

    ShowOrderViewsRunnable(OrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.quanSelfNumTextView.setVisibility(View.VISIBLE);
        activity.couponYouhuiLayout.setVisibility(View.GONE);
        activity.quanValueTextView.setVisibility(View.VISIBLE);
    }
}
