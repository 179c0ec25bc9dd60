/*
 * Forwards a click on its view to the payment activity's onBackPressed, so the on-screen back
 * control behaves the same as the system back key.
 */
package com.jalladex.custom.ui.activity.order;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final OrderPaymentActivity activity;

    BackClickListener(OrderPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
