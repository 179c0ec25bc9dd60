/*
 * Handles a tap on a seat-area tab. Without a stored session it opens login and stops. Otherwise
 * it hides the best-seat hint, shows the selection panel, has the seat panel clear and select the
 * tapped area, and refreshes the selection.
 */
package com.jalladex.custom.ui.activity;

import android.view.View;

import com.jalladex.custom.R;
import app.ui.flow.ActivityNavigator;
import app.ui.flow.StringUtils;
import com.jalladex.custom.application.AppContext;
import util.Logger;
import app.ui.flow.ToastUtils;

class SeatTabClickListener implements View.OnClickListener {
    private final SeatActivity activity;

    SeatTabClickListener(SeatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (StringUtils.isEmpty(AppContext.getInstance().preferences.getSessionId())) {
            ActivityNavigator.openLogin(activity, true);
            return;
        }

        activity.bestSeatHint.setVisibility(View.GONE);
        activity.seatSelectPanel.setVisibility(View.VISIBLE);

        // The area number is the tapped view's id plus one, so a tab with id 0 selects area 1.
        activity.selectedArea = v.getId() + 1;
        // When the seat map or its adapter is not ready, the panel work is skipped, but the hint
        // and panel visibility changes above have already taken effect.
        if (activity.seatMap != null && activity.seatMap.seatAdapter != null) {
            activity.seatMap.seatPanel.clearSelection();
            activity.seatMap.seatPanel.selectArea(activity.selectedArea);
            activity.seatMap.seatPanel.refresh();
            activity.refreshSelection(0);
            activity.seatMap.seatAdapter.refresh();
            Logger.e("seatMapParams.SelectSeatArray", activity.seatMap.selectedSeats.size() + "");

            // An empty selection after selectArea shows the seat_best_failure toast.
            if (activity.seatMap.selectedSeats.size() == 0) {
                ToastUtils.show(activity, activity.getString(R.string.seat_best_failure));
            }
        }
    }
}
