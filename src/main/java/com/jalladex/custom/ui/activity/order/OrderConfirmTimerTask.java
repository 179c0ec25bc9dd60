/*
 * Background countdown ticker. It sends a what=1 message to the confirm activity's handler about
 * once a second while countingDown is true.
 */
package com.jalladex.custom.ui.activity.order;

import android.os.Message;

class OrderConfirmTimerTask implements Runnable {
    final OrderConfirmActivity orderActivity;

    OrderConfirmTimerTask(OrderConfirmActivity activity) {
        orderActivity = activity;
    }

    @Override
    public void run() {
        // countingDown is checked only between sleeps, so after it is cleared the loop may still
        // send one more tick. An interrupt is only printed and does not end the loop.
        while (orderActivity.countingDown) {
            try {
                Thread.sleep(1000);
                Message msg = new Message();
                msg.what = 1;
                orderActivity.handler.sendMessage(msg);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
