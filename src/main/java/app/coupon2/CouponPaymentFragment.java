package app.coupon2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalladex.custom.R;
import com.jalladex.custom.ui.activity.order.OrderPaymentActivity;

/**
 * The coupon page of OrderPaymentActivity: while it is selected the activity shows the
 * coupon-system prices of the order (bindCouponOrder).
 */
public class CouponPaymentFragment extends PaymentPageFragment {

    public CouponPaymentFragment(OrderPaymentActivity activity) {
        super(activity);
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, View view) {
        ((TextView) view.findViewById(R.id.order_payment_page_text)).setText(R.string.order_payment_coupon_hint);
    }

    @Override
    public void refreshData() {
        activity.bindCouponOrder(order);
    }
}
