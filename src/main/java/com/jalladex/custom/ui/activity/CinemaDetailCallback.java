/*
 * Handles the cinema detail response and hides the loading indicator first. On success it stores
 * the parsed "cinema_data" object on the activity and refreshes the header and photos. On failure
 * it hands the URL and result to the activity's error handling.
 */
package com.jalladex.custom.ui.activity;

import com.jalladex.custom.net.entity.CinemaData;

import api.HttpClient;
import api.HttpResult;
import util.Logger;
import app.ui.flow.JsonUtils;

class CinemaDetailCallback implements HttpClient.HttpListener {

	final CinemaDetailActivity activity;

	CinemaDetailCallback(CinemaDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onHttpResult(String url, HttpResult result) {
		activity.hideLoading();
		if (result.isSuccess()) {
			activity.hideErrorPage(null);
			String json = JsonUtils.getString(result.data, "cinema_data");
			activity.cinemaData = JsonUtils.fromJson(json, CinemaData.class);
			// This log reads cinemaData.photo.length, so the parsed cinema must include a photo
			// array.
			Logger.e("", " mCinemaData.photo.length:" + activity.cinemaData.photo.length);
			activity.updateHeader();
			activity.updatePhotos();
			activity.photoAdapter.notifyDataSetChanged();
		} else {
			activity.handleError(2, url, result);
		}
	}

}
