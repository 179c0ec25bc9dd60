/*
 * Handles the reply to the unfinished-order request sent when the order card is tapped, hiding
 * loading first. On success the data is parsed into the fragment's orderCreate and
 * applyCreatedOrder merges it into the order. On failure a non-empty server message is shown as a
 * toast; otherwise nothing happens.
 */
package app.coupon2;

import android.text.TextUtils;

import com.jalladex.custom.net.entity.OrderCreate;

import api.HttpClient;
import api.HttpResult;
import app.ui.flow.JsonUtils;
import app.ui.flow.ToastUtils;
import util.Logger;

class UnfinishedOrderCallback implements HttpClient.HttpListener {

    private final OrderPayingFragment fragment;

    UnfinishedOrderCallback(OrderPayingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHttpResult(String url, HttpResult httpResult) {
        fragment.hideLoading();
        if (url.equals("http://api.cinema.example/order/unfinished-order")) {
            Logger.debug("UNFINISHED_ORDER", " data = " + httpResult.data);
            if (httpResult.isSuccess()) {
                fragment.orderCreate = JsonUtils.fromJson(httpResult.data,
                        OrderCreate.class);
                fragment.applyCreatedOrder();
            } else if (httpResult != null
                    && !TextUtils.isEmpty(httpResult.message)) {
                ToastUtils.show(httpResult.message);
            }
        }
    }
}
