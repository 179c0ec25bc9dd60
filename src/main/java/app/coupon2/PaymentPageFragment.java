package app.coupon2;

import com.jalladex.custom.R;
import com.jalladex.custom.ui.BaseFragment;
import com.jalladex.custom.ui.activity.order.OrderPaymentActivity;

/**
 * A page of OrderPaymentActivity (card, online or coupon): one line of text in
 * fragment_order_payment_page, over the activity's price breakdown.
 */
public abstract class PaymentPageFragment extends BaseFragment {

    protected final OrderPaymentActivity activity;

    protected PaymentPageFragment(OrderPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_payment_page;
    }
}
