/*
 * Runs when the date-picker showing animation ends. It clears the animation and sets the date
 * header from the show at the last visible position of the static showRecycler. It then switches
 * the arrow to xuanzuo_jiantou_shang, the counterpart of the drawable set by
 * SeatPanelAnimEndListener.
 */
package com.jalladex.custom.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.animation.Animation;

import com.jalladex.custom.R;

class ShowDateAnimEndListener implements Animation.AnimationListener {
    private final SeatActivity activity;

    ShowDateAnimEndListener(SeatActivity activity) {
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
        LinearLayoutManager lmanager = (LinearLayoutManager) SeatActivity.showRecycler.getLayoutManager();
        // Like SeatScrollListener, it uses the last visible show, so the header matches the one
        // shown while scrolling.
        int lastItemPosition = lmanager.findLastVisibleItemPosition();
        SeatActivity.dateText.setText(SeatActivity.formatDate(activity, activity.showList.get(lastItemPosition).show_date));
        activity.dateArrow.setBackgroundResource(R.drawable.xuanzuo_jiantou_shang);
    }
}
