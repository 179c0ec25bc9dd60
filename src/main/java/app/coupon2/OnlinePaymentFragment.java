package app.coupon2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalladex.custom.R;
import com.jalladex.custom.ui.activity.order.OrderPaymentActivity;

/**
 * The online-payment page of OrderPaymentActivity; the activity shows the order's price breakdown
 * while it is selected.
 */
public class OnlinePaymentFragment extends PaymentPageFragment {

    public OnlinePaymentFragment(OrderPaymentActivity activity) {
        super(activity);
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, View view) {
        ((TextView) view.findViewById(R.id.order_payment_page_text)).setText(
                activity.getString(R.string.order_payment_online_hint, order.total_money));
    }
}
