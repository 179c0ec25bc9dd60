/*
 * Clears the app-wide cache manager, then the internal cache directory and the disk cache
 * directory, and finally updates the activity. It hides the loading indicator, recalculates the
 * shown cache size and shows a success toast. It runs on the activity's handler after the
 * clear-cache dialog is confirmed.
 */
package com.jalladex.custom.ui.activity;

import com.jalladex.custom.R;
import com.jalladex.custom.application.AppContext;

import storage.CacheDirs;
import util.Logger;
import app.ui.flow.ToastUtils;

class ClearCacheRunnable implements Runnable {

    final PersonalCenterActivity activity;

    ClearCacheRunnable(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Logger.e("mClearRunnable", "clearCache -->>");
        AppContext.getInstance().cacheManager.clear();
        activity.clearDirectory(activity.getCacheDir().getAbsolutePath());
        activity.clearDirectory(CacheDirs.getDiskCacheDir(activity).getAbsolutePath());
        Logger.e("mClearRunnable",
                "clearCache -->>" + CacheDirs.getDiskCacheDir(activity).toString());
        activity.hideLoading();
        activity.refreshCacheSize();
        ToastUtils.show(activity, activity.getString(R.string.clear_cache_success));
    }

}
