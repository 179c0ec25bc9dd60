/*
 * Handler for the new payment screen that runs on the thread that creates it. A what-1 message,
 * such as the one the poller posts each second, advances the countdown. What 2 is accepted and
 * ignored, and any other value goes to Handler's default.
 */
package com.jalladex.custom.ui.activity.order;

import android.os.Handler;
import android.os.Message;

class NewPaymentHandler extends Handler {
    final OrderPaymentActivityNew activity;

    NewPaymentHandler(OrderPaymentActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.updateCountdown();
                break;
            case 2:
                break;

            default:
                super.handleMessage(msg);
                break;
        }
    }
}
