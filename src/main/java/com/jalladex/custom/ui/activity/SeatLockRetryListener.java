/*
 * The positive button re-sends the seat-lock request for the static selectedShow, using the seat
 * ids and lock flag from the last lockSeatInfo, with seatLockListener as callback. Both
 * selectedShow and lockSeatInfo must already be set.
 */
package com.jalladex.custom.ui.activity;

import com.jalladex.custom.ui.DialogUtil;

import api.OrderApi;

class SeatLockRetryListener implements DialogUtil.DialogButtonListener {
    private final SeatActivity activity;

    SeatLockRetryListener(SeatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveClick(int id) {
        OrderApi.lockSeat(SeatActivity.selectedShow.show_id, activity.lockSeatInfo.seat_id, activity.lockSeatInfo.lock_flag, activity.seatLockListener);
    }

    @Override
    public void onNegativeClick(int id) {
    }

    @Override
    public void onNeutralClick(int id) {
    }
}
