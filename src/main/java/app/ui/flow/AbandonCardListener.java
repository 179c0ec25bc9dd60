package app.ui.flow;

import android.view.View;

import com.jalladex.custom.ui.widget.ConfirmDialog;

/**
 * Confirms giving up the member card: the order goes back to the default price and online pay.
 */
class AbandonCardListener implements View.OnClickListener {
    final PayBottomDialog owner;
    final ConfirmDialog dialog;

    AbandonCardListener(PayBottomDialog owner, ConfirmDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        owner.activity.abandonCard();
        owner.hide();
    }
}
