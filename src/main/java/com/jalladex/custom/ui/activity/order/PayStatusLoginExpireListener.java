/*
 * Confirm button of the login-expired dialog from the payment status check. It opens login with
 * type "0", posts both USER_LOG_OUT and ZHIFU_LOG_OUT, then logs out. Unlike the order creation
 * variant, it does not finish the activity; the other buttons do nothing.
 */
package com.jalladex.custom.ui.activity.order;

import com.jalladex.custom.application.AppContext;
import com.jalladex.custom.ui.DialogUtil;

import app.ui.flow.ActivityNavigator;

class PayStatusLoginExpireListener implements DialogUtil.DialogButtonListener {

    final PayStatusListener payStatusListener;

    PayStatusLoginExpireListener(PayStatusListener payStatusListener) {
        this.payStatusListener = payStatusListener;
    }

    @Override
    public void onPositiveClick(int id) {
        ActivityNavigator.openLoginWithType(this.payStatusListener.activity, false, "0");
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
