/*
 * Runs when the date-picker hiding animation ends. It clears the animation, sets legend visibility
 * from area_flag, and hides the date picker. It then reveals the seat panel and bottom bar and
 * switches the arrow to xuanzuo_jiantou_xia. seatMapData must already be loaded.
 */
package com.jalladex.custom.ui.activity;

import android.view.View;
import android.view.animation.Animation;

import com.jalladex.custom.R;

class SeatPanelAnimEndListener implements Animation.AnimationListener {
    private final SeatActivity activity;

    SeatPanelAnimEndListener(SeatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.dateAnim.clearAnimation();
        activity.priceContainer.invalidate();
        // Only area_flag "1" shows the legend here; null or any other value hides it.
        if (activity.seatMapData.area_flag != null && activity.seatMapData.area_flag.equals("1")) {
            activity.priceContainer.setVisibility(View.VISIBLE);
        } else {
            activity.priceContainer.setVisibility(View.GONE);
        }
        activity.dateAnim.setVisibility(View.GONE);
        activity.seatPanel.setVisibility(View.VISIBLE);
        activity.bottomBar.setVisibility(View.VISIBLE);
        activity.dateArrow.setBackgroundResource(R.drawable.xuanzuo_jiantou_xia);
    }
}
