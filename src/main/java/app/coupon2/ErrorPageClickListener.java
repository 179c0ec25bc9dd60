package app.coupon2;

import android.view.View;

import com.jalladex.custom.ui.activity.order.OrderListActivity;

/**
 * The page, its text and its image all forward taps to OrderListActivity.onReload with a
 * null argument.
 */
class ErrorPageClickListener implements View.OnClickListener {

    private final OrderPayingFragment fragment;

    ErrorPageClickListener(OrderPayingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((OrderListActivity) fragment.getActivity()).onReload(null);
    }
}
