/*
 * Runs the refresh button countdown on the main thread. Each what=1 message compares the
 * activity's deadline with the current time in milliseconds. It shows the whole seconds left, or
 * restores the plain label and stops the countdown.
 */
package com.jalladex.custom.ui.activity.order;

import android.os.Handler;
import android.os.Message;

import com.jalladex.custom.R;
import com.jalladex.custom.color.AppColors;

class OrderPaySuccessCountdownHandler extends Handler {
    final OrderPaySuccessActivity orderActivity;

    OrderPaySuccessCountdownHandler(OrderPaySuccessActivity activity) {
        orderActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            long endTime = orderActivity.deadline;
            long currentTime = System.currentTimeMillis();
            long diffTime = endTime - currentTime;
            // Less than a whole second left counts as finished. Example: a difference of 999 ms
            // shows the plain label and sets countingDown false, which stops the refresh thread's
            // ticks.
            if (diffTime <= 999) {
                // 显示刷新
                orderActivity.refreshButton.setText(orderActivity.getString(R.string.common_order_refresh));
                AppColors.applyPrimaryTextStyle(orderActivity.refreshButton);
                orderActivity.countingDown = false;

            } else {
                // 开始倒计时
                orderActivity.refreshButton.setText(orderActivity.getString(R.string.common_order_refresh) + "(" + diffTime / 1000 + ")");
                orderActivity.refreshButton.setTextColor(AppColors.getColorValue(14));
            }

            break;
        }
        // Messages other than what=1 skip the switch and go only to the base handler.
        super.handleMessage(msg);
    }
}
