/*
 * Handles the login-expired dialog on the order list. The positive button opens login with type
 * "4", posts USER_LOG_OUT, clears the session through AppContext.logout, and finishes the list
 * activity that the callback belongs to.
 */
package com.jalladex.custom.ui.activity.order;

import com.jalladex.custom.application.AppContext;
import com.jalladex.custom.ui.DialogUtil;

import app.ui.flow.ActivityNavigator;

class LogoutDialogListener implements DialogUtil.DialogButtonListener {
    final OrderListResponseCallback callback;

    LogoutDialogListener(OrderListResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPositiveClick(int id) {
        // Login opens before the list activity finishes, so the user lands on the login screen
        // rather than the screen underneath.
        ActivityNavigator.openLoginWithType(callback.orderActivity, false, "4");
        AppContext.getInstance().getEventBus().post("USER_LOG_OUT", 0, null);
        AppContext.getInstance().logout();

        callback.orderActivity.finish();
    }

    @Override
    public void onNegativeClick(int id) {
    }

    @Override
    public void onNeutralClick(int id) {
    }
}
