/*
 * Confirms an order cancellation. The positive button logs the order number and id, shows loading,
 * then calls ApiService.cancelOrder with flag "1" so that payCallback handles the reply. The
 * negative and neutral buttons do nothing.
 */
package com.jalladex.custom.ui.activity.order;

import com.jalladex.custom.ui.DialogUtil;

import api.ApiService;
import util.Logger;

class CancelOrderDialogListener implements DialogUtil.DialogButtonListener {
    final OrderConfirmActivity orderActivity;

    CancelOrderDialogListener(OrderConfirmActivity activity) {
        orderActivity = activity;
    }

    @Override
    public void onPositiveClick(int id) {
        Logger.e(orderActivity.TAG, " order_num = " + orderActivity.order.order_num + " id = " + orderActivity.order.id);

        orderActivity.showLoading();
        ApiService.cancelOrder(orderActivity.order.order_num, orderActivity.order.id, "1", orderActivity.payCallback);
    }

    @Override
    public void onNegativeClick(int id) {
    }

    @Override
    public void onNeutralClick(int id) {
    }
}
