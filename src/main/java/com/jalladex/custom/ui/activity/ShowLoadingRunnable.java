/*
 * Makes MoreActivity's three static price-detail views visible again, reversing what
 * HideLoadingRunnable hides.
 */
package com.jalladex.custom.ui.activity;

import android.view.View;

final class ShowLoadingRunnable implements Runnable {
	
	@Override
	public void run() {
		MoreActivity.priceDetailText.setVisibility(View.VISIBLE);
		MoreActivity.moreTipImage.setVisibility(View.VISIBLE);
		MoreActivity.maipinPriceText.setVisibility(View.VISIBLE);
	}
}
