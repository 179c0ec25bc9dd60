package app.ui.flow;

import com.jalladex.custom.ui.widget.ConfirmDialog;

/**
 * Status 5 (a card that also allows online pay): as status 3, the coupons are dropped and the card is used.
 */
class ChangedCouponOnlinePayListener extends ChangedCouponListener {

    ChangedCouponOnlinePayListener(PayBottomDialog owner, ConfirmDialog dialog) {
        super(owner, dialog);
    }
}
