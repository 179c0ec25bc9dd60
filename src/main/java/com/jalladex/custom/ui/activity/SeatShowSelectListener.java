/*
 * When a show is picked, it requests that show's data with version "3.0" into showInfoListener and
 * hides the picker. It then stores the show in the static SeatActivity.selectedShow and sets the
 * title to the cinema name plus the hall name.
 */
package com.jalladex.custom.ui.activity;

import android.view.View;

import com.jalladex.custom.net.entity.ShowInfo;

import api.OrderApi;
import com.jalladex.custom.application.AppContext;

class SeatShowSelectListener implements SeatActivity.ShowAdapter.OnShowSelectedListener {
    private final SeatActivity activity;

    SeatShowSelectListener(SeatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShowSelected(View v, ShowInfo show, int pos) {
        OrderApi.queryShow(show.show_id, "3.0", activity.showInfoListener);
        activity.hideShowPicker();
        // selectedShow is static, and the lock, unlock and lock-status requests in the other
        // listeners read show_id from it, so they act on this show.
        SeatActivity.selectedShow = show;
        activity.seatMap.titleView.setText(AppContext.getInstance().preferences.cinema.name + SeatActivity.selectedShow.hall_name);
    }
}
