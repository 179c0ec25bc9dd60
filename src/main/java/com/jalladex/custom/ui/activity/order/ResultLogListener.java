/*
 * Minimal reply handler: it hides the activity's loading indicator for every reply and logs the
 * data of a successful one. It ignores the URL, and does nothing more on failure.
 */
package com.jalladex.custom.ui.activity.order;

import api.HttpClient;
import api.HttpResult;
import util.Logger;

class ResultLogListener implements HttpClient.HttpListener {

    final OrderConfirmActivity activity;

    ResultLogListener(OrderConfirmActivity orderConfirmActivity) {
        activity = orderConfirmActivity;
    }

    @Override
    public void onHttpResult(String url, HttpResult httpResult) {
        this.activity.hideLoading();
        if (httpResult.isSuccess()) {
            Logger.e(this.activity.TAG, "result = " + httpResult.data);
        }
    }
}
