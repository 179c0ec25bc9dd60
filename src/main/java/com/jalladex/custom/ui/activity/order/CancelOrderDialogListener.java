package com.jalladex.custom.ui.activity.order;

import com.jalladex.custom.ui.DialogUtil;

import api.ApiService;
import common.LogUtil;

/**
 * Confirm cancels the current order. The result is delivered to payCallback.
 */
class CancelOrderDialogListener implements DialogUtil.DialogButtonListener {
    final OrderConfirmActivity orderActivity;

    CancelOrderDialogListener(OrderConfirmActivity activity) {
        orderActivity = activity;
    }

    @Override
    public void onConfirm(int id) {
        LogUtil.e(orderActivity.logTag, " order_num = " + orderActivity.order.order_num + " id = " + orderActivity.order.id);

        // Loading is shown before the request starts, so it covers the whole call.
        orderActivity.showLoading();
        ApiService.cancelOrder(orderActivity.order.order_num, orderActivity.order.id, "1", orderActivity.payCallback);
    }

    @Override
    public void onCancel(int id) {
    }

    @Override
    public void onNeutral(int id) {
    }
}
