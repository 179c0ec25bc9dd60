/*
 * Confirm button of the login-expired dialog raised by order creation. It opens login with type
 * "2", posts USER_LOG_OUT, logs out and closes the order screen. The negative and neutral buttons
 * do nothing.
 */
package com.jalladex.custom.ui.activity.order;

import com.jalladex.custom.application.AppContext;
import com.jalladex.custom.ui.DialogUtil;

import app.ui.flow.ActivityNavigator;

class LoginExpireDialogListener implements DialogUtil.DialogButtonListener {

    final CreateOrderHttpListener createOrderHttpListener;

    LoginExpireDialogListener(CreateOrderHttpListener createOrderHttpListener) {
        this.createOrderHttpListener = createOrderHttpListener;
    }

    @Override
    public void onPositiveClick(int id) {
        ActivityNavigator.openLoginWithType(this.createOrderHttpListener.activity, false, "2");
        AppContext.getInstance().getEventBus().post("USER_LOG_OUT", 0, null);
        AppContext.getInstance().logout();
        // The activity is reached through the creating listener's field, since this class holds
        // only that listener.
        this.createOrderHttpListener.activity.finish();
    }

    @Override
    public void onNegativeClick(int id) {
    }

    @Override
    public void onNeutralClick(int id) {
    }
}
