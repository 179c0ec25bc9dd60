/*
 * Handles two order replies: the cancel request and the unfinished-order lookup. Loading is hidden
 * for every reply. A successful cancel finishes the screen and posts SHOWERRORPAGE. A found
 * unfinished order is parsed into orderCreate and passed on through finishWithOrder. A failure of
 * either goes to onApiError, and any other URL is ignored.
 */
package com.jalladex.custom.ui.activity.order;

import app.ui.flow.JsonUtils;

import com.jalladex.custom.net.entity.OrderCreate;

import api.HttpClient;
import api.HttpResult;
import util.Logger;

class OrderHttpListener implements HttpClient.HttpListener {

    final OrderConfirmActivity activity;

    OrderHttpListener(OrderConfirmActivity orderConfirmActivity) {
        activity = orderConfirmActivity;
    }

    @Override
    public void onHttpResult(String url, HttpResult result) {
        this.activity.hideLoading();
        Logger.e(this.activity.TAG, " result = " + result.toString());
        if (url.equals("http://api.cinema.example/order/cancel-my-order")) {
            if (result.isSuccess()) {
                // finish() only schedules the close, so the event below is still posted.
                this.activity.finish();
                this.activity.postEvent("SHOWERRORPAGE", 0, null);
            } else {
                this.activity.onApiError(result);
            }
        } else if (url.equals("http://api.cinema.example/order/unfinished-order")) {
            if (result.isSuccess()) {
                this.activity.orderCreate = JsonUtils.fromJson(result.data, OrderCreate.class);
                this.activity.finishWithOrder();
                return;
            }
            this.activity.onApiError(result);
        }
    }
}
