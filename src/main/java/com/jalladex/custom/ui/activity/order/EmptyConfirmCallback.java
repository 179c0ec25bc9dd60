/*
 * Dialog button handler for the confirm activity. All three of its button callbacks are empty, so
 * clicking any of them runs no activity code.
 */
package com.jalladex.custom.ui.activity.order;

import com.jalladex.custom.ui.DialogUtil;

class EmptyConfirmCallback implements DialogUtil.DialogButtonListener {
    final OrderConfirmActivity activity;

    EmptyConfirmCallback(OrderConfirmActivity activity) {
        this.activity = activity;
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
