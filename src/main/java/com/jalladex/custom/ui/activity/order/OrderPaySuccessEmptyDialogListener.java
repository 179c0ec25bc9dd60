package com.jalladex.custom.ui.activity.order;

import com.jalladex.custom.ui.DialogUtil;

/**
 * All three buttons do nothing, so the dialog only informs.
 */
class OrderPaySuccessEmptyDialogListener implements DialogUtil.DialogButtonListener {
    final OrderPaySuccessActivity orderActivity;

    OrderPaySuccessEmptyDialogListener(OrderPaySuccessActivity activity) {
        orderActivity = activity;
    }

    @Override
    public void onConfirm(int id) {
    }

    @Override
    public void onCancel(int id) {
    }

    @Override
    public void onNeutral(int id) {
    }
}
