/*
 * Click handler that passes every click straight to the coupon pay activity's
 * finishWithCouponResult and uses nothing from the clicked view.
 */
package com.jalladex.custom.ui.activity.order;

import android.view.View;

class CouponPayClickListener implements View.OnClickListener {
    final OrderCouponPayActivity orderActivity;

    CouponPayClickListener(OrderCouponPayActivity activity) {
        orderActivity = activity;
    }

    @Override
    public void onClick(View v) {
        orderActivity.finishWithCouponResult();
    }
}
