/*
 * Handles replies for the pay success screen and tells them apart by exact URL. A successful
 * cancel finishes the screen and posts SHOWERRORPAGE. A successful unfinished-order reply is
 * parsed into orderCreate and shown. Any failure goes to handleError with 1.
 */
package com.jalladex.custom.ui.activity.order;

import com.jalladex.custom.net.entity.OrderCreate;

import api.HttpResult;
import api.HttpClient;
import app.ui.flow.JsonUtils;

class OrderPaySuccessRequestCallback implements HttpClient.HttpListener {
    final OrderPaySuccessActivity orderActivity;

    OrderPaySuccessRequestCallback(OrderPaySuccessActivity activity) {
        orderActivity = activity;
    }

    @Override
    public void onHttpResult(String url, HttpResult result) {
        // Loading is hidden for every reply, including a URL that matches neither branch and is
        // otherwise ignored.
        orderActivity.hideLoading();
        if (url.equals("http://api.cinema.example/order/cancel-my-order")) {
            if (result.isSuccess()) {
                orderActivity.finish();
                orderActivity.postEvent("SHOWERRORPAGE", 0, null);

            } else {
                orderActivity.handleError(1, null, result);
            }

        } else if (url.equals("http://api.cinema.example/order/unfinished-order")) {
            if (result.isSuccess()) {
                // orderCreate must be set before showUnfinishedOrder runs, because that call is
                // made right after.
                orderActivity.orderCreate = JsonUtils.fromJson(result.data, OrderCreate.class);
                orderActivity.showUnfinishedOrder();
            } else {
                orderActivity.handleError(1, null, result);
            }
        }
    }
}
