/*
 * Click handler for the finished-orders error page. It asks the host, which must be an
 * OrderListActivity, to reload through onReload(null).
 */
package app.coupon2;

import android.view.View;

import com.jalladex.custom.ui.activity.order.OrderListActivity;

class ErrorRetryListener implements View.OnClickListener {
    final FinishedOrderFragment fragment;

    ErrorRetryListener(FinishedOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((OrderListActivity) fragment.getActivity()).onReload(null);
    }
}
