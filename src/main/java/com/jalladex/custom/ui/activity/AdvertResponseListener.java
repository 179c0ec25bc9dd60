/*
 * Parses the advert list from an HTTP response into the main activity and picks one of three
 * layouts by its size. An empty list hides both views, and exactly one advert shows a single image
 * wired to AdvertClickListener. More adverts show the list through a MovieListAdapter. A failed
 * response leaves both the views and the stored list as they were.
 */
package com.jalladex.custom.ui.activity;

import android.view.View;

import com.jalladex.custom.R;
import com.jalladex.custom.ui.activity.movies.MovieListAdapter;

import api.HttpClient;
import api.HttpResult;
import app.ui.flow.ImageLoader;
import app.ui.flow.JsonUtils;

class AdvertResponseListener implements HttpClient.HttpListener {

	final MainActivity activity;

	AdvertResponseListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onHttpResult(String url, HttpResult result) {
		if (result.isSuccess()) {
			// The old list is emptied before the field is replaced, and the guard skips the clear
			// for a null or already empty list.
			if (activity.adverts != null && activity.adverts.size() != 0) {
				activity.adverts.clear();
			}
			activity.adverts = JsonUtils.fromJson(result.data,
					new AdvertListTypeToken(this).getType());
			// A null parse result matches neither of the first two branches, so it takes the list
			// branch, the same as two or more adverts.
			if (activity.adverts != null && activity.adverts.size() == 0) {
				activity.advertListView.setVisibility(View.GONE);
				activity.advertImageView.setVisibility(View.GONE);
			} else if (activity.adverts != null && activity.adverts.size() == 1) {
				activity.advertListView.setVisibility(View.GONE);
				activity.advertImageView.setVisibility(View.VISIBLE);
				ImageLoader.load(activity.adverts.get(0).advert_img_url,
						activity.advertImageView, R.drawable.home_ad_image);
				activity.advertImageView.setOnClickListener(new AdvertClickListener(this));
			} else {
				activity.advertListView.setVisibility(View.VISIBLE);
				activity.advertImageView.setVisibility(View.GONE);
				activity.advertAdapter = new MovieListAdapter(
						activity.adverts, activity, 8);
				activity.advertListView.setAdapter(activity.advertAdapter);
			}
		}
	}

}
