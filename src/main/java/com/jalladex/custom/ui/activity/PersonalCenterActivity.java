/*
 * Builds the personal center tab. On each resume it shows the login entry or the logged-in entries
 * depending on whether a session id is stored. It also recomputes the size of the app's cache
 * folders. Clicks open the matching screens through ActivityNavigator, start an update check with
 * the installed version name, or ask for confirmation before the cache is cleared. hideLoading is
 * extended to also dismiss the progress dialog held in progressDialog.
 */
package com.jalladex.custom.ui.activity;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalladex.custom.R;
import com.jalladex.custom.application.AppContext;
import com.jalladex.custom.ui.BaseActivity;
import com.jalladex.custom.ui.DialogUtil;

import api.OrderApi;
import app.ui.flow.ActivityNavigator;
import storage.CacheDirs;

import java.io.File;
import java.util.Locale;

/**
 * The mine tab: login while no token is stored, my orders, my coupons, my member cards and change
 * password while one is, check update (with the app's version) and clear cache (the app's cache
 * folders, after asking).
 */
public class PersonalCenterActivity extends BaseActivity implements View.OnClickListener {

    Handler handler = new Handler();
    Dialog progressDialog;
    Runnable clearCacheRunnable = new ClearCacheRunnable(this);

    View loginView;
    View loggedInView;
    TextView cacheSizeText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_center;
    }

    @Override
    protected boolean shouldShowBack() {
        return false;
    }

    @Override
    protected void initViews() {
        loginView = findViewById(R.id.mine_login);
        loggedInView = findViewById(R.id.mine_logged_in);
        cacheSizeText = (TextView) findViewById(R.id.mine_cache_size);
        loginView.setOnClickListener(this);
        findViewById(R.id.mine_orders).setOnClickListener(this);
        findViewById(R.id.mine_coupons).setOnClickListener(this);
        findViewById(R.id.mine_cards).setOnClickListener(this);
        findViewById(R.id.mine_reset_password).setOnClickListener(this);
        findViewById(R.id.mine_check_update).setOnClickListener(this);
        findViewById(R.id.mine_clear_cache).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An empty or missing session id counts as logged out. Because this runs on every resume,
        // a login or logout done in another screen shows when the user comes back.
        boolean loggedIn = !TextUtils.isEmpty(AppContext.getInstance().preferences.getSessionId());
        loginView.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        loggedInView.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        // The cache size is recomputed on every resume by walking the folders on the main thread.
        refreshCacheSize();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mine_login) {
            ActivityNavigator.openLogin(this, false);
        } else if (id == R.id.mine_orders) {
            ActivityNavigator.openOrderList(this);
        } else if (id == R.id.mine_coupons) {
            ActivityNavigator.openMyCoupons(this);
        } else if (id == R.id.mine_cards) {
            ActivityNavigator.openMyCardList(this, false, null);
        } else if (id == R.id.mine_reset_password) {
            ActivityNavigator.openResetPassword(this);
        } else if (id == R.id.mine_check_update) {
            showLoading();
            OrderApi.checkUpdate(getVersionName(), new UpdateCheckCallback(this));
        } else if (id == R.id.mine_clear_cache) {
            // The dialog's listener receives this activity, and nothing is deleted before the user
            // answers that dialog.
            DialogUtil.showDialog(this, 0, getString(R.string.warm_tip),
                    getString(R.string.clear_cache_confirm), 0, new ClearCacheDialogListener(this));
        }
    }

    /** Also dismisses the clear-cache progress dialog. */
    @Override
    public void hideLoading() {
        super.hideLoading();
        // progressDialog is null until a progress dialog is stored, and only a dialog that is
        // showing gets dismissed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    String getVersionName() {
        try {
            // Reads the version name from the package manager. If the app's own package cannot be
            // found it returns an empty string, which the update check then receives.
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Deletes everything inside the folder; the folder itself stays. */
    void clearDirectory(String path) {
        // listFiles returns null for a missing, non-folder or unreadable path, and in that case
        // nothing happens.
        File[] files = new File(path).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Sub-folders are emptied first, because File.delete does not remove a folder that
                // still has contents; the results of delete are ignored.
                clearDirectory(file.getAbsolutePath());
            }
            file.delete();
        }
    }

    void refreshCacheSize() {
        File cacheDir = getCacheDir();
        File diskCacheDir = CacheDirs.getDiskCacheDir(this);
        long size = folderSize(cacheDir);
        // The disk cache folder can be the same as the internal cache folder, so it is added only
        // when it differs, which avoids counting its bytes twice.
        if (!diskCacheDir.equals(cacheDir)) {
            size += folderSize(diskCacheDir);
        }
        cacheSizeText.setText(formatSize(size));
    }

    static long folderSize(File dir) {
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Sums file lengths recursively; folder entries add no bytes of their own.
                size += file.isDirectory() ? folderSize(file) : file.length();
            }
        }
        return size;
    }

    /**
     * Uses binary units with one decimal: 500 gives 500B, 1536 gives 1.5KB and 3145728 gives
     * 3.0MB. Locale.US keeps the decimal separator a dot.
     */
    static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB", size / 1024.0);
        }
        return String.format(Locale.US, "%.1fMB", size / (1024.0 * 1024.0));
    }
}
