package com.jalladex.custom.ui.activity.order;

import android.os.Message;

class PayStatusPoller implements Runnable {
    final OrderPaymentActivity activity;

    PayStatusPoller(OrderPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Posts one what-1 tick about every second until paying turns false. An interrupt
        // only skips that tick.
        while (activity.paying) {
            try {
                Thread.sleep(1000);
                Message msg = new Message();
                msg.what = 1;
                activity.handler.sendMessage(msg);

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
