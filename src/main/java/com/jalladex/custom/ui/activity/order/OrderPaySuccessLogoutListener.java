package com.jalladex.custom.ui.activity.order;

import com.jalladex.custom.application.AppContext;
import com.jalladex.custom.ui.DialogUtil;

import util.LoginHelper;

/**
 * Confirm opens login with type "6", posts USER_LOG_OUT, then logs out. This screen finishes last.
 */
class OrderPaySuccessLogoutListener implements DialogUtil.DialogButtonListener {
    final OrderPaySuccessActivity orderActivity;

    OrderPaySuccessLogoutListener(OrderPaySuccessActivity activity) {
        orderActivity = activity;
    }

    @Override
    public void onConfirm(int id) {
        LoginHelper.openLoginWithType(orderActivity, false, "6");
        AppContext.getInstance().getEventCenter().post("USER_LOG_OUT", 0, null);
        AppContext.getInstance().logout();

        orderActivity.finish();
    }

    @Override
    public void onCancel(int id) {
    }

    @Override
    public void onNeutral(int id) {
    }
}
