/*
 * Handles the promotion query response. On success it reads promotion_data, parses it into
 * activity.promotions with PromotionListTypeToken, and either shows the empty hint or feeds the
 * adapter. It then starts the activity's LoadTask. On failure it shows the same empty hint without
 * starting LoadTask.
 */
package com.jalladex.custom.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.jalladex.custom.R;
import api.HttpClient;
import api.HttpResult;
import app.ui.flow.JsonUtils;
import util.Logger;

import java.util.ArrayList;

class PromotionListCallback implements HttpClient.HttpListener {
    private final PromotionListActivity activity;

    PromotionListCallback(PromotionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHttpResult(String url, HttpResult result) {
        activity.hideLoading();
        if (result.isSuccess()) {
            String promotionData = JsonUtils.getString(result.data, "promotion_data");
            Logger.e("==============================", result.data + "");

            // The error page is hidden before parsing, so even an empty result replaces a previous
            // error view.
            activity.hideErrorPage(activity.errorView);
            activity.promotions = JsonUtils.fromJson(promotionData, new PromotionListTypeToken(this).getType());
            // A null parse result is replaced by an empty list, so it falls into the empty branch
            // below instead of reaching the adapter.
            if (activity.promotions == null) {
                activity.promotions = new ArrayList<>();
            }

            if (activity.promotions == null || activity.promotions.size() <= 0) {
                // The server message is overwritten with the local empty hint, and that hint is
                // the text shown.
                result.message = activity.getString(R.string.promotion_list_empty_hint);
                // When the loader already holds data, the empty block is pushed down by a fifth of
                // screenHeight; for example, a screenHeight of 2000 gives a top margin of 400.
                if (activity.promotionLoader != null && activity.promotionLoader.getData() != null) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) activity.emptyLayout.getLayoutParams();
                    params.topMargin = activity.screenHeight / 5;
                    activity.emptyLayout.setLayoutParams(params);
                }
                activity.emptyLayout.setVisibility(View.VISIBLE);
                activity.emptyText.setVisibility(View.VISIBLE);
                activity.emptyText.setText(result.message);
            } else {
                activity.promotionAdapter.setPromotions(activity.promotions);
                activity.promotionAdapter.notifyDataSetChanged();
            }
            // LoadTask runs after both the empty and the filled case, but never after a failed
            // response.
            activity.new LoadTask().execute();
        } else {
            activity.emptyLayout.setVisibility(View.VISIBLE);
            activity.emptyText.setVisibility(View.VISIBLE);
            activity.emptyText.setText(activity.getString(R.string.promotion_list_empty_hint));
        }
    }
}
