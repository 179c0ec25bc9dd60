/*
 * Delayed step of pull-to-refresh. It reaches the activity through the listener and loads
 * promotions through the loader that the listener just created, keyed by the preferences' cinema
 * id.
 */
package com.jalladex.custom.ui.activity;

import com.jalladex.custom.application.AppContext;

class PromotionRefreshRunnable implements Runnable {
    private final PromotionRefreshListener refreshListener;

    PromotionRefreshRunnable(PromotionRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void run() {
        refreshListener.activity.promotionLoader.load(AppContext.getInstance().preferences.cinema.id);
    }
}
