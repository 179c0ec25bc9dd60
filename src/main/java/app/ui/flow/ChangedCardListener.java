package app.ui.flow;

import android.view.View;

import com.jalladex.custom.ui.widget.ConfirmDialog;

/**
 * Dropping the card changes the discount basis: the coupons are dropped too and the default price applies.
 */
class ChangedCardListener implements View.OnClickListener {
    final PayBottomDialog owner;
    final ConfirmDialog dialog;

    ChangedCardListener(PayBottomDialog owner, ConfirmDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        owner.clearCoupons();
        owner.activity.abandonCard();
        owner.hide();
    }
}
