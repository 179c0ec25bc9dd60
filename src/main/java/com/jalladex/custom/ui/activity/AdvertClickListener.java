/*
 * Opens the promotion detail screen for the single advert shown in the main activity's advert
 * image, but only when that advert carries a link.
 */
package com.jalladex.custom.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.jalladex.custom.net.entity.PromotionData;

import app.ui.flow.ActivityNavigator;

class AdvertClickListener implements View.OnClickListener {

	final AdvertResponseListener parent;

	AdvertClickListener(AdvertResponseListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View view) {
		// Only the first advert is read, because AdvertResponseListener attaches this listener
		// only when the list holds exactly one; an empty or null link makes the click do nothing.
		if (!TextUtils.isEmpty(parent.activity.adverts.get(0).advert_url)) {
			PromotionData promotionData = new PromotionData();
			promotionData.promotion_url = parent.activity.adverts.get(0).advert_url;
			promotionData.share = parent.activity.adverts.get(0).share;
			promotionData.type = 4;
			ActivityNavigator.openPromotionDetail(parent.activity, promotionData);
		}
	}

}
