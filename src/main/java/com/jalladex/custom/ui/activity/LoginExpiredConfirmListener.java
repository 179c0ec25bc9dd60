/*
 * Confirm button of the expired-login dialog: dismisses it and opens the login screen with the
 * arguments false and "13". The promotion page is not finished, so it stays underneath.
 */
package com.jalladex.custom.ui.activity;

import android.view.View;

import com.jalladex.custom.ui.widget.ConfirmDialog;

import app.ui.flow.ActivityNavigator;

class LoginExpiredConfirmListener implements View.OnClickListener {

    final JsNotifyRunnable parent;
    final ConfirmDialog dialog;

    LoginExpiredConfirmListener(JsNotifyRunnable parent, ConfirmDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        ActivityNavigator.openLoginWithType(parent.notify.activity, false, "13");
    }
}
