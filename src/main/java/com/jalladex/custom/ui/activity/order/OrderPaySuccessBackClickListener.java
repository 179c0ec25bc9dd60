/*
 * Back button on the pay success screen. With fromType "2" it posts RETURN_MAIN_ACTIVITY and stays
 * open. Otherwise it sets the static exitCode to 0 and finishes.
 */
package com.jalladex.custom.ui.activity.order;

import android.view.View;

class OrderPaySuccessBackClickListener implements View.OnClickListener {
    final OrderPaySuccessActivity orderActivity;

    OrderPaySuccessBackClickListener(OrderPaySuccessActivity activity) {
        orderActivity = activity;
    }

    @Override
    public void onClick(View v) {
        if (orderActivity.fromType.equals("2")) {
            orderActivity.postEvent("RETURN_MAIN_ACTIVITY", 0, null);

        } else {
            // exitCode is static, so the 0 set here stays after this activity instance is gone.
            OrderPaySuccessActivity.exitCode = 0;
            orderActivity.finish();
        }
    }
}
