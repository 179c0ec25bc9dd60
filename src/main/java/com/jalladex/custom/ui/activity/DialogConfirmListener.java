/*
 * Confirm button of a main activity dialog: closes the dialog and opens the user's coupon list.
 */
package com.jalladex.custom.ui.activity;

import android.app.AlertDialog;
import android.view.View;

import app.ui.flow.ActivityNavigator;

class DialogConfirmListener implements View.OnClickListener {

    final MainActivity activity;
    final AlertDialog dialog;

    DialogConfirmListener(MainActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before navigating, so it is already gone when the coupon screen
        // opens over the activity.
        dialog.dismiss();
        ActivityNavigator.openMyCoupons(activity);
    }

}
