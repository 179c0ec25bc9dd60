/*
 * Dialog button handler whose positive action depends on the mode fixed at construction. The
 * negative button always finishes the confirm activity, and the neutral button does nothing.
 */
package com.jalladex.custom.ui.activity.order;

import com.jalladex.custom.ui.DialogUtil;

class ConfirmDialogCallback implements DialogUtil.DialogButtonListener {
    final OrderConfirmActivity activity;
    final int mode;

    ConfirmDialogCallback(OrderConfirmActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onPositiveClick(int id) {
        // Only mode 2 reopens the pay dialog through payDialogHelper with true; in every other
        // mode the positive button does nothing.
        if (mode == 2) {
            activity.payDialogHelper.show(true);
        }
    }

    @Override
    public void onNegativeClick(int id) {
        activity.finish();
    }

    @Override
    public void onNeutralClick(int id) {

    }
}
