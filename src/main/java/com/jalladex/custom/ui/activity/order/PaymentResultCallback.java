/*
 * Handles the reply to a payment submission on the new payment screen. A successful reply is
 * routed on order_status: "1" opens the pay success screen, "2" shows the server warning, and any
 * other value starts payment in the chosen channel using that channel's data from the reply.
 * Failures are split by code: 700 shows the message, 205 with a stored session forces a re-login
 * through LogoutDialogCallback, and any other failure toasts its message.
 */
package com.jalladex.custom.ui.activity.order;

import android.text.TextUtils;
import android.util.Log;

import com.jalladex.custom.R;
import com.jalladex.custom.application.AppContext;
import com.jalladex.custom.net.entity.AlipayOrder;
import com.jalladex.custom.net.entity.WxPayOrder;
import com.jalladex.custom.ui.DialogUtil;

import api.HttpResult;
import api.HttpClient;
import app.ui.flow.ActivityNavigator;
import app.ui.flow.AlipayOrderConverter;
import app.ui.flow.JsonUtils;
import app.ui.flow.StringUtils;
import app.ui.flow.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;

class PaymentResultCallback implements HttpClient.HttpListener {
    final OrderPaymentActivityNew activity;

    PaymentResultCallback(OrderPaymentActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onHttpResult(String url, HttpResult result) {
        // Loading is hidden first, so it clears on both success and failure.
        activity.hideLoading();
        if (result.isSuccess()) {
            // orderStatus is stored on the activity before the reply is branched on.
            activity.orderStatus = JsonUtils.getString(result.data, "order_status");
            Log.e("result.data====", result.data + "");
            // The order's money and fee are overwritten with the totals before branching, so the
            // order passed to the success screen carries them.
            activity.order.order_money = activity.order.total_money;
            activity.order.order_fee = activity.order.total_fee;


            // Only the exact string "1" takes the paid path. An empty or missing status falls
            // through to the channel branches.
            if (StringUtils.isNotEmpty(activity.orderStatus) && activity.orderStatus.equals("1")) {
                ActivityNavigator.openOrderPaySuccess(activity, activity.order, "2");
                AppContext.getInstance().getEventBus().post("PAY_TIME_OUT_ACTIVITY", 0, null);
            } else if (StringUtils.isNotEmpty(activity.orderStatus) && activity.orderStatus.equals("2")) {
                String warning = JsonUtils.getString(result.data, "warning");
                activity.showErrorMessage(warning);
            } else {

                String unionPay = JsonUtils.getString(result.data, "unionPay");
                String alipay = JsonUtils.getString(result.data, "alipay");
                String alipayApp = JsonUtils.getString(result.data, "alipayApp");
                String weixinApp = JsonUtils.getString(result.data, "weixinApp");

                // Only the branch matching the chosen pay type runs, and only when that channel's
                // data is non-empty; alipay and alipayApp also reject the literal "[]". If no
                // branch matches, the method ends with no further action.
                if (activity.payTypeView.getPayType().equals("alipay") && StringUtils.isNotEmpty(alipay) && !alipay.equals("[]")) {
                    // The alipay data is parsed into an AlipayOrder and converted to a string for
                    // startPay, while alipayApp and unionPay are passed on as raw strings.
                    activity.alipayOrder = JsonUtils.fromJson(alipay, AlipayOrder.class);
                    activity.orderPresenter.startPay("", activity.order.order_num, "alipay", AlipayOrderConverter.convert(activity.alipayOrder), activity.order.total_money);
                } else if (activity.payTypeView.getPayType().equals("alipayApp") && StringUtils.isNotEmpty(alipayApp) && !alipayApp.equals("[]")) {
                    Log.e("alipayApp", alipay + "----" + "alipayApp = " + alipayApp);
                    activity.orderPresenter.startPay("", activity.order.order_num, "alipayApp", alipayApp, activity.order.total_money);
                } else if (activity.payTypeView.getPayType().equals("unionPay") && StringUtils.isNotEmpty(unionPay)) {
                    activity.orderPresenter.startPay("", activity.order.order_num, "unionPay", unionPay, activity.order.total_money);
                } else if (activity.payTypeView.getPayType().equals("weixinApp") && StringUtils.isNotEmpty(weixinApp)) {
                    activity.wxPayOrder = JsonUtils.fromJson(weixinApp, WxPayOrder.class);
                    Log.e("mWxPayOrder", activity.wxPayOrder.appid + "----" + activity.wxPayOrder.pack + "----" + activity.wxPayOrder.timestamp);
                    Log.e("mWxPayOrder", activity.wxPayOrder + "----");
                    // The WeChat request is built field by field from the parsed weixinApp data,
                    // with extData fixed, and is handed to applyPayParams instead of startPay.
                    PayReq payParams = new PayReq();
                    // appId comes from the activity's appId, not the reply. The other fields
                    // are copied from the parsed WxPayOrder.
                    payParams.appId = activity.appId;
                    payParams.partnerId = activity.wxPayOrder.partnerid;
                    payParams.prepayId = activity.wxPayOrder.prepayid;
                    payParams.packageValue = activity.wxPayOrder.pack;
                    payParams.nonceStr = activity.wxPayOrder.noncestr;
                    payParams.timeStamp = activity.wxPayOrder.timestamp;
                    payParams.sign = activity.wxPayOrder.sign;
                    payParams.extData = "app data";
                    activity.applyPayParams(payParams);

                }
            }

        } else if (result.code == 700) {
            // Code 700 shows its message through showErrorMessage, the same path used for a status
            // "2" warning.
            activity.showErrorMessage(result.message);
        } else if (result != null && result.code == 205) {
            // The expiry dialog appears only when a session id is stored; without one, a 205 reply
            // gives no feedback. The dialog is not cancelable, so only its button dismisses it.
            if (!TextUtils.isEmpty(AppContext.getInstance().preferences.getSessionId())) {
                DialogUtil.showDialog(activity, 0, activity.getString(R.string.warm_tip),
                        activity.getString(R.string.login_expire_tip),
                        activity.getString(R.string.common_ok), 0, new LogoutDialogCallback(this)).setCancelable(false);
            }
        } else if (result != null && !TextUtils.isEmpty(result.message)) {
            Log.e("result.msg====", result.message + "");
            // Any other failure with a message is logged and shown as a toast.
            ToastUtils.show(result.message);
        }
    }
}
