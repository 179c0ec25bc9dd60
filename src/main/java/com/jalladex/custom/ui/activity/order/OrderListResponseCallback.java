/*
 * Handles the order list response. On success it parses "order_data" into Order objects, moves the
 * status-"3" order out of the list into selectedOrder, refreshes both fragments, and jumps to the
 * second tab when there is no such order. On failure it shows the error page with a retry
 * listener, and for code 205 with a stored session it asks the user to log in again.
 */
package com.jalladex.custom.ui.activity.order;

import android.text.TextUtils;

import com.jalladex.custom.R;
import com.jalladex.custom.application.AppContext;
import com.jalladex.custom.net.entity.Order;
import com.jalladex.custom.ui.DialogUtil;

import api.HttpResult;
import api.HttpClient;
import util.Logger;
import app.ui.flow.ToastUtils;
import app.ui.flow.JsonUtils;

class OrderListResponseCallback implements HttpClient.HttpListener {
    final OrderListActivity orderActivity;

    OrderListResponseCallback(OrderListActivity activity) {
        orderActivity = activity;
    }

    @Override
    public void onHttpResult(String url, HttpResult result) {
        // Loading is hidden before the result is checked, so both success and failure clear the
        // spinner.
        orderActivity.hideLoading();
        if (result.isSuccess()) {
            orderActivity.hideErrorPage(null);

            String orderData = JsonUtils.getString(result.data, "order_data");
            Logger.e("order_data", "" + result.data);
            // OrderListTypeToken supplies the List<Order> generic type that JsonUtils needs to
            // parse a list.
            orderActivity.orders = JsonUtils.fromJson(orderData, new OrderListTypeToken(this).getType());

            // Each order's money and fee are copied from total_money and total_fee. The last order
            // with status "3" becomes selectedOrder; with none it is null.
            orderActivity.selectedOrder = null;
            for (Order order : orderActivity.orders) {
                order.order_money = order.total_money;
                order.order_fee = order.total_fee;
                if (order.order_status.equals("3")) {
                    orderActivity.selectedOrder = order;
                }
            }
            // Only the selected order is removed. Example: with statuses "1","3","3", the last
            // order is selected and removed, while the first "3" order stays in the list.
            orderActivity.orders.remove(orderActivity.selectedOrder);
            orderActivity.finishedFragment.refreshData();
            orderActivity.payingFragment.refreshData();
            // With no selected order, the pager moves to page 1 without animation, and the tab is
            // set to match because setCurrentItem alone does not change it here.
            if (orderActivity.getSelectedOrder() == null) {
                orderActivity.tabLayout.setSelected(1);
                orderActivity.viewPager.setCurrentItem(1, false);
            }

        } else {
            // the error display mode is fixed to the error page
            switch (2) {
                case 1:
                    if (result != null && !TextUtils.isEmpty(result.message)) {
                        ToastUtils.show(orderActivity, result.message);
                    }
                    break;
                case 2: {
                    // A missing or empty message is passed to showErrorPage as null.
                    String message = result != null && !TextUtils.isEmpty(result.message) ? result.message : null;
                    orderActivity.showErrorPage(message, orderActivity.getRetryListener());
                    break;
                }
                default:
                    break;
            }

            // Code 205 shows the dialog only when a session id is stored. setCancelable(false)
            // forces the user to confirm and go through LogoutDialogListener.
            if (result.code == 205 && !TextUtils.isEmpty(AppContext.getInstance().preferences.getSessionId())) {
                DialogUtil.showDialog(orderActivity, 0, orderActivity.getString(R.string.warm_tip), orderActivity.getString(R.string.login_expire_tip), orderActivity.getString(R.string.common_ok), 0, new LogoutDialogListener(this)).setCancelable(false);
            }
        }
    }
}
