/*
 * Dialog button listener whose positive, negative and neutral callbacks are all empty, so choosing
 * any button runs no code here.
 */
package com.jalladex.custom.ui.activity.order;

import com.jalladex.custom.ui.DialogUtil;

class OrderPaySuccessEmptyDialogListener implements DialogUtil.DialogButtonListener {
    final OrderPaySuccessActivity orderActivity;

    OrderPaySuccessEmptyDialogListener(OrderPaySuccessActivity activity) {
        orderActivity = activity;
    }

    @Override
    public void onPositiveClick(int id) {
    }

    @Override
    public void onNegativeClick(int id) {
    }

    @Override
    public void onNeutralClick(int id) {
    }
}
