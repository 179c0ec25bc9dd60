/*
 * Button listener that only dismisses the dialog it was given; the click never touches the stored
 * activity reference.
 */
package com.jalladex.custom.ui.activity;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {

    final MainActivity activity;
    final AlertDialog dialog;

    DialogDismissListener(MainActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

}
