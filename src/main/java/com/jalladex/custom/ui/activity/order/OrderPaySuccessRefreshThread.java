/*
 * Background loop that drives the countdown handler. While refreshRunning is true, it sends a
 * what=1 message about every 100 ms when countingDown is set, and otherwise only waits.
 */
package com.jalladex.custom.ui.activity.order;

import android.os.Message;

class OrderPaySuccessRefreshThread extends Thread {
    final OrderPaySuccessActivity orderActivity;

    OrderPaySuccessRefreshThread(OrderPaySuccessActivity activity) {
        orderActivity = activity;
    }

    @Override
    public void run() {
        // Only clearing refreshRunning ends the thread. Clearing countingDown pauses the messages
        // but keeps the loop alive.
        while (orderActivity.refreshRunning) {
            if (orderActivity.countingDown) {
                try {
                    Message msg = new Message();
                    msg.what = 1;
                    // Ticks at 100 ms, so the shown second changes within about a tenth of a
                    // second of the real change.
                    orderActivity.countdownHandler.sendMessage(msg);
                    Thread.sleep(100);

                } catch (InterruptedException e) {
                    // An interrupt is printed and the loop carries on with its next check.
                    e.printStackTrace();
                }
            } else {
                // Waits the same 100 ms between checks instead of spinning.
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
