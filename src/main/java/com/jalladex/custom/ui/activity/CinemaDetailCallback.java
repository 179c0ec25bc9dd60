package com.jalladex.custom.ui.activity;

import com.jalladex.custom.net.entity.CinemaData;

import http.HttpRequest;
import http.HttpResult;
import tools.Logger;
import app.ui.flow.JsonUtils;

class CinemaDetailCallback implements HttpRequest.HttpListener {

	final CinemaDetailActivity activity;

	CinemaDetailCallback(CinemaDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String url, HttpResult result) {
		activity.hideLoading();
		if (result.isSuccess()) {
			activity.hideErrorPage(null);
			String json = JsonUtils.getField(result.data, "cinema_data");
			activity.cinemaData = JsonUtils.parse(json, CinemaData.class);
			Logger.error("", " mCinemaData.photo.length:" + activity.cinemaData.photo.length);
			activity.updateHeader();
			activity.updatePhotos();
			activity.photoAdapter.notifyDataSetChanged();
		} else {
			activity.handleError(2, url, result);
		}
	}

}
