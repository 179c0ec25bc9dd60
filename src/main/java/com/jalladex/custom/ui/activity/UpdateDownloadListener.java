/*
 * Update button of the personal center's update dialog: opens the update's URL with an ACTION_VIEW
 * intent, leaving it to whichever app handles that URI. The negative and neutral buttons do
 * nothing.
 */
package com.jalladex.custom.ui.activity;

import android.content.Intent;
import android.net.Uri;

import com.jalladex.custom.net.entity.ClientUpdateInfo;
import com.jalladex.custom.ui.DialogUtil;

class UpdateDownloadListener implements DialogUtil.DialogButtonListener {
    final UpdateCheckCallback parent;


    final ClientUpdateInfo info;

    UpdateDownloadListener(UpdateCheckCallback parent, ClientUpdateInfo info) {
        this.parent = parent;
        this.info = info;
    }

    @Override
    public void onPositiveClick(int which) {
        Uri uri = Uri.parse(info.url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        parent.activity.startActivity(intent);
    }

    @Override
    public void onNegativeClick(int which) {

    }

    @Override
    public void onNeutralClick(int which) {

    }


}
