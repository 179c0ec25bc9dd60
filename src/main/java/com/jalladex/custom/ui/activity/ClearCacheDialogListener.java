/*
 * Confirming the clear-cache dialog shows a waiting dialog and schedules the activity's
 * clear-cache runnable one second later; the negative and neutral buttons do nothing.
 */
package com.jalladex.custom.ui.activity;

import com.jalladex.custom.R;
import com.jalladex.custom.ui.DialogUtil;

class ClearCacheDialogListener implements DialogUtil.DialogButtonListener {

    final PersonalCenterActivity activity;

    ClearCacheDialogListener(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveClick(int which) {
        activity.hideLoading();
        activity.progressDialog = DialogUtil.showLoadingDialog(activity,
                activity.getString(R.string.clear_cache_waiting));
        activity.progressDialog.show();
        // ClearCacheRunnable does the actual clearing on the activity's handler after 1000 ms and
        // then calls hideLoading itself.
        activity.handler.postDelayed(activity.clearCacheRunnable, 1000);
    }

    @Override
    public void onNegativeClick(int which) {

    }

    @Override
    public void onNeutralClick(int which) {

    }

}
