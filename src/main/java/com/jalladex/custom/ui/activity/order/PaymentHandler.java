/*
 * Handler for the payment screen. What 1 advances the countdown. What 2 moves both the tab strip
 * and the view pager to page 1, with the pager switched without animation. Any other value goes to
 * Handler's default.
 */
package com.jalladex.custom.ui.activity.order;

import android.os.Handler;
import android.os.Message;

class PaymentHandler extends Handler {
    final OrderPaymentActivity activity;

    PaymentHandler(OrderPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.updateCountdown();
                break;
            case 2:
                activity.tabLayout.setCurrentTab(1, 1);
                activity.viewPager.setCurrentItem(1, false);
                break;

            default:
                super.handleMessage(msg);
                break;
        }
    }
}
