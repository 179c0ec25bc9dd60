package com.jalladex.custom.ui.activity.order;

import com.jalladex.custom.net.entity.OrderCreate;

import api.ApiResult;
import api.RequestManager;
import util.JsonUtil;

/**
 * Serves both the cancel and unfinished-order requests, told apart by URL. Any other URL only
 * dismisses loading.
 */
class OrderPaySuccessRequestCallback implements RequestManager.Callback {
    final OrderPaySuccessActivity orderActivity;

    OrderPaySuccessRequestCallback(OrderPaySuccessActivity activity) {
        orderActivity = activity;
    }

    @Override
    public void onResponse(String url, ApiResult result) {
        orderActivity.dismissLoading();
        if (url.equals("http://service.example/order/cancel-my-order")) {
            if (result.isSuccess()) {
                // After a successful cancel the screen finishes, then posts SHOWERRORPAGE.
                orderActivity.finish();
                orderActivity.sendEvent("SHOWERRORPAGE", 0, null);

            } else {
                orderActivity.handleError(result);
            }

        } else if (url.equals("http://service.example/order/unfinished-order")) {
            if (result.isSuccess()) {
                // The unfinished order is parsed into orderCreate before showUnfinishedOrder runs.
                orderActivity.orderCreate = JsonUtil.fromJson(result.data, OrderCreate.class);
                orderActivity.showUnfinishedOrder();
            } else {
                orderActivity.handleError(result);
            }
        }
    }
}
