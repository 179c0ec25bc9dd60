/*
 * Handles the movie detail response and hides the loading indicator first. On success it parses
 * the "movie_data" object into the activity and redraws its views. Otherwise it hands the URL and
 * result to the activity's error handling.
 */
package com.jalladex.custom.ui.activity;

import com.jalladex.custom.net.entity.MovieData;

import api.HttpClient;
import api.HttpResult;
import util.Logger;
import app.ui.flow.JsonUtils;

class MovieDetailCallback implements HttpClient.HttpListener {

    final MovieDetailActivity activity;

    MovieDetailCallback(MovieDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHttpResult(String url, HttpResult result) {
        activity.hideLoading();
        if (result.isSuccess()) {
            activity.hideErrorPage(null);
            Logger.e("MOVIEDETAIL", result.data);
            String json = JsonUtils.getString(result.data, "movie_data");
            activity.movieData = JsonUtils.fromJson(json, MovieData.class);
            // Reading movieData.share here requires the parsed movie to be non-null before
            // updateViews runs.
            Logger.e("shareInfo", "" + activity.movieData.share);
            activity.updateViews();
        } else {
            activity.handleError(2, url, result);
        }
    }

}
