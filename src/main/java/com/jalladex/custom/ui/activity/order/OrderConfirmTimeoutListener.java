/*
 * Handles the payment-timeout dialog. The positive button clears the app-wide paying flag, posts
 * PAY_TIME_OUT_ACTIVITY and closes the confirm screen.
 */
package com.jalladex.custom.ui.activity.order;

import com.jalladex.custom.application.AppContext;
import com.jalladex.custom.ui.DialogUtil;

class OrderConfirmTimeoutListener implements DialogUtil.DialogButtonListener {
    final OrderConfirmActivity orderActivity;

    OrderConfirmTimeoutListener(OrderConfirmActivity activity) {
        orderActivity = activity;
    }

    @Override
    public void onPositiveClick(int id) {
        // The flag is cleared before leaving, so that AppContext does not keep reporting a payment
        // in progress after this screen is gone.
        AppContext.getInstance().paying = false;

        orderActivity.postEvent("PAY_TIME_OUT_ACTIVITY", 0, null);
        orderActivity.finish();
    }

    @Override
    public void onNegativeClick(int id) {
    }

    @Override
    public void onNeutralClick(int id) {
    }
}
