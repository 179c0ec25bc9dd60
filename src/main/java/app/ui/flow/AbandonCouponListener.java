package app.ui.flow;

import android.view.View;

import com.jalladex.custom.ui.widget.ConfirmDialog;

/**
 * Confirms giving up the coupons: they are unticked and the order takes the price without them.
 */
class AbandonCouponListener implements View.OnClickListener {
    final PayBottomDialog owner;
    final ConfirmDialog dialog;

    AbandonCouponListener(PayBottomDialog owner, ConfirmDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        owner.clearCoupons();
        owner.activity.applyCouponPrice(owner.discountMoneyCoupon, owner.discountTicketCoupon, owner.goodsPrice,
                owner.handleFeeCoupon, owner.selectedCoupons, false);
        owner.hide();
    }
}
