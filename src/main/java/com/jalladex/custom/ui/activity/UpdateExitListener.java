/*
 * Update dialog buttons for the main activity where declining ends the app: the positive button
 * opens the update URL through an ACTION_VIEW intent, and the negative button exits.
 */
package com.jalladex.custom.ui.activity;

import android.content.Intent;
import android.net.Uri;

import com.jalladex.custom.net.entity.ClientUpdateInfo;
import com.jalladex.custom.ui.DialogUtil;

class UpdateExitListener implements DialogUtil.DialogButtonListener {

    final MainActivity activity;
    final ClientUpdateInfo info;

    UpdateExitListener(MainActivity activity, ClientUpdateInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onPositiveClick(int which) {
        Uri uri = Uri.parse(info.url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);
    }

    @Override
    public void onNegativeClick(int which) {
        // System.exit ends the whole process with status 0, not just this activity.
        System.exit(0);
        activity.finish();
    }

    @Override
    public void onNeutralClick(int which) {

    }

}
