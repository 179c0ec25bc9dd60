/*
 * Positive button handler that calls finishPayment on the new payment activity. The negative and
 * neutral buttons do nothing.
 */
package com.jalladex.custom.ui.activity.order;

import com.jalladex.custom.ui.DialogUtil;

class NewPaymentRetryCallback implements DialogUtil.DialogButtonListener {
    final OrderPaymentActivityNew activity;

    NewPaymentRetryCallback(OrderPaymentActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveClick(int id) {
        activity.finishPayment();
    }

    @Override
    public void onNegativeClick(int id) {

    }

    @Override
    public void onNeutralClick(int id) {

    }
}
