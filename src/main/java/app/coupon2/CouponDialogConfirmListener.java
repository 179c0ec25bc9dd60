package app.coupon2;

import android.view.View;

import com.jalladex.custom.ui.widget.ConfirmDialog;

import api.OrderApi;

/**
 * Confirm button of the offline coupon warning. It dismisses the dialog, then prices the order
 * with the ticked numbers plus couponNumbers.
 */
class CouponDialogConfirmListener implements View.OnClickListener {
    final OrderCouponFragment fragment;
    final ConfirmDialog dialog;
    final String couponNumbers;

    CouponDialogConfirmListener(OrderCouponFragment couponFragment, ConfirmDialog dialog, String couponNumbers) {
        super();
        this.fragment = couponFragment;
        this.dialog = dialog;
        this.couponNumbers = couponNumbers;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        fragment.showLoading();
        OrderApi.calculatePrice("0", fragment.activity.showId, fragment.activity.seatIds, "",
                fragment.activity.goodInfos, fragment.buildCouponNumbers(couponNumbers), "",
                fragment.discountListener);
    }
}
