/*
 * Confirm button handler that opens login with type "6", posts USER_LOG_OUT, logs out and finishes
 * the order confirmation screen; the other buttons do nothing. It matches
 * LoginExpireDialogListener except that it holds the activity directly and passes a different
 * login type.
 */
package com.jalladex.custom.ui.activity.order;

import com.jalladex.custom.application.AppContext;
import com.jalladex.custom.ui.DialogUtil;

import app.ui.flow.ActivityNavigator;

class LogoutFinishListener implements DialogUtil.DialogButtonListener {

    final OrderConfirmActivity activity;

    LogoutFinishListener(OrderConfirmActivity orderConfirmActivity) {
        activity = orderConfirmActivity;
    }

    @Override
    public void onPositiveClick(int id) {
        ActivityNavigator.openLoginWithType(this.activity, false, "6");
        AppContext.getInstance().getEventBus().post("USER_LOG_OUT", 0, null);
        AppContext.getInstance().logout();
        this.activity.finish();
    }

    @Override
    public void onNegativeClick(int id) {
    }

    @Override
    public void onNeutralClick(int id) {
    }
}
