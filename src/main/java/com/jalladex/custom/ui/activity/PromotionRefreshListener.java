/*
 * Pull-to-refresh handler for the promotion list. It clears the current promotions and re-queries
 * them for the activity's cinema and keyword. It then replaces promotionLoader with a new
 * PromotionLoader and, 500 ms later, runs PromotionRefreshRunnable to make that loader load.
 */
package com.jalladex.custom.ui.activity;

import android.widget.ListView;

import com.jalladex.custom.ui.widget.maipinrefreshlistview.PullToRefreshBase;

import api.OrderApi;
import loader.PromotionLoader;

class PromotionRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final PromotionListActivity activity;

    PromotionRefreshListener(PromotionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (activity.promotions != null && activity.promotions.size() > 0) {
            activity.promotions.clear();
        }
        OrderApi.queryPromotions(activity.cinema.id, activity.keyword, new PromotionListCallback(activity));
        // The new loader is assigned before the delayed post, so the runnable loads through this
        // instance rather than the old one.
        activity.promotionLoader = new PromotionLoader(activity);
        activity.handler.postDelayed(new PromotionRefreshRunnable(this), 500);
    }
}
