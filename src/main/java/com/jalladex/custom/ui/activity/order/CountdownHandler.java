/*
 * Drives the order countdown on the handler's thread. Each message with what 1 adds one to the
 * activity's elapsedSeconds and redraws the countdown. What 2 is consumed with no action, and any
 * other message goes to the base Handler.
 */
package com.jalladex.custom.ui.activity.order;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {

    final OrderConfirmActivity activity;

    CountdownHandler(OrderConfirmActivity orderConfirmActivity) {
        activity = orderConfirmActivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                this.activity.elapsedSeconds++;
                this.activity.updateCountdown();
                break;
            case 2:
                break;
            default:
                super.handleMessage(message);
                break;
        }
    }
}
