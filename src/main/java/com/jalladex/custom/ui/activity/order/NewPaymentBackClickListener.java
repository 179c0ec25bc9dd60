/*
 * Forwards a click on its view to the new payment activity's onBackPressed, so the on-screen back
 * control matches the system back key.
 */
package com.jalladex.custom.ui.activity.order;

import android.view.View;

class NewPaymentBackClickListener implements View.OnClickListener {
    final OrderPaymentActivityNew activity;

    NewPaymentBackClickListener(OrderPaymentActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
