/*
 * Hides the three static price-detail views of MoreActivity, undoing what ShowLoadingRunnable
 * makes visible.
 */
package com.jalladex.custom.ui.activity;

import android.view.View;

final class HideLoadingRunnable implements Runnable{
	
	@Override
	public void run() {
		MoreActivity.priceDetailText.setVisibility(View.GONE);
		MoreActivity.moreTipImage.setVisibility(View.GONE);
		MoreActivity.maipinPriceText.setVisibility(View.GONE);
	}
}
