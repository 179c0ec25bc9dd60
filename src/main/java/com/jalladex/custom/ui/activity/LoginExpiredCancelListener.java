/*
 * Cancel button of the expired-login dialog: closes the promotion page behind it without going to
 * login.
 */
package com.jalladex.custom.ui.activity;

import android.view.View;

class LoginExpiredCancelListener implements View.OnClickListener {

    final JsNotifyRunnable parent;

    LoginExpiredCancelListener(JsNotifyRunnable parent) {
        this.parent = parent;
    }


    @Override
    public void onClick(View view) {
        parent.notify.activity.finish();
    }

}
