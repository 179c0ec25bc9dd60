/*
 * Handles the payment status reply, hiding loading first. On success, an order_status of "1" opens
 * the pay success screen and posts PAY_TIME_OUT_ACTIVITY, and "2" shows the server's warning text.
 * Any other status does nothing. A failure with code 700 shows the message as an error. Code 205
 * offers re-login, and any other failure toasts a non-empty message.
 */
package com.jalladex.custom.ui.activity.order;

import android.text.TextUtils;
import android.util.Log;

import com.jalladex.custom.R;
import com.jalladex.custom.application.AppContext;
import com.jalladex.custom.ui.DialogUtil;

import app.ui.flow.ActivityNavigator;
import app.ui.flow.JsonUtils;
import app.ui.flow.StringUtils;
import app.ui.flow.ToastUtils;

import api.HttpClient;
import api.HttpResult;

class PayStatusListener implements HttpClient.HttpListener {

    final OrderConfirmActivity activity;

    PayStatusListener(OrderConfirmActivity orderConfirmActivity) {
        activity = orderConfirmActivity;
    }

    @Override
    public void onHttpResult(String url, HttpResult httpResult) {
        this.activity.hideLoading();
        if (httpResult.isSuccess()) {
            String orderStatus = JsonUtils.getString(httpResult.data, "order_status");
            Log.e("result.data====", String.valueOf(httpResult.data));
            // isNotEmpty guards each equals, so a missing or empty order_status falls through both
            // branches with no action.
            if (StringUtils.isNotEmpty(orderStatus) && orderStatus.equals("1")) {
                ActivityNavigator.openOrderPaySuccess(this.activity, this.activity.order, "2");
                AppContext.getInstance().getEventBus().post("PAY_TIME_OUT_ACTIVITY", 0, null);
            } else if (StringUtils.isNotEmpty(orderStatus) && orderStatus.equals("2")) {
                String warning = JsonUtils.getString(httpResult.data, "warning");
                this.activity.showErrorMessage(warning);
            }
        } else if (httpResult.code == 700) {
            this.activity.showErrorMessage(httpResult.message);
        } else if (httpResult != null && httpResult.code == 205) {
            // 205: the login has expired
            if (!TextUtils.isEmpty(AppContext.getInstance().preferences.getSessionId())) {
                // The dialog is non-cancellable, so it is left only through its button, which logs
                // out via PayStatusLoginExpireListener.
                DialogUtil.showDialog(this.activity, 0, activity.getString(R.string.warm_tip), activity.getString(R.string.login_expire_tip), activity.getString(R.string.common_ok), 0, new PayStatusLoginExpireListener(this)).setCancelable(false);
            }
        } else if (httpResult != null && !TextUtils.isEmpty(httpResult.message)) {
            Log.e("result.msg====", String.valueOf(httpResult.message));
            ToastUtils.show(httpResult.message);
        }
    }
}
