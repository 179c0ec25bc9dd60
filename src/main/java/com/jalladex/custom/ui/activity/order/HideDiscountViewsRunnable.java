/*
 * Hides the price detail, tip image and maipin price views. They are static fields of
 * OrderConfirmActivity, so no instance is needed, but the run must happen on the UI thread.
 */
package com.jalladex.custom.ui.activity.order;

import android.view.View;

final class HideDiscountViewsRunnable implements Runnable {
    @Override
    public void run() {
        OrderConfirmActivity.priceDetailTextView.setVisibility(View.GONE);
        OrderConfirmActivity.tipImageView.setVisibility(View.GONE);
        OrderConfirmActivity.maipinPriceTextView.setVisibility(View.GONE);
    }
}
