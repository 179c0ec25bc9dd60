package app.coupon2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalladex.custom.R;
import com.jalladex.custom.ui.activity.order.OrderPaymentActivity;

/**
 * The member-card page of OrderPaymentActivity: the card bound to the order (BaseFragment.bindCards)
 * over the order's own prices.
 */
public class CardPaymentFragment extends PaymentPageFragment {

    private TextView cardText;
    /** True while the page shows the order's default price, not a card quote. */
    public boolean useDefaultPrice = true;

    public CardPaymentFragment(OrderPaymentActivity activity) {
        super(activity);
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, View view) {
        cardText = (TextView) view.findViewById(R.id.order_payment_page_text);
        showCard();
    }

    /** Back on this page: the activity shows the order's prices again and the card is re-read. */
    @Override
    public void refreshData() {
        activity.restoreStatus();
        showCard();
    }

    private void showCard() {
        if (cardText == null) {
            return;
        }
        if (bindCards == null) {
            cardText.setText(R.string.order_payment_no_card);
        } else {
            cardText.setText(activity.getString(R.string.order_payment_card_info, bindCards.card_level_name,
                    bindCards.card_num, bindCards.balance));
        }
    }
}
