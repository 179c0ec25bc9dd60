/*
 * On the positive button, posts PAY_TIME_OUT_ACTIVITY through the payment activity's postEvent and
 * then finishes it, so the event is posted before the screen closes.
 */
package com.jalladex.custom.ui.activity.order;

import com.jalladex.custom.ui.DialogUtil;

class PayTimeoutDialogCallback implements DialogUtil.DialogButtonListener {
    final OrderPaymentActivity activity;

    PayTimeoutDialogCallback(OrderPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveClick(int id) {
        activity.postEvent("PAY_TIME_OUT_ACTIVITY", 0, null);
        activity.finish();
    }

    @Override
    public void onNegativeClick(int id) {

    }

    @Override
    public void onNeutralClick(int id) {

    }
}
