/*
 * Shows the price detail, tip image and maipin price views, which are static fields of
 * OrderConfirmActivity. It reverses HideDiscountViewsRunnable and must run on the UI thread.
 */
package com.jalladex.custom.ui.activity.order;

import android.view.View;

final class ShowDiscountViewsRunnable implements Runnable {
    @Override
    public void run() {
        OrderConfirmActivity.priceDetailTextView.setVisibility(View.VISIBLE);
        OrderConfirmActivity.tipImageView.setVisibility(View.VISIBLE);
        OrderConfirmActivity.maipinPriceTextView.setVisibility(View.VISIBLE);
    }
}
