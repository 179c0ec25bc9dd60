package com.jalladex.custom.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalladex.custom.R;
import com.jalladex.custom.application.AppContext;
import com.jalladex.custom.application.EventBus;
import com.jalladex.custom.ui.widget.navigation.NavBarLayout;

import api.HttpResult;
import app.ui.flow.ActivityNavigator;
import app.ui.flow.ToastUtils;

/**
 * Base of the app's screens: a title bar above the layout of getLayoutId(), a loading dialog, an
 * error page over the layout, and the app's events (see addReceiverActions and onEvent).
 * onCreate calls initTitleBar, initViews, applyTheme, initData, then onAfterInit.
 */
public abstract class BaseActivity extends FragmentActivity implements EventBus.Receiver {

    public String TAG = getClass().getSimpleName();
    public NavBarLayout titleBar;
    /** The alert dialog the screen shows last, if any. */
    public Dialog dialog;
    public boolean loadingCancelable = true;
    /** The error page, made on its first showErrorPage. */
    public View errorView;
    /** The dialog of showLoading, made on its first call. */
    public Dialog loadingDialog;

    private FrameLayout contentLayout;
    private BroadcastReceiver eventReceiver;
    private String errorUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFullScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new NavBarLayout(this);
        titleBar.setTitle(String.valueOf(getTitle()));
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        contentLayout = new FrameLayout(this);
        root.addView(contentLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        if (getLayoutId() != 0) {
            getLayoutInflater().inflate(getLayoutId(), contentLayout, true);
        }
        setContentView(root);

        if (shouldShowBack()) {
            titleBar.setHomeAsUp(this);
        }
        if (shouldHideTitle() || !shouldShowActionBar()) {
            titleBar.hide();
        }
        initTitleBar();
        initViews();
        applyTheme();
        initData();
        IntentFilter filter = new IntentFilter();
        addReceiverActions(filter);
        eventReceiver = AppContext.getInstance().getEventBus().register(filter, this);
        onAfterInit();
    }

    @Override
    protected void onDestroy() {
        AppContext.getInstance().getEventBus().unregister(eventReceiver);
        hideLoading();
        super.onDestroy();
    }

    protected int getLayoutId() {
        return 0;
    }

    protected void initTitleBar() {
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    protected void onAfterInit() {
    }

    protected void applyTheme() {
    }

    protected boolean shouldShowActionBar() {
        return true;
    }

    protected boolean shouldHideTitle() {
        return false;
    }

    protected boolean shouldShowBack() {
        return true;
    }

    /** This base has no swipe-back; the hook only records the screen's wish. */
    protected boolean isSwipeEnabled() {
        return true;
    }

    protected boolean isFullScreen() {
        return false;
    }

    @Override
    public void onBackPressed() {
        onBackKey();
    }

    /** The back key and the title bar's back view end here. */
    protected void onBackKey() {
        super.onBackPressed();
    }

    /** The actions every screen receives; a screen adds its own after calling super. */
    protected void addReceiverActions(IntentFilter filter) {
        filter.addAction("RETURN_SEAT_ACTIVITY");
        filter.addAction("PAY_TIME_OUT_ACTIVITY");
        filter.addAction("ZHIFU_LOG_OUT");
    }

    @Override
    public void onEvent(String action, int code, Bundle data) {
    }

    public void postEvent(String action, int code, Bundle data) {
        AppContext.getInstance().getEventBus().post(action, code, data);
    }

    /** Called by the error page's retry with the url that failed (null when none was given). */
    public void onReload(String url) {
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.showLoadingDialog(this, null);
        }
        loadingDialog.setCancelable(loadingCancelable);
        if (!loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** Covers the layout with the message (or the network error text); a tap calls retry. */
    public void showErrorPage(String message, View.OnClickListener retry) {
        if (errorView == null) {
            errorView = addMessagePage(contentLayout);
        }
        ((TextView) errorView).setText(TextUtils.isEmpty(message)
                ? getString(R.string.network_service_error) : message);
        errorView.setOnClickListener(retry);
        errorView.setVisibility(View.VISIBLE);
    }

    /** A message page over the layout (also the fragments'): grey text centred on white, filling it. */
    static TextView addMessagePage(FrameLayout layout) {
        TextView page = new TextView(layout.getContext());
        page.setGravity(Gravity.CENTER);
        page.setBackgroundColor(Color.WHITE);
        page.setTextColor(Color.parseColor("#8b8b8b"));
        layout.addView(page, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return page;
    }

    /** Hides the given error view, or this screen's own when view is null. */
    public void hideErrorPage(View view) {
        if (view == null) {
            view = errorView;
        }
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public View getErrorView() {
        return errorView;
    }

    public View.OnClickListener getRetryListener() {
        return new RetryClickListener(this);
    }

    /**
     * Mode 1 toasts the server message, mode 2 shows it on the error page. Code 205 while a token
     * is stored means the login expired: a dialog that cannot be cancelled leads to login.
     */
    public void handleError(int mode, String url, HttpResult result) {
        errorUrl = url;
        String message = result != null && !TextUtils.isEmpty(result.message) ? result.message : null;
        if (mode == 1) {
            if (message != null) {
                ToastUtils.show(this, message);
            }
        } else if (mode == 2) {
            showErrorPage(message, getRetryListener());
        }
        if (result != null && result.code == 205
                && !TextUtils.isEmpty(AppContext.getInstance().preferences.getSessionId())) {
            dialog = DialogUtil.showDialog(this, 0, getString(R.string.warm_tip),
                    getString(R.string.login_expire_tip), getString(R.string.common_ok), 0,
                    new LoginExpiredListener(this));
            dialog.setCancelable(false);
        }
    }

    public void setTranslucentStatus(boolean on) {
        setTranslucentStatus(this, on);
    }

    /** Sets or clears FLAG_TRANSLUCENT_STATUS on the activity's window (also the home page's). */
    public static void setTranslucentStatus(Activity activity, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    static class RetryClickListener implements View.OnClickListener {
        final BaseActivity activity;

        RetryClickListener(BaseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.onReload(activity.errorUrl);
        }
    }

    /** Confirm opens login, posts USER_LOG_OUT, logs out and closes the screen. */
    static class LoginExpiredListener implements DialogUtil.DialogButtonListener {
        final BaseActivity activity;

        LoginExpiredListener(BaseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPositiveClick(int id) {
            ActivityNavigator.openLoginWithType(activity, false, "0");
            activity.postEvent("USER_LOG_OUT", 0, null);
            AppContext.getInstance().logout();
            activity.finish();
        }

        @Override
        public void onNegativeClick(int id) {
        }

        @Override
        public void onNeutralClick(int id) {
        }
    }
}
