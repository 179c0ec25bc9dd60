/*
 * Asks the activity's promotionLoader to load using the cinema id held in app preferences.
 * promotionLoader and the preferences' cinema must be non-null when this runs.
 */
package com.jalladex.custom.ui.activity;

import com.jalladex.custom.application.AppContext;

class PromotionLoadRunnable implements Runnable {
    private final PromotionListActivity activity;

    PromotionLoadRunnable(PromotionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.promotionLoader.load(AppContext.getInstance().preferences.cinema.id);
    }
}
