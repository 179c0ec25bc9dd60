/*
 * Posts the activity's hideTipTask on the tip view so that it runs 2000 ms after this runnable
 * itself runs.
 */
package com.jalladex.custom.ui.activity;

class PromotionHideTipRunnable implements Runnable {
    private final PromotionListActivity activity;

    PromotionHideTipRunnable(PromotionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.tipView.postDelayed(activity.hideTipTask, 2000);
    }
}
