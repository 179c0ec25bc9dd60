/*
 * Positive button of the cancel-order dialog on the pay success screen. It sends cancelOrder with
 * flag "1" to requestCallback and then shows loading. The other buttons do nothing.
 */
package com.jalladex.custom.ui.activity.order;

import com.jalladex.custom.ui.DialogUtil;

import api.ApiService;

class OrderPaySuccessCancelListener implements DialogUtil.DialogButtonListener {
    final OrderPaySuccessActivity orderActivity;

    OrderPaySuccessCancelListener(OrderPaySuccessActivity activity) {
        orderActivity = activity;
    }

    @Override
    public void onPositiveClick(int id) {
        ApiService.cancelOrder(orderActivity.order.order_num, orderActivity.order.id, "1", orderActivity.requestCallback);
        orderActivity.showLoading();
    }

    @Override
    public void onNegativeClick(int id) {
    }

    @Override
    public void onNeutralClick(int id) {
    }
}
