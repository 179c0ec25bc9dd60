/*
 * Positive button of the unpaid-order dialog. It unlocks the activity's selected seats for the
 * static selectedShow with flag "1", reporting to unpaidCancelListener; the other buttons do
 * nothing.
 */
package com.jalladex.custom.ui.activity;

import com.jalladex.custom.ui.DialogUtil;
import api.OrderApi;

class UnpaidOrderDialogListener implements DialogUtil.DialogButtonListener {
    private final LockSeatResponseCallback outer;

    UnpaidOrderDialogListener(LockSeatResponseCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onPositiveClick(int id) {
        // The last character of selectedSeatIds is dropped, so "12,13," becomes "12,13". The
        // string must be non-empty for the substring call.
        OrderApi.unlockSeats(SeatActivity.selectedShow.show_id, outer.activity.selectedSeatIds.substring(0, (outer.activity.selectedSeatIds.length() - 1)), "1", outer.activity.unpaidCancelListener);
    }

    @Override
    public void onNegativeClick(int id) {
    }

    @Override
    public void onNeutralClick(int id) {
    }
}
