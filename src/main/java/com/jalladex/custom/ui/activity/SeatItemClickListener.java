/*
 * Tapping row pos of the selected-seat list toggles the seat at that index of selectedSeats on the
 * seat panel. It then refreshes the selection state and the seat adapter so the list and panel
 * stay in step.
 */
package com.jalladex.custom.ui.activity;

import android.view.View;
import android.widget.AdapterView;

class SeatItemClickListener implements AdapterView.OnItemClickListener {
    private final SeatActivity activity;

    SeatItemClickListener(SeatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
        activity.seatMap.seatPanel.toggleSeat(activity.seatMap.selectedSeats.get(pos));
        activity.refreshSelection(0);
        activity.seatMap.seatAdapter.refresh();
    }
}
