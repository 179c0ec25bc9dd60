/*
 * Positive button of the session-expired dialog raised by PaymentResultCallback. It opens the
 * login screen using the outer callback's activity, posts USER_LOG_OUT and then ZHIFU_LOG_OUT on
 * the app event bus, and finally calls AppContext logout. The other two buttons do nothing.
 */
package com.jalladex.custom.ui.activity.order;

import com.jalladex.custom.application.AppContext;
import com.jalladex.custom.ui.DialogUtil;

import app.ui.flow.ActivityNavigator;

class LogoutDialogCallback implements DialogUtil.DialogButtonListener {
    final PaymentResultCallback outer;

    LogoutDialogCallback(PaymentResultCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onPositiveClick(int id) {
        ActivityNavigator.openLoginWithType(outer.activity, false, "0");
        AppContext.getInstance().getEventBus().post("USER_LOG_OUT", 0, null);
        AppContext.getInstance().getEventBus().post("ZHIFU_LOG_OUT", 0, null);
        AppContext.getInstance().logout();
    }

    @Override
    public void onNegativeClick(int id) {

    }

    @Override
    public void onNeutralClick(int id) {

    }
}
