/*
 * Dialog listener whose positive button sends the order again through
 * OrderConfirmActivity.submitOrder. The negative and neutral buttons do nothing.
 */
package com.jalladex.custom.ui.activity.order;

import com.jalladex.custom.ui.DialogUtil;

class OrderConfirmRetryListener implements DialogUtil.DialogButtonListener {
    final OrderConfirmActivity orderActivity;

    OrderConfirmRetryListener(OrderConfirmActivity activity) {
        orderActivity = activity;
    }

    @Override
    public void onPositiveClick(int id) {
        orderActivity.submitOrder();
    }

    @Override
    public void onNegativeClick(int id) {
    }

    @Override
    public void onNeutralClick(int id) {
    }
}
