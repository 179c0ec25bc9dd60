/*
 * Positive handler of the login-expiry dialog raised by SeatMapCallback. It opens login, posts
 * USER_LOG_OUT on the app event bus, clears the local login and finishes the seat activity. The
 * other buttons do nothing.
 */
package com.jalladex.custom.ui.activity;

import app.ui.flow.ActivityNavigator;
import com.jalladex.custom.application.AppContext;
import com.jalladex.custom.ui.DialogUtil;

class LogoutDialogListener implements DialogUtil.DialogButtonListener {
    private final SeatMapCallback listener;

    LogoutDialogListener(SeatMapCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onPositiveClick(int id) {
        // The flag false and type "2" are passed to the login screen as they stand; the seat
        // activity is reached through the callback's activity field.
        ActivityNavigator.openLoginWithType(listener.activity, false, "2");
        AppContext.getInstance().getEventBus().post("USER_LOG_OUT", 0, null);
        AppContext.getInstance().logout();
        listener.activity.finish();
    }

    @Override
    public void onNegativeClick(int id) {
    }

    @Override
    public void onNeutralClick(int id) {
    }
}
