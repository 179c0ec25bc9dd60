/*
 * Click handler that posts RETURN_SEAT_ACTIVITY with 0 and null through the confirm activity's
 * postEvent. It does not finish the activity itself.
 */
package com.jalladex.custom.ui.activity.order;

import android.view.View;

class ReturnSeatClickListener implements View.OnClickListener {
    final OrderConfirmActivity orderActivity;

    ReturnSeatClickListener(OrderConfirmActivity activity) {
        orderActivity = activity;
    }

    @Override
    public void onClick(View v) {
        orderActivity.postEvent("RETURN_SEAT_ACTIVITY", 0, null);
    }
}
