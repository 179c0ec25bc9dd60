package app.ui.flow;

import android.view.View;

import com.jalladex.custom.ui.widget.ConfirmDialog;

/**
 * Status 3: the coupons were priced without the chosen card, so they are dropped and the card is used.
 */
class ChangedCouponListener implements View.OnClickListener {
    final PayBottomDialog owner;
    final ConfirmDialog dialog;

    ChangedCouponListener(PayBottomDialog owner, ConfirmDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        owner.clearCoupons();
        owner.payWithCard();
    }
}
