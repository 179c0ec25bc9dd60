package app.ui.flow;

import android.view.View;

import com.jalladex.custom.ui.widget.ConfirmDialog;

/**
 * Status 5 (a card that also allows online pay): the coupons are dropped and the card is used.
 */
class ChangedCouponListener2 implements View.OnClickListener {
    final PayBottomDialog owner;
    final ConfirmDialog dialog;

    ChangedCouponListener2(PayBottomDialog owner, ConfirmDialog dialog) {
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
