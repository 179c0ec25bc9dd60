package com.jalladex.custom.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalladex.custom.application.AppContext;
import com.jalladex.custom.application.EventBus;
import com.jalladex.custom.net.entity.MemberCard;
import com.jalladex.custom.net.entity.Order;
import com.jalladex.custom.ui.widget.navigation.NavBarLayout;

/**
 * Base of the page fragments. The view of getLayoutId() is fragmentView; a message page can
 * cover it (showMessage). Views are set up in initViews, initNavBar, initListeners and
 * applyTheme; then initData and onPostInit run. Events as in BaseActivity.
 */
public abstract class BaseFragment extends Fragment implements EventBus.Receiver {

    /** The order being paid, shared by the payment fragments of OrderPaymentActivity. */
    public static String orderNum;
    public static MemberCard bindCards;
    public static Order order;
    /** The payment fragment that gets OrderPaymentActivity's activity results. */
    public static BaseFragment currentFragment;

    public View fragmentView;

    private FrameLayout pageLayout;
    private TextView messageView;
    private Dialog loadingDialog;
    private BroadcastReceiver eventReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        addReceiverActions(filter);
        eventReceiver = AppContext.getInstance().getEventBus().register(filter, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(getLayoutId(), container, false);
        pageLayout = new FrameLayout(getActivity());
        pageLayout.addView(fragmentView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        messageView = null;
        initViews(inflater, container, fragmentView);
        initNavBar(getActivity() instanceof BaseActivity ? ((BaseActivity) getActivity()).titleBar : null);
        initListeners();
        applyTheme();
        return pageLayout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData(savedInstanceState);
        onPostInit();
    }

    @Override
    public void onResume() {
        super.onResume();
        onPageShow();
    }

    @Override
    public void onDestroy() {
        AppContext.getInstance().getEventBus().unregister(eventReceiver);
        hideLoading();
        clearData();
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    protected void initViews(LayoutInflater inflater, ViewGroup container, View view) {
    }

    /** Gets the host's title bar, or null when the host is not a BaseActivity. */
    protected void initNavBar(NavBarLayout navBar) {
    }

    protected void initListeners() {
    }

    protected void applyTheme() {
    }

    protected void initData(Bundle savedInstanceState) {
    }

    protected void onPostInit() {
    }

    protected void onPageShow() {
    }

    protected void clearData() {
    }

    protected void addReceiverActions(IntentFilter filter) {
    }

    @Override
    public void onEvent(String action, int code, Bundle data) {
    }

    /** Loads the page's data again, the same way the first load did. */
    public void refreshData() {
        initData(null);
    }

    public void showErrorPage(String message) {
        showMessage(message, true);
    }

    /** Covers the page with the message; with retry, a tap on it calls refreshData. */
    public void showMessage(String message, boolean retry) {
        if (messageView == null) {
            messageView = BaseActivity.addMessagePage(pageLayout);
        }
        messageView.setText(message);
        messageView.setOnClickListener(retry ? new RetryClickListener(this) : null);
        messageView.setClickable(retry);
        messageView.setVisibility(View.VISIBLE);
    }

    public void hideEmptyView() {
        if (messageView != null) {
            messageView.setVisibility(View.GONE);
        }
    }

    /** Before a fresh load: the message page goes and the loading dialog shows. */
    public void clearViews() {
        hideEmptyView();
        showLoading();
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.showLoadingDialog(getActivity(), null);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    static class RetryClickListener implements View.OnClickListener {
        final BaseFragment fragment;

        RetryClickListener(BaseFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            fragment.hideEmptyView();
            fragment.refreshData();
        }
    }
}
