/*
 * Handles the order creation reply. On success it stores the parsed OrderCreate, marks the order
 * created app-wide and copies its number into the activity's order. The selection icons' tags then
 * decide between charging the card at once through balanceCallback and finishWithOrder. On
 * failure, or if the success path throws, orderCreated is reset to false and loading is hidden.
 */
package com.jalladex.custom.ui.activity.order;

import android.text.TextUtils;

import com.jalladex.custom.R;
import com.jalladex.custom.application.AppContext;
import com.jalladex.custom.net.entity.OrderCreate;
import com.jalladex.custom.ui.DialogUtil;

import app.ui.flow.JsonUtils;
import app.ui.flow.StringUtils;
import app.ui.flow.ToastUtils;
import util.Logger;

import api.HttpClient;
import api.HttpResult;
import api.OrderApi;

class CreateOrderHttpListener implements HttpClient.HttpListener {

    final OrderConfirmActivity activity;

    CreateOrderHttpListener(OrderConfirmActivity orderConfirmActivity) {
        activity = orderConfirmActivity;
    }

    @Override
    public void onHttpResult(String url, HttpResult httpResult) {
        if (httpResult.isSuccess()) {
            try {
                this.activity.hideErrorPage(null);
                Logger.e(this.activity.TAG, "result = " + httpResult.data);
                this.activity.orderCreate = JsonUtils.fromJson(httpResult.data, OrderCreate.class);
                AppContext.getInstance().orderCreated = true;
                this.activity.order.order_num = this.activity.orderCreate.order_num;
                // Both tags must hold Booleans; a missing tag gives null, unboxing it throws, and
                // the catch below turns that into an error message.
                boolean isQuanSelected = (Boolean) this.activity.quanSelectedIcon.getTag();
                boolean isCardSelected = (Boolean) this.activity.cardSelectedIcon.getTag();
                Logger.e(this.activity.TAG, " isQuanSelected =  " + isQuanSelected + " isCardSelected = " + isCardSelected);
                if (isQuanSelected) {
                    // substring(1) drops the first character of the shown total, so "X0" becomes
                    // "0". With a coupon, only a total of exactly "0" is paid here, with an empty
                    // phone; any other total finishes with the order.
                    String amount = OrderConfirmActivity.orderTotalTextView.getText().toString().substring(1);
                    if (StringUtils.isNotEmpty(amount) && amount.equals("0")) {
                        OrderApi.payWithCard(this.activity.orderCreate.order_num, "", amount, this.activity.balanceCallback);
                    } else {
                        this.activity.hideLoading();
                        this.activity.finishWithOrder();
                    }
                } else if (isCardSelected) {
                    // With no cardCalculate neither branch runs. A value of "1" finishes with the
                    // order instead of charging the card; anything else charges cardPhone for the
                    // shown total.
                    if (this.activity.cardCalculate != null) {
                        if (this.activity.cardCalculate.can_buy_with_online_pay.equals("1")) {
                            Logger.e(this.activity.TAG, " ===========\u53ef\u4ee5\u7528\u7b2c\u4e09\u65b9\u652f\u4ed8 ");
                            this.activity.hideLoading();
                            this.activity.finishWithOrder();
                        } else {
                            Logger.e(this.activity.TAG, " ===========\u5361\u652f\u4ed8 ");
                            String amount = OrderConfirmActivity.orderTotalTextView.getText().toString().substring(1);
                            OrderApi.payWithCard(this.activity.orderCreate.order_num, this.activity.cardPhone, amount, this.activity.balanceCallback);
                        }
                    }
                } else {
                    this.activity.hideLoading();
                    this.activity.finishWithOrder();
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppContext.getInstance().orderCreated = false;
                this.activity.hideLoading();
                this.activity.showErrorMessage(null);
            }
        } else {
            this.activity.hideLoading();
            AppContext.getInstance().orderCreated = false;
            // Code 700 posts PROMO_CHANGED on the event bus before the error dialog appears.
            if (httpResult.code == 700) {
                this.activity.postEvent("PROMO_CHANGED", 0, null);
                this.activity.showErrorDialog(httpResult.message);
            } else if (httpResult.code == 205) {
                // 205: the login has expired
                if (!TextUtils.isEmpty(AppContext.getInstance().preferences.getSessionId())) {
                    // The dialog appears only while a session id is stored. It cannot be
                    // cancelled, so leaving it goes through the button that logs out.
                    DialogUtil.showDialog(this.activity, 0, activity.getString(R.string.warm_tip), activity.getString(R.string.login_expire_tip), activity.getString(R.string.common_ok), 0, new LoginExpireDialogListener(this)).setCancelable(false);
                }
            } else {
                ToastUtils.show(httpResult.message);
            }
        }
    }
}
