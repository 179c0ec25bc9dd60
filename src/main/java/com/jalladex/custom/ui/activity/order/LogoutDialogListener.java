package com.jalladex.custom.ui.activity.order;

import com.jalladex.custom.application.AppContext;
import com.jalladex.custom.ui.DialogUtil;

import util.LoginHelper;

/**
 * Confirm opens login with type "4", posts USER_LOG_OUT, then logs out. The event goes out before
 * logout, and the order list closes last.
 */
class LogoutDialogListener implements DialogUtil.DialogButtonListener {
    final OrderListResponseCallback callback;

    LogoutDialogListener(OrderListResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onConfirm(int id) {
        LoginHelper.openLoginWithType(callback.orderActivity, false, "4");
        AppContext.getInstance().getEventCenter().post("USER_LOG_OUT", 0, null);
        AppContext.getInstance().logout();

        callback.orderActivity.finish();
    }

    @Override
    public void onCancel(int id) {
    }

    @Override
    public void onNeutral(int id) {
    }
}
