/*
 * Handles replies to the cancel-order and unfinished-order requests sent for an
 * OrderPayingFragment, always hiding its loading indicator first and then branching on the request
 * URL. A successful cancel shows the "no order to pay" error page and clears the order in both the
 * fragment and the host activity. Failures on either URL go to the host's handleError, and replies
 * for other URLs are ignored.
 */
package app.coupon2;

import com.jalladex.custom.R;
import com.jalladex.custom.net.entity.OrderCreate;
import com.jalladex.custom.ui.BaseActivity;
import com.jalladex.custom.ui.activity.order.OrderListActivity;

import api.HttpClient;
import api.HttpResult;
import app.ui.flow.JsonUtils;

class CancelOrderCallback implements HttpClient.HttpListener {

    private final OrderPayingFragment fragment;

    CancelOrderCallback(OrderPayingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHttpResult(String url, HttpResult httpResult) {
        fragment.hideLoading();
        if (url.equals("http://api.cinema.example/order/cancel-my-order")) {
            if (httpResult.isSuccess()) {
                fragment.showErrorPage(fragment.getActivity().getString(R.string.has_no_order_to_pay));
                fragment.order = null;
                ((OrderListActivity) fragment.getActivity()).clearSelectedOrder();
            } else {
                ((BaseActivity) fragment.getActivity()).handleError(1, url,
                        httpResult);
            }
        } else if (url.equals("http://api.cinema.example/order/unfinished-order")) {
            // Same handling as UnfinishedOrderCallback, except that failures go to the activity's
            // handleError, which needs a BaseActivity host.
            if (httpResult.isSuccess()) {
                // The parsed result must be stored on the fragment before applyCreatedOrder runs,
                // because that method reads orderCreate instead of taking an argument.
                fragment.orderCreate = JsonUtils.fromJson(httpResult.data,
                        OrderCreate.class);
                fragment.applyCreatedOrder();
            } else {
                ((BaseActivity) fragment.getActivity()).handleError(1, url,
                        httpResult);
            }
        }
    }
}
