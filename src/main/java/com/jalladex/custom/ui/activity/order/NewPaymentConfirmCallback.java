/*
 * Positive button of the pay confirmation dialog on the new payment screen. It reads the pay type
 * chosen in payTypeView and submits payment for the order number and total price, with the reply
 * going to the activity's payCallback.
 */
package com.jalladex.custom.ui.activity.order;

import android.util.Log;

import com.jalladex.custom.ui.DialogUtil;

import api.OrderApi;

class NewPaymentConfirmCallback implements DialogUtil.DialogButtonListener {
    final OrderPaymentActivityNew activity;

    NewPaymentConfirmCallback(OrderPaymentActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveClick(int id) {
        String payType = activity.payTypeView.getPayType();
        // If no pay type is chosen, nothing happens: no loading indicator is shown and no request
        // is sent.
        if (payType != null) {
            activity.showLoading();
            Log.e("payType===", payType + " " + activity.order.total_price);
            OrderApi.submitPay(activity.order.order_num, payType, activity.order.total_price, activity.payCallback);
        }
    }

    @Override
    public void onNegativeClick(int id) {

    }

    @Override
    public void onNeutralClick(int id) {

    }
}
