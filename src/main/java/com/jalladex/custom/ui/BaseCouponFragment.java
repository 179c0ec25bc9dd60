/*
 * Wraps a subclass's layout in a FrameLayout so a message view can be laid over the list, and
 * gives coupon fragments shared loading and toast helpers. Setup runs in a fixed order: the views
 * are built in onCreateView, and the data is loaded only after the host activity exists. The
 * message view and the loading dialog are each created on first use and reused after that.
 */
package com.jalladex.custom.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.ui.flow.ToastUtils;

/**
 * Base of the coupon list fragments. The view of getLayoutId() is rootView; a message (e.g. "no
 * coupons") can cover it. initViews, initTitle, initListeners and applyTheme set up the views,
 * then initData and onPostInit run.
 */
public abstract class BaseCouponFragment extends Fragment {

    /**
     * This is the inflated layout, not the view handed to the framework; that is pageLayout, which
     * holds rootView as its first child.
     */
    public View rootView;
    public String logTag = getClass().getSimpleName();

    private FrameLayout pageLayout;
    /**
     * Created on the first showMessage call. It is reset in onCreateView, so a rebuilt view gets
     * its own message page.
     */
    private TextView messageView;
    /**
     * Built once and reused by every showLoading call; onDestroy dismisses it if it is still
     * showing.
     */
    private Dialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached here, because pageLayout is its parent rather than container.
        rootView = inflater.inflate(getLayoutId(), container, false);
        pageLayout = new FrameLayout(getActivity());
        pageLayout.addView(rootView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        messageView = null;
        // The view hooks run in this order, so initTitle, initListeners and applyTheme can use
        // views that initViews has found.
        initViews();
        initTitle();
        initListeners();
        applyTheme();
        return pageLayout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after the host activity exists, so data loads can rely on getActivity().
        initData();
        onPostInit();
    }

    @Override
    public void onDestroy() {
        // Dismisses a dialog that is still showing before the fragment goes away.
        hideLoading();
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    protected void initViews() {
    }

    protected void initTitle() {
    }

    protected void initListeners() {
    }

    protected void applyTheme() {
    }

    protected void initData() {
    }

    protected void onPostInit() {
    }

    /** Called by clearData before a list is loaded again. */
    protected void clearViews() {
    }

    public void refreshData() {
    }

    /**
     * Hides the message first, so the list is no longer covered while clearViews resets it.
     */
    public void clearData() {
        hideEmptyView();
        clearViews();
    }

    /** Covers the list with the message, above the image iconRes when it is not 0. */
    public void showMessage(String message, int iconRes) {
        if (messageView == null) {
            messageView = BaseActivity.addMessagePage(pageLayout);
        }
        messageView.setText(message);
        // The icon sits above the text; resource 0 clears any icon from an earlier call.
        messageView.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
        messageView.setVisibility(View.VISIBLE);
    }

    public void hideEmptyView() {
        if (messageView != null) {
            messageView.setVisibility(View.GONE);
        }
    }

    public void showToast(String message) {
        ToastUtils.show(getActivity(), message);
    }

    public void showLoading() {
        if (loadingDialog == null) {
            // DialogUtil returns the dialog without showing it, so the show below is always
            // needed.
            loadingDialog = DialogUtil.showLoadingDialog(getActivity(), null);
        }
        // The check keeps repeated calls from showing the dialog twice.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
