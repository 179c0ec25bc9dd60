package com.jalladex.custom.ui.activity.order;

import android.view.View;

import com.jalladex.custom.ui.widget.ConfirmDialog;

/**
 * Dismisses the dialog, then calls modifyPriceAndGoodsCoupon with 1 to update the price and goods
 * coupon.
 */
class CouponDialogConfirmListener implements View.OnClickListener {
    final OrderCouponPayActivity orderActivity;
    final ConfirmDialog dialog;

    CouponDialogConfirmListener(OrderCouponPayActivity activity, ConfirmDialog dialog) {
        orderActivity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        orderActivity.modifyPriceAndGoodsCoupon(1);
    }
}
