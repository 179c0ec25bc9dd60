package com.jalladex.custom.ui.activity.order;

import android.view.View;

import com.jalladex.custom.ui.widget.ConfirmDialog;

/**
 * Dismisses the dialog, then gives up the offline coupons through finishGiveUp with 1.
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
        orderActivity.finishGiveUp(1);
    }
}
