/*
 * Click handler that builds a new OrderPaySuccessDialog with 6 and the current order on every
 * click and shows it at once.
 */
package com.jalladex.custom.ui.activity.order;

import android.view.View;

import com.jalladex.custom.ui.widget.OrderPaySuccessDialog;

class OrderPaySuccessDialogClickListener implements View.OnClickListener {
    final OrderPaySuccessActivity orderActivity;

    OrderPaySuccessDialogClickListener(OrderPaySuccessActivity activity) {
        orderActivity = activity;
    }

    @Override
    public void onClick(View v) {
        OrderPaySuccessDialog paySuccessDialog = new OrderPaySuccessDialog(orderActivity, 6, orderActivity.order);
        paySuccessDialog.show();
    }
}
