package com.jalladex.custom.ui.activity;

import com.jalladex.custom.net.entity.MovieData;

import http.HttpRequest;
import http.HttpResult;
import tools.Logger;
import app.ui.flow.JsonUtils;

class MovieDetailCallback implements HttpRequest.HttpListener {

    final MovieDetailActivity activity;

    MovieDetailCallback(MovieDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String url, HttpResult result) {
        activity.hideLoading();
        if (result.isSuccess()) {
            activity.hideErrorPage(null);
            Logger.error("MOVIEDETAIL", result.data);
            String json = JsonUtils.getField(result.data, "movie_data");
            activity.movieData = JsonUtils.parse(json, MovieData.class);
            Logger.error("shareInfo", "" + activity.movieData.share);
            activity.updateViews();
        } else {
            activity.handleError(2, url, result);
        }
    }

}
