/*
 * Share button on the promotion detail page: shows an OrderPaySuccessDialog built from the page's
 * promotion data and the argument 3.
 */
package com.jalladex.custom.ui.activity;

import android.view.View;

import com.jalladex.custom.ui.widget.OrderPaySuccessDialog;

class PromotionShareClickListener implements View.OnClickListener {

    final PromotionDetailActivity activity;

    PromotionShareClickListener(PromotionDetailActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
        OrderPaySuccessDialog dialog = new OrderPaySuccessDialog(activity, 3, activity.promotionData);
        dialog.show();
	}
}
