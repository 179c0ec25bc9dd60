package com.jalladex.custom.ui.activity.order;

import android.os.Message;

class NewPaymentPollerRunnable implements Runnable {
    final OrderPaymentActivityNew activity;

    NewPaymentPollerRunnable(OrderPaymentActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Same tick loop: one what-1 message per second while countingDown holds. An interrupt
        // just skips a tick.
        while (activity.countingDown) {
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
