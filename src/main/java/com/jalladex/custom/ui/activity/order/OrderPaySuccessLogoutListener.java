/*
 * Handles the login-expired dialog on the pay success screen. The positive button opens login with
 * type "6", posts USER_LOG_OUT, logs out through AppContext and finishes the activity.
 */
package com.jalladex.custom.ui.activity.order;

import com.jalladex.custom.application.AppContext;
import com.jalladex.custom.ui.DialogUtil;

import app.ui.flow.ActivityNavigator;

class OrderPaySuccessLogoutListener implements DialogUtil.DialogButtonListener {
    final OrderPaySuccessActivity orderActivity;

    OrderPaySuccessLogoutListener(OrderPaySuccessActivity activity) {
        orderActivity = activity;
    }

    @Override
    public void onPositiveClick(int id) {
        ActivityNavigator.openLoginWithType(orderActivity, false, "6");
        AppContext.getInstance().getEventBus().post("USER_LOG_OUT", 0, null);
        AppContext.getInstance().logout();

        orderActivity.finish();
    }

    @Override
    public void onNegativeClick(int id) {
    }

    @Override
    public void onNeutralClick(int id) {
    }
}
